/*
 * Opens the more-games scene from the main menu with sound off and swipes between its pages. The
 * tests check the page markers, the x of each page image, and the link the market button starts.
 * They also check that the scene's texture is loaded only while the scene is shown. image counts
 * non-Component sprites on layer 1 to find a page's picture, and marketLink taps the button and
 * reads the intent Robolectric recorded.
 */
package com.fenlaro.sokoban.moreGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.RadioButton;
import com.fenlaro.sokoban.resource.ResouceManager;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class MoreGameTest {
	private GameDriver d;

	private void open() {
		d = GameDriver.launchToMenu();
		d.tap("ButtonSoundNo");
		d.activity.setScene("MOREGAMES_SCENE");
		d.waitScene("MOREGAMES_SCENE");
	}

	private boolean marked(int page) {
		return ((RadioButton) d.find("Page Marker" + page)).isSelected();
	}

	/** The image of page `page` (xml/more_games.xml puts the pages on layer 1, one image each). */
	private Sprite image(int page) {
		ILayer layer = d.scene().getLayer(1);
		for (int k = 0; k < layer.getEntityCount(); k++) {
			IEntity e = layer.getEntity(k);
			// page-- counts down across the image sprites, so page 1 returns the second one;
			// Component sprites such as buttons are skipped.
			if (e instanceof Sprite && !(e instanceof Component) && page-- == 0)
				return (Sprite) e;
		}
		throw new AssertionError("no image");
	}

	private String marketLink() {
		d.tap("GotoMarket");
		// Robolectric's shadow records the started intent instead of launching it.
		Intent intent = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void swipeTurnsThePageMarketOpensItsGameAndBackReturnsToTheMenu() {
		open();
		ResouceManager rm = (ResouceManager) d.activity.getGameResourceManager();
		assertTrue(rm.moreGamesTexture.isLoadedToHardware());
		assertTrue(marked(0));
		assertFalse(marked(1));
		float x = image(0).getX();
		assertEquals(x + 800, image(1).getX(), 0.5f);

		// Pages sit 800 apart in x, and a 300 px swipe to the left turns one page, shifting both
		// images by -800.
		d.swipe(600, 300, 300, 300);
		d.frames(500);
		assertTrue(marked(1));
		assertFalse(marked(0));
		assertEquals(x, image(1).getX(), 0.5f);
		assertEquals(x - 800, image(0).getX(), 0.5f);
		assertEquals("market://details?id=com.fenlaro.WorldcupPuzzle", marketLink());

		d.tap("Back");
		d.waitScene("mainMenuScene");
		assertFalse(rm.moreGamesTexture.isLoadedToHardware());
	}

	@Test
	public void shortSwipeOrSwipeTowardNoPageSnapsBack() {
		open();
		float x = image(0).getX();
		// A 100 px swipe is too short and snaps back, and swiping right from page 0 has no page to
		// go to.
		d.swipe(500, 300, 400, 300);
		d.frames(500);
		assertEquals(x, image(0).getX(), 0.5f);
		assertTrue(marked(0));

		d.swipe(300, 300, 600, 300);
		d.frames(500);
		assertEquals(x, image(0).getX(), 0.5f);
		assertTrue(marked(0));
		assertEquals("market://details?id=com.fenlaro.WorldcupPuzzleWags", marketLink());
	}
}
