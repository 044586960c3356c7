/*
 * Each test launches to the main menu, usually answering the first-run sound question with Yes so
 * that vibration, music and sound effects start on. It then taps buttons or sends keys through
 * GameDriver. Results are read from the activity's settings, from layer visibility and child
 * scenes, and from the counters that sounds, the vibrator shadow and the dashboard keep.
 * Persistence is proved by relaunching, which destroys the old activity first. Each helper wraps
 * one observation, such as whether a tap vibrated or played the button sound.
 */
package com.fenlaro.boxPrince;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import com.fenlaro.sokoban.gui.BoxMovingSprite;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.ToggleButton;
import com.fenlaro.sokoban.resource.ResouceManager;
import com.openfeint.api.ui.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;

/** The main menu's jobs, reached by taps on its buttons and by keys. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Layer indexes on the menu scene: the moving boxes, the menu buttons, and the quit box, which
	 * hides the buttons whenever it shows.
	 */
	private static final int ANIMATE_LAYER = 2;
	private static final int BUTTON_LAYER = 3;
	private static final int QUIT_BOX_LAYER = 4;

	/** Launches past the first-run sound question (Yes: music and sound on). */
	private GameDriver menu() {
		GameDriver d = GameDriver.launchToMenu();
		d.tap("ButtonSoundYes");
		return d;
	}

	private GameDriver relaunch(GameDriver d) {
		// The old activity is paused, stopped and destroyed before a new one is built, so the new
		// launch sees only what the first one stored.
		d.controller.pause().stop().destroy();
		return GameDriver.launchToMenu();
	}

	private ILayer layer(GameDriver d, int index) {
		return d.scene().getLayer(index);
	}

	private boolean selected(GameDriver d, String id) {
		return ((ToggleButton) d.find(id)).isSelected();
	}

	private int plays(GameDriver d, String sound) {
		return ((ResouceManager) d.activity.getGameResourceManager()).getSound(sound).getPlayCount();
	}

	private boolean tapVibrates(GameDriver d, String id) {
		// The shadow keeps the last duration across taps. Resetting it first makes a tap that
		// vibrates read 15 ms afresh and one that does not read 0.
		ShadowVibrator.reset();
		d.tap(id);
		return shadowOf((Vibrator) d.activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() == 15;
	}

	private boolean tapSounds(GameDriver d, String id) {
		// Compares play counts before and after the tap, so earlier plays in the same test do not
		// matter.
		int before = plays(d, "btSound");
		d.tap(id);
		return plays(d, "btSound") > before;
	}

	private boolean boxesMove(GameDriver d) {
		// Takes the first moving box and reports whether its y changed over 300 ms of frames.
		RectangularShape box = (BoxMovingSprite) layer(d, ANIMATE_LAYER).getEntity(0);
		float y = box.getY();
		d.frames(300);
		return box.getY() != y;
	}

	private void toggleInSettings(GameDriver d, String id) {
		d.tap("Setting");
		d.tap(id);
		d.tap("DoneButton");
	}

	@Test
	public void settingsOpensOverTheMenuAndDoneOrXClosesIt() {
		GameDriver d = menu();
		d.tap("Setting");
		// Settings opens as a child scene over the menu rather than replacing it, and hides the
		// button layer while it shows.
		assertEquals("SETTING_SCENE", d.scene().getChildScene().getName());
		assertFalse(layer(d, BUTTON_LAYER).isVisible());
		d.tap("DoneButton");
		assertNull(d.scene().getChildScene());
		assertTrue(layer(d, BUTTON_LAYER).isVisible());
		assertTrue(layer(d, ANIMATE_LAYER).isVisible());

		d.tap("Setting");
		d.tap("CloseButton");
		assertNull(d.scene().getChildScene());
		assertTrue(layer(d, BUTTON_LAYER).isVisible());
	}

	@Test
	public void settingsTogglesStartFromTheSavedSettingsAndEachChoicePersists() {
		GameDriver d = menu();
		d.tap("Setting");
		// After the Yes answer, every toggle but Disable animation starts selected; each tap flips
		// one, and Done keeps the four new values.
		assertTrue(selected(d, "Enable Vibration"));
		assertTrue(selected(d, "Background music"));
		assertTrue(selected(d, "Sound effect"));
		assertFalse(selected(d, "Disable animation"));
		d.tap("Enable Vibration");
		d.tap("Background music");
		d.tap("Sound effect");
		d.tap("Disable animation");
		d.tap("DoneButton");

		// After the relaunch the getters, the still boxes and the toggles' states all show the
		// flipped choices, so they came from storage.
		d = relaunch(d);
		assertFalse(d.activity.getVibration());
		assertFalse(d.activity.getBackgroundMusic());
		assertFalse(d.activity.getSoundEffect());
		assertTrue(d.activity.getDisableAnimation());
		assertFalse(boxesMove(d));
		d.tap("Setting");
		assertFalse(selected(d, "Enable Vibration"));
		assertFalse(selected(d, "Background music"));
		assertFalse(selected(d, "Sound effect"));
		assertTrue(selected(d, "Disable animation"));
	}

	@Test
	public void disableAnimationStopsAndRestartsTheMovingBoxes() {
		GameDriver d = menu();
		assertTrue(boxesMove(d));
		toggleInSettings(d, "Disable animation");
		assertFalse(boxesMove(d));
		toggleInSettings(d, "Disable animation");
		assertTrue(boxesMove(d));
	}

	@Test
	public void vibrationOffStopsButtonVibrationAndOnBringsItBack() {
		GameDriver d = menu();
		assertTrue(tapVibrates(d, "HighScore"));
		toggleInSettings(d, "Enable Vibration");
		assertFalse(tapVibrates(d, "HighScore"));
		toggleInSettings(d, "Enable Vibration");
		assertTrue(tapVibrates(d, "HighScore"));
	}

	@Test
	public void onlyAWholePressOnAnEnabledButtonClicks() {
		GameDriver d = menu();
		RectangularShape high = (RectangularShape) d.find("HighScore");
		float x = high.getX() + high.getWidth() / 2, y = high.getY() + high.getHeight() / 2;
		assertTrue(tapVibrates(d, "HighScore"));
		ShadowVibrator.reset();
		// A release after a finished click.
		((Button) high).onTouchUp(new TouchEvent(TouchEvent.ACTION_UP, x, y));
		assertEquals(0, shadowOf((Vibrator) d.activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		d.tap("Setting");
		ToggleButton vibration = (ToggleButton) d.find("Enable Vibration");
		// A disabled toggle ignores the tap: it stays selected and the stored vibration setting
		// stays on.
		vibration.setEnable(false);
		d.tap(vibration);
		assertTrue(vibration.isSelected());
		assertTrue(d.activity.getVibration());
	}

	@Test
	public void backgroundMusicIsStoredAndKeepsTheMenuToggleInStep() {
		GameDriver d = menu();
		d.tap("Setting");
		d.tap("Background music");
		// Turning background music off leaves sound effects on but clears the menu's own Music
		// toggle; turning it back on selects that toggle again.
		assertFalse(d.activity.getBackgroundMusic());
		assertTrue(d.activity.getSoundEffect());
		assertFalse(selected(d, "Music"));
		d.tap("Background music");
		assertTrue(d.activity.getBackgroundMusic());
		assertTrue(selected(d, "Music"));
	}

	@Test
	public void soundEffectOffSilencesButtonSounds() {
		GameDriver d = menu();
		assertTrue(tapSounds(d, "HighScore"));
		toggleInSettings(d, "Sound effect");
		assertFalse(d.activity.getSoundEffect());
		assertFalse(tapSounds(d, "HighScore"));
		toggleInSettings(d, "Sound effect");
		assertTrue(tapSounds(d, "HighScore"));
	}

	@Test
	public void musicToggleSwitchesMusicAndSoundTogetherAndPersists() {
		// Relaunched once so the Music toggle shows its stored state. One tap switches music and
		// sound effects off together, so a button tap plays no sound.
		GameDriver d = relaunch(menu());
		assertTrue(selected(d, "Music"));
		d.tap("Music");
		assertFalse(d.activity.getBackgroundMusic());
		assertFalse(d.activity.getSoundEffect());
		assertFalse(tapSounds(d, "HighScore"));

		d = relaunch(d);
		assertFalse(selected(d, "Music"));
		d.tap("Music");
		assertTrue(d.activity.getBackgroundMusic());
		assertTrue(d.activity.getSoundEffect());
	}

	@Test
	public void aboutUsCreditsDriftUpAndBackCloses() {
		GameDriver d = menu();
		d.tap("Info");
		assertEquals("ABOUT_US_SCENE", d.scene().getChildScene().getName());
		assertFalse(layer(d, BUTTON_LAYER).isVisible());
		RectangularShape credits = (RectangularShape) d.find("ContentSprite");
		float y = credits.getY();
		d.frames(1000);
		// The credits drift upwards about 30 px per second: after 1000 ms of frames y has dropped
		// by 30, give or take 2.
		assertEquals(y - 30, credits.getY(), 2);

		d.tap("BackButton");
		assertNull(d.scene().getChildScene());
		assertTrue(layer(d, BUTTON_LAYER).isVisible());
	}

	@Test
	public void verticalSwipesFlingTheCreditsWhichWrapAndSlowBackToTheDrift() {
		GameDriver d = menu();
		d.tap("Info");
		RectangularShape credits = (RectangularShape) d.find("ContentSprite");
		float x = credits.getX() + credits.getWidth() / 2;
		// A 10 px swipe is too short to fling, so the credits keep the drift speed of -30.
		d.swipe(x, 200, x, 210);
		assertEquals(-30, credits.getVelocityY(), 0.01f);

		// A 100 px downward swipe flings faster than 500 px/s. Within a second the credits wrap
		// back near the top, and within another the fling has slowed to the drift.
		d.swipe(x, 200, x, 300);
		assertTrue(credits.getVelocityY() > 500);
		d.frames(1000);
		assertTrue("wrapped to the top", credits.getY() <= 480 - 46 + 10);
		d.frames(1000);
		assertEquals(-30, credits.getVelocityY(), 0.01f);

		// An upward swipe flings below -500 and also returns to -30 within two seconds.
		d.swipe(x, 450, x, 350);
		assertTrue(credits.getVelocityY() < -500);
		d.frames(2000);
		assertEquals(-30, credits.getVelocityY(), 0.01f);
	}

	@Test
	public void moreGamesOpensTheMarketSearch() {
		GameDriver d = menu();
		d.tap("MoreGame");
		// The tap starts an activity rather than a scene; the shadow records its intent, a view of
		// the search URI.
		Intent started = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://search?q=pub:examplegames", started.getDataString());
	}

	@Test
	public void highScoresOpensTheLeaderboards() {
		GameDriver d = menu();
		int opened = Dashboard.getLeaderboardsOpened();
		d.tap("HighScore");
		assertEquals(opened + 1, Dashboard.getLeaderboardsOpened());
	}

	@Test
	public void quitOpensTheConfirmBoxNoClosesItAndYesFinishes() {
		GameDriver d = menu();
		// Opening the quit box plays the pop-up sound once. No hides the box and brings the
		// buttons back without finishing; Yes releases the engine's sound manager and finishes.
		int pops = plays(d, "sound_pop_up");
		d.tap("ButtonQuit");
		assertTrue(layer(d, QUIT_BOX_LAYER).isVisible());
		assertFalse(layer(d, BUTTON_LAYER).isVisible());
		assertEquals(pops + 1, plays(d, "sound_pop_up"));
		d.tap("ButtonNo");
		assertFalse(layer(d, QUIT_BOX_LAYER).isVisible());
		assertTrue(layer(d, BUTTON_LAYER).isVisible());
		assertFalse(d.activity.isFinishing());

		d.tap("ButtonQuit");
		d.tap("ButtonYes");
		assertTrue(d.activity.getEngine().getSoundManager().isReleased());
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void backKeyOpensTheQuitBoxButNotDuringTheSoundQuestion() {
		GameDriver d = GameDriver.launchToMenu();
		// While the sound question is up, Back neither opens the quit box nor finishes; once No
		// answers it, Back opens the quit box as the button does.
		d.key(KeyEvent.KEYCODE_BACK);
		assertFalse(layer(d, QUIT_BOX_LAYER).isVisible());
		assertFalse(d.activity.isFinishing());
		d.tap("ButtonSoundNo");
		d.key(KeyEvent.KEYCODE_BACK);
		assertTrue(layer(d, QUIT_BOX_LAYER).isVisible());
		assertFalse(layer(d, BUTTON_LAYER).isVisible());
	}

	@Test
	public void backKeyDoesNothingWhileAPanelShowsOverTheMenu() {
		GameDriver d = menu();
		d.tap("Setting");
		// Back is ignored while settings shows as a child scene. After Done the menu still answers
		// taps, shown by Info opening About.
		d.key(KeyEvent.KEYCODE_BACK);
		assertFalse(layer(d, QUIT_BOX_LAYER).isVisible());
		assertFalse(d.activity.isFinishing());
		d.tap("DoneButton");
		d.tap("Info");
		assertEquals("ABOUT_US_SCENE", d.scene().getChildScene().getName());
	}
}
