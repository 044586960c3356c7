/*
 * Opens the help pages from the main menu and checks how tabs and horizontal swipes choose the
 * page shown. pages() collects the four pages from the scene's top layer in order, and radio
 * buttons found by id show which tab and page are marked. Each swipe runs across the pages at y
 * 250 and is followed by 400 ms of frames so the page can settle.
 */
package com.fenlaro.boxPrince;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenlaro.sokoban.gui.RadioButton;
import com.fenlaro.sokoban.tutorial.PageContent;
import com.fenlaro.sokoban.tutorial.TutorialScene;

/** Help pages: tabs, swipe paging and Back, reached from the main menu's Help button. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	private GameDriver help() {
		GameDriver d = GameDriver.launchToMenu();
		d.tap("ButtonSoundYes");
		d.tap("ButtonHelp");
		d.waitScene("TUTORIAL_SCENE");
		return d;
	}

	/** The pages in the order xml/tutorial.xml gives them: 2 game play, 1 control, 1 elements. */
	private List<PageContent> pages(GameDriver d) {
		List<PageContent> pages = new ArrayList<PageContent>();
		ILayer top = d.scene().getTopLayer();
		for (int i = 0; i < top.getEntityCount(); i++) {
			IEntity e = top.getEntity(i);
			if (e instanceof PageContent)
				pages.add((PageContent) e);
		}
		// Fails at once unless the top layer holds exactly the four pages the tests index into.
		assertEquals(4, pages.size());
		return pages;
	}

	private boolean marked(GameDriver d, String id) {
		return ((RadioButton) d.find(id)).isSelected();
	}

	private void swipe(GameDriver d, float dx) {
		d.swipe(400, 250, 400 + dx, 250);
		d.frames(400);
	}

	@Test
	public void helpShowsGamePlayPagesTabsSwitchAndBackReturnsToTheMenu() {
		GameDriver d = help();
		List<PageContent> p = pages(d);
		// Help opens on the first game play page at PAGE_X, with the Control page, index 2,
		// hidden.
		assertTrue(p.get(0).isVisible());
		assertFalse(p.get(2).isVisible());
		assertEquals(TutorialScene.PAGE_X, p.get(0).getX(), 0.01f);

		// A tab marks itself, clears the other tab, shows its first page and switches the page
		// marks to its own set.
		d.tap("Control");
		assertTrue(marked(d, "Control"));
		assertFalse(marked(d, "Game_Play"));
		assertFalse(p.get(0).isVisible());
		assertTrue(p.get(2).isVisible());
		assertTrue(((Shape) d.find("CT Page0")).isVisible());
		assertFalse(((Shape) d.find("GP Page0")).isVisible());

		d.tap("Elements");
		assertFalse(p.get(2).isVisible());
		assertTrue(p.get(3).isVisible());

		d.tap("Back");
		d.waitScene("mainMenuScene");
	}

	@Test
	public void aLongSwipeTurnsToTheNextPageAndBack() {
		GameDriver d = help();
		List<PageContent> p = pages(d);
		// A 200 px swipe to the left turns one page: page 1 lands at PAGE_X and page 0 moves a
		// full 800 px off to the left.
		swipe(d, -200);
		assertTrue(marked(d, "GP Page1"));
		assertFalse(marked(d, "GP Page0"));
		assertEquals(TutorialScene.PAGE_X, p.get(1).getX(), 0.01f);
		assertEquals(TutorialScene.PAGE_X - 800, p.get(0).getX(), 0.01f);

		swipe(d, 200);
		assertTrue(marked(d, "GP Page0"));
		assertEquals(TutorialScene.PAGE_X, p.get(0).getX(), 0.01f);
	}

	@Test
	public void shortSwipesSwipesPastTheEndsAndSwipesBelowThePagesKeepThePage() {
		GameDriver d = help();
		List<PageContent> p = pages(d);
		// A 100 px swipe is too short to turn the page, so page 0 settles back at PAGE_X.
		swipe(d, -100);
		assertTrue(marked(d, "GP Page0"));
		assertEquals(TutorialScene.PAGE_X, p.get(0).getX(), 0.01f);

		// Swiping right on the first page has no page before it to show.
		swipe(d, 200);
		assertTrue(marked(d, "GP Page0"));
		assertEquals(TutorialScene.PAGE_X, p.get(0).getX(), 0.01f);

		// At y 450 the swipe runs below the pages and is ignored.
		d.swipe(400, 450, 100, 450);
		d.frames(400);
		assertTrue(marked(d, "GP Page0"));
		assertEquals(TutorialScene.PAGE_X, p.get(0).getX(), 0.01f);

		d.tap("Control");
		// The Control tab holds a single page, so a long swipe leaves it on CT Page0.
		swipe(d, -200);
		assertTrue(marked(d, "CT Page0"));
		assertEquals(TutorialScene.PAGE_X, p.get(2).getX(), 0.01f);
	}
}
