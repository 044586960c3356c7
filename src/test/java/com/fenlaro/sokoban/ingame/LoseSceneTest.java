/*
 * Drives a master-mode level until its clock runs out, then checks the lose screen and its replay
 * and undo buttons. loseAfterTwoSteps() loads level 1 of the master collection, makes two moves,
 * starts a clock on the game scene and runs frames until the lose scene is the game scene's child.
 * It also sets d, game and rm, which the tests read afterwards.
 */
package com.fenlaro.sokoban.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.ingame.gamePlay.ManCell;
import com.fenlaro.sokoban.resource.ResouceManager;

import android.view.KeyEvent;

@RunWith(RobolectricTestRunner.class)
public class LoseSceneTest {
	private GameDriver d;
	private SokobanGameScene game;
	private ResouceManager rm;

	/**
	 * Master 01, level 1, with sound on; the hero steps up and right, from (5,5) to (4,6). Then a
	 * master-mode clock (no panel passes one, so it is built here on the game scene) runs down.
	 */
	private LoseScene loseAfterTwoSteps() {
		d = GameDriver.launchToMenu();
		d.tap("ButtonSoundYes");
		d.activity.getGameStatusManager().setCurrentStatus(new CollectionDAO(d.activity).getObject("1", "master"));
		d.activity.setScene("inGameScene");
		game = (SokobanGameScene) d.waitScene("inGameScene");
		rm = (ResouceManager) d.activity.getGameResourceManager();
		d.key(KeyEvent.KEYCODE_DPAD_UP);
		d.frames(1000);
		d.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		d.frames(1000);
		// Up lowers the row from 5 to 4, and right raises the column from 5 to 6.
		assertAt(4, 6);
		new ClockSprite(0, 0, (TiledTextureRegion) rm.getTextureRegion(ResouceManager.lcTexture_time_1x1), "00:00",
				"master", game.getIngameLayer().getFont(), d.activity.getEngine(), d.activity, game);
		// There is no lose scene yet after 179 s of frames; it must appear within the next 6 s.
		d.frames(179000);
		assertNull(game.getChildScene());
		d.frames(6000);
		return (LoseScene) game.getChildScene();
	}

	private void assertAt(int i, int j) {
		ManCell man = game.getIngameLayer().mManCell;
		assertEquals(i + "," + j, man.getI() + "," + man.getJ());
	}

	@Test
	public void timeOutShowsTheLoseScreenAndReplayRestartsTheLevel() {
		LoseScene lose = loseAfterTwoSteps();
		assertEquals(1, rm.getSound(LoseScene.SOUND_LOST).getPlayCount());
		assertTrue(rm.loseTexture.isLoadedToHardware());
		d.frames(3000);
		// The lose scene does not close by itself after three more seconds.
		assertSame(lose, game.getChildScene());

		d.tap("replay");
		d.frames(1000);
		assertNull(game.getChildScene());
		assertFalse(rm.loseTexture.isLoadedToHardware());
		// Replay puts the hero back on (5,5), unloads the lose texture and restarts the clock,
		// whose shown time changes over the next two seconds.
		assertAt(5, 5);
		String time = game.getControlPanel().getStringTime();
		d.frames(2000);
		assertNotEquals(time, game.getControlPanel().getStringTime());
	}

	@Test
	public void undoTakesBackTheLastMoveAndCloses() {
		loseAfterTwoSteps();
		d.tap("undo");
		d.frames(1000);
		assertNull(game.getChildScene());
		// Undo takes back only the step to the right, leaving (4,5).
		assertAt(4, 5);
	}
}
