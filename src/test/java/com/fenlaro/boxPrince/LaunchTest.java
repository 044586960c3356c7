/*
 * Launches the game under Robolectric and checks how it starts. The splash scene stays up for at
 * least three seconds with its texture loaded; then the main menu replaces it and the splash
 * texture is unloaded. The other tests cover the first-run sound question: Yes turns music and
 * sound effects on, and No turns both off. A No answer must survive destroying the activity and
 * launching a fresh one.
 */
package com.fenlaro.boxPrince;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.Texture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenlaro.sokoban.resource.ResouceManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashPlaysThenMainMenuShows() {
		GameDriver d = new GameDriver();
		// The texture is taken before any frames run, so the test can watch it go from loaded to
		// unloaded once the menu appears.
		Texture splash = ((ResouceManager) d.activity.getGameResourceManager()).splashScreenTexture;
		assertEquals("SplashScene", d.scene().getName());
		d.frames(3000);
		assertEquals("SplashScene", d.scene().getName());
		assertTrue(splash.isLoadedToHardware());
		Scene menu = d.waitScene("mainMenuScene");
		assertTrue(menu instanceof MainMenuScene);
		assertFalse(splash.isLoadedToHardware());
	}

	@Test
	public void firstLaunchAsksForSoundAndYesTurnsItOn() {
		GameDriver d = GameDriver.launchToMenu();
		assertTrue(d.activity.isFirstTime());
		assertTrue(((org.anddev.andengine.entity.shape.Shape) d.find("ButtonSoundYes")).isVisible());
		d.tap("ButtonSoundYes");
		assertFalse(d.activity.isFirstTime());
		assertTrue(d.activity.getBackgroundMusic());
		assertTrue(d.activity.getSoundEffect());
	}

	@Test
	public void noTurnsSoundOffAndTheChoicePersists() {
		GameDriver d = GameDriver.launchToMenu();
		d.tap("ButtonSoundNo");
		assertFalse(d.activity.getBackgroundMusic());
		assertFalse(d.activity.getSoundEffect());
		d.controller.pause().stop().destroy();
		GameDriver again = GameDriver.launchToMenu();
		assertFalse(((org.anddev.andengine.entity.shape.Shape) again.find("ButtonSoundYes")).isVisible());
		assertFalse(again.activity.getSoundEffect());
	}
}
