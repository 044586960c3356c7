package com.fenlaro.sokoban.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.KeyEvent;

import com.fenlaro.boxPrince.BuyOrWatchScene;
import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.boxPrince.SettingScene;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.ingame.gamePlay.InGameLayer;

/** The in-game pause menu (MENU button), on classic 01 (hero (5,5), box (5,6), goal (5,7)). */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
	private GameDriver d;
	private SokobanGameScene game;

	@Before
	public void openClassicOne() {
		SokobanActivity.isEditor = false;
		d = GameDriver.launchToMenu();
		d.tap("ButtonSoundNo");
		d.tap("ButtonPlay");
		d.waitScene("mapCollectionScene");
		d.tap("classicButton");
		d.tap("collection_0_0");
		game = (SokobanGameScene) d.waitScene("inGameScene");
	}

	@Test
	public void menuPausesTheClockAndMenuAgainResumesIt() {
		d.frames(2100);
		String before = clock();
		d.tap("MENU");
		assertTrue(game.getChildScene() instanceof MenuIngameScene);
		d.frames(3000);
		assertEquals(before, clock());
		d.tap("MENU");
		assertNull(game.getChildScene());
		d.frames(2000);
		assertEquals(seconds(before) + 2, seconds(clock()));
	}

	@Test
	public void restartPutsTheLevelBackAndRestartsTheClock() {
		keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP);
		d.frames(3000);
		d.tap("MENU");
		d.tap("Restart");
		assertNull(game.getChildScene());
		assertEquals("5,5", layer().mManCell.getI() + "," + layer().mManCell.getJ());
		assertEquals("BOX_CELL", layer().getCellList(5, 6).get(2).getName());
		assertEquals(2, layer().getCellList(4, 6).size());
		d.frames(2100);
		assertEquals("00:01", clock());
	}

	@Test
	public void settingOpensInTheGameAndDoneResumesTheClock() {
		d.frames(1100);
		d.tap("MENU");
		d.tap("Setting");
		assertTrue(game.getChildScene() instanceof SettingScene);
		d.frames(2000);
		assertEquals("00:00", clock());
		d.tap("DoneButton");
		assertNull(game.getChildScene());
		d.frames(2000);
		assertEquals("00:02", clock());
	}

	@Test
	public void nextNeedsAFinishedLevelAndPrevIsOffOnTheFirst() {
		d.tap("MENU");
		assertFalse(button("NextStage").isEnable);
		assertFalse(button("PrevStage").isEnable);
		d.tap("NextStage");
		assertEquals(1, layer().getStage());
		d.tap("MENU");
		keys(KeyEvent.KEYCODE_DPAD_RIGHT);
		d.frames(2000);
		d.tap(StageCompleteScene.REPLAY_BUTTON_ID);
		d.tap("MENU");
		assertTrue(button("NextStage").isEnable);
		d.tap("NextStage");
		assertNull(game.getChildScene());
		assertEquals(2, layer().getStage());
		assertEquals("1-2", game.getControlPanel().mStageSprite.getText());
		d.tap("MENU");
		assertFalse(button("NextStage").isEnable);
		assertTrue(button("PrevStage").isEnable);
		d.tap("PrevStage");
		assertEquals(1, layer().getStage());
		assertEquals("1-1", game.getControlPanel().mStageSprite.getText());
	}

	@Test
	public void quitBoxNoResumesAndYesReturnsToTheCollectionList() {
		d.frames(2100);
		d.tap("MENU");
		d.tap("Quit");
		assertTrue(d.find("Yes").isVisible());
		assertFalse(d.find("Restart").isVisible());
		String paused = clock();
		d.tap("No");
		assertNull(game.getChildScene());
		d.frames(2000);
		assertEquals(seconds(paused) + 2, seconds(clock()));
		d.tap("MENU");
		d.tap("Quit");
		d.tap("Yes");
		d.waitScene("mapCollectionScene");
	}

	@Test
	public void moreGameSearchesTheMarket() {
		d.tap("MENU");
		d.tap("btMoreGame");
		assertEquals("market://search?q=pub:examplestudio", nextIntent());
	}

	@Test
	public void watchSolutionNoClosesTheDialogAndYesOpensTheWebPage() {
		d.tap("MENU");
		MenuIngameScene menu = (MenuIngameScene) game.getChildScene();
		d.tap("buttonWatch");
		assertTrue(menu.getChildScene() instanceof BuyOrWatchScene);
		assertFalse(d.find("Restart").isVisible());
		d.tap("ButtonNo");
		assertNull(menu.getChildScene());
		assertTrue(d.find("Restart").isVisible());
		assertNull(shadowOf(d.activity).getNextStartedActivity());
		d.tap("buttonWatch");
		d.tap("ButtonYes");
		assertNull(menu.getChildScene());
		assertTrue(d.find("Restart").isVisible());
		assertEquals("http://mobile.example", nextIntent());
		d.activity.getBuyScene().setTextConfirm(BuyOrWatchScene.TEXT_QUIT);
		d.tap("buttonWatch");
		d.tap("ButtonYes");
		assertEquals("market://search?q=pub:ExampleStudio", nextIntent());
	}

	@Test
	public void arrowKeysMoveTheHeroOnlyWhileTheMenuIsClosed() {
		d.tap("MENU");
		keys(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(5, layer().mManCell.getI());
		d.tap("MENU");
		keys(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(6, layer().mManCell.getI());
	}

	private InGameLayer layer() {
		return game.getIngameLayer();
	}

	private String clock() {
		return game.getControlPanel().getStringTime();
	}

	private static int seconds(String mmss) {
		return Integer.parseInt(mmss.substring(0, 2)) * 60 + Integer.parseInt(mmss.substring(3));
	}

	private Button button(String id) {
		return (Button) d.find(id);
	}

	private String nextIntent() {
		Intent intent = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData().toString();
	}

	private void keys(int... codes) {
		for (int code : codes) {
			d.key(code);
			d.frames(300);
		}
	}
}
