/*
 * Plays master levels through GameDriver and checks the in-game layer after moves, undos and
 * restarts: cell stacks, hero and box flags, lock tile indexes and sound play counts. Each test
 * calls open first, which sets the driver and layer fields every helper reads. Moves are direction
 * keys, each followed by frames for its step, and falls, slides and explosions get extra frames.
 * Positions are (i, j), row then column.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.model.CollectionStatus;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

/** Water, count-down boxes, two heroes, ice boxes, keys and locks, played on the master levels that hold them. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCellsTest {
	private static final int UP = KeyEvent.KEYCODE_DPAD_UP;
	private static final int DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	private static final int LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	private static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
	// Portraits: the prince's at x 680..740, the princess's at 740..800, both 60 high at the top.
	private static final float PRINCE_X = 710, PRINCESS_X = 770, PORTRAIT_Y = 30;

	/**
	 * Set by each open call and null before it.
	 */
	private GameDriver d;
	private InGameLayer layer;

	/** With sound on, opens a master collection at a stage as MapCollectionScene does (collections past 01 start locked). */
	private void open(int collection, int stage) {
		// Sound is switched on because the tests count sound plays.
		d = GameDriver.launchToMenu();
		d.tap("ButtonSoundYes");
		// Setting the stored master status as current directly lets a test start in a locked
		// collection.
		CollectionStatus status = new CollectionDAO(d.activity).getObject("" + collection, "master");
		status.setCurrentMapId("" + stage);
		d.activity.getGameStatusManager().setCurrentStatus(status);
		d.activity.setScene("inGameScene");
		layer = ((SokobanGameScene) d.waitScene("inGameScene")).getIngameLayer();
	}

	/** Each key, then the hero's 0.25 s step. */
	private void move(int... keys) {
		for (int key : keys) {
			d.key(key);
			// Waits out the step so the next key starts from a resting hero.
			d.frames(300);
		}
	}

	private void restart() {
		d.tap("MENU");
		d.tap("Restart");
	}

	private int size(int i, int j) {
		return layer.getCellList(i, j).size();
	}

	private SokobanCell top(int i, int j) {
		// The last element is the topmost cell; an empty stack would throw.
		ArrayList<SokobanCell> stack = layer.getCellList(i, j);
		return stack.get(stack.size() - 1);
	}

	private SokobanCell floor(int i, int j) {
		// Index 1 is the cell the tests cast to LockCell or GoalCell, the one lying under any box.
		return layer.getCellList(i, j).get(1);
	}

	private int plays(int sound) {
		// Counts the calls to play on the recording Sound at that index.
		return layer.ingameSound[sound].getPlayCount();
	}

	private static int tile(TiledSprite sprite) throws Exception {
		// Read by reflection; the lock tests see 8 when the lock is unlocked and 0 when it is
		// locked.
		Field f = TiledTextureRegion.class.getDeclaredField("mCurrentTileIndex");
		f.setAccessible(true);
		return f.getInt(sprite.getTextureRegion());
	}

	@Test
	public void heroDrownsOnOpenWaterUntilUndoOrRestart() {
		open(3, 1);
		ManCell man = layer.mManCell;
		move(LEFT);
		// The fall into the water at column 4 takes longer than a step.
		d.frames(400);
		assertTrue(man.isSwimming);
		assertEquals(1, plays(InGameLayer.DROP_INTO_WATER_SOUND));
		// A swimming hero can't move, so RIGHT leaves him at column 4.
		move(RIGHT);
		assertEquals(4, man.getJ());
		d.tap("UNDO");
		assertFalse(man.isSwimming);
		assertEquals(5, man.getJ());
		move(LEFT);
		restart();
		assertFalse(man.isSwimming);
		assertEquals(5, man.getJ());
		move(RIGHT);
		assertEquals(6, man.getJ());
	}

	@Test
	public void boxPushedIntoWaterSinksAndBecomesFloor() {
		open(3, 1);
		BoxCell box = (BoxCell) top(5, 6);
		move(RIGHT);
		assertTrue(box.isOnWater);
		assertSame(box, top(5, 7));
		assertEquals(2, size(5, 7));
		assertEquals(1, plays(InGameLayer.DROP_INTO_WATER_SOUND));
		// The hero crosses the sunken box: column 6 after the push, then 7, 8 and 9, which
		// completes the stage.
		move(RIGHT, RIGHT, RIGHT);
		assertEquals(9, layer.mManCell.getJ());
		assertTrue(layer.isStageComplete);
	}

	@Test
	public void countDownBoxTicksExplodesLeavesTheGridAndUndoBringsItBack() {
		open(2, 1);
		// Each push lowers the count by one and plays one count-down sound, so three pushes give
		// 3, 2, 1, 0.
		CountDownBox box = (CountDownBox) top(5, 6);
		assertEquals(3, box.timeLife);
		move(UP, RIGHT, DOWN);
		assertEquals(2, box.timeLife);
		assertEquals(1, plays(InGameLayer.COUND_DOWN_SOUND));
		// LEFT and DOWN go round to the box's left, then two RIGHT pushes take it to (6,8) at
		// count 0, where it blows up.
		move(LEFT, DOWN, RIGHT, RIGHT);
		assertEquals(0, box.timeLife);
		assertEquals(3, plays(InGameLayer.COUND_DOWN_SOUND));
		assertTrue(box.isBlowing);
		assertEquals(1, plays(InGameLayer.EXPLOSION_SOUND));
		// While the box blows up the hero doesn't move.
		move(LEFT);
		assertEquals(7, layer.mManCell.getJ());
		d.frames(500);
		assertFalse(box.isBlowing);
		move(RIGHT);
		assertEquals(8, layer.mManCell.getJ());
		// The ignored LEFT left nothing to undo, so the second undo takes back the last push and
		// puts the box at (6,7) with count 1.
		d.tap("UNDO");
		d.tap("UNDO");
		assertSame(box, top(6, 7));
		assertEquals(1, box.timeLife);
	}

	@Test
	public void afterRestartUndoingAPushOfAnOnceExplodedBoxRestoresItsCount() {
		open(2, 1);
		CountDownBox box = (CountDownBox) top(5, 6);
		move(UP, RIGHT, DOWN, LEFT, DOWN, RIGHT, RIGHT);
		// 800 frames let the explosion end before the restart.
		d.frames(800);
		restart();
		assertSame(box, top(5, 6));
		assertEquals(3, box.timeLife);
		move(UP, RIGHT, DOWN);
		d.tap("UNDO");
		assertSame(box, top(5, 6));
		assertEquals(3, box.timeLife);
		assertEquals(2, size(6, 6));
	}

	@Test
	public void tappingAPortraitSwitchesTheHeroTheIdleOneBlocksAndUndoSwitchesBack() {
		open(5, 1);
		// Each ShadowVibrator.reset clears the recorded vibration, so getMilliseconds reads only
		// the vibration from the next tap.
		Vibrator vibrator = (Vibrator) d.activity.getSystemService(Context.VIBRATOR_SERVICE);
		ManCell prince = layer.mManCell;
		d.activity.setVibration(false);
		ShadowVibrator.reset();
		d.tap(PRINCESS_X, PORTRAIT_Y);
		assertFalse(layer.isPrinceFocus());
		assertEquals(1, plays(InGameLayer.SELECT_CHAR_SOUND));
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		ManCell princess = layer.mManCell;
		move(LEFT, LEFT, LEFT, DOWN);
		assertEquals(4, princess.getI());
		assertEquals(5, princess.getJ());
		d.activity.setVibration(true);
		ShadowVibrator.reset();
		d.tap(PRINCE_X, PORTRAIT_Y);
		assertSame(prince, layer.mManCell);
		assertEquals(2, plays(InGameLayer.SELECT_CHAR_SOUND));
		assertEquals(15, shadowOf(vibrator).getMilliseconds());
		// A single undo both switches back to the princess and returns her to column 6.
		d.tap("UNDO");
		assertSame(princess, layer.mManCell);
		assertEquals(6, princess.getJ());
		assertEquals(5, prince.getJ());
	}

	@Test
	public void pushedIceBoxSlidesUntilStoppedOnTheGoalAndCompletesTheStage() {
		open(9, 1);
		IceBox ice = (IceBox) top(5, 6);
		// No frames have run yet, so the slide is seen midway.
		d.key(RIGHT);
		assertFalse(ice.isFinishMove);
		d.frames(400);
		assertTrue(ice.isFinishMove);
		assertSame(ice, top(5, 8));
		assertTrue(((GoalCell) floor(5, 8)).isUnderBox);
		assertTrue(layer.isStageComplete);
	}

	@Test
	public void whileAnIceBoxSlidesSwitchUndoAndRestartWaitThenUndoPutsItBackAndFreesTheGoal() {
		open(9, 2);
		IceBox ice = (IceBox) top(5, 6);
		GoalCell goal = (GoalCell) floor(5, 11);
		move(RIGHT);
		// The tap, undo and restart sent during the slide are all ignored.
		d.tap(PRINCESS_X, PORTRAIT_Y);
		d.tap("UNDO");
		restart();
		assertFalse(ice.isFinishMove);
		assertTrue(layer.isPrinceFocus());
		d.frames(300);
		assertSame(ice, top(5, 11));
		assertTrue(goal.isUnderBox);
		assertFalse(layer.isStageComplete);
		// A single undo takes back the whole slide, not one cell of it.
		d.tap("UNDO");
		assertSame(ice, top(5, 6));
		assertEquals(5, layer.mManCell.getJ());
		assertFalse(goal.isUnderBox);
	}

	@Test
	public void iceBoxSinksInWaterAndUndoLiftsItBack() {
		open(9, 2);
		IceBox ice = (IceBox) top(6, 6);
		// DOWN brings the hero beside the ice box, and RIGHT sends it five cells into the water at
		// (6,11); 600 frames cover the longer slide.
		move(DOWN, RIGHT);
		d.frames(600);
		assertTrue(ice.isFinishMove);
		assertTrue(ice.isOnWater);
		assertSame(ice, top(6, 11));
		d.tap("UNDO");
		assertSame(ice, top(6, 6));
		assertFalse(ice.isOnWater);
		assertEquals(1, size(6, 11));
	}

	@Test
	public void keyOnLockUnlocksAndRevealsTheHiddenGoalOffOrUndoneItLocks() throws Exception {
		open(4, 1);
		LockCell lock = (LockCell) floor(5, 7);
		GoalCell goal = (GoalCell) floor(6, 7);
		assertFalse(goal.isVisible);
		move(RIGHT);
		assertEquals(8, tile(lock));
		assertEquals(1, plays(InGameLayer.KEY_ONLOCK_SOUND));
		assertTrue(goal.isVisible);
		d.tap("UNDO");
		assertEquals(0, tile(lock));
		assertFalse(goal.isVisible);
		// Two pushes carry the key across the lock and off it, which locks it again.
		move(RIGHT, RIGHT);
		assertEquals(0, tile(lock));
		assertFalse(goal.isVisible);
		d.tap("UNDO");
		assertEquals(8, tile(lock));
		move(LEFT, DOWN, RIGHT);
		assertTrue(layer.isStageComplete);
	}

	@Test
	public void unlockingRemovesTheRemovableWallLockingAndRestartPutItBack() throws Exception {
		open(4, 2);
		LockCell lock = (LockCell) floor(5, 7);
		SokobanCell key = top(5, 6);
		// The removable wall makes (6,7) a three-cell stack, and unlocking takes it down to two.
		assertEquals(3, size(6, 7));
		move(RIGHT);
		assertEquals(2, size(6, 7));
		d.tap("UNDO");
		assertEquals(3, size(6, 7));
		move(RIGHT);
		restart();
		assertEquals(0, tile(lock));
		assertSame(key, top(5, 6));
		assertEquals(3, size(6, 7));
	}

	@Test
	public void unlockingBringsTheHiddenBoxAndLockingTakesItAway() {
		open(4, 3);
		// Unlocking adds a box on top of this two-cell stack.
		assertEquals(2, size(6, 8));
		move(RIGHT);
		assertTrue(top(6, 8) instanceof BoxCell);
		d.tap("UNDO");
		assertEquals(2, size(6, 8));
	}
}
