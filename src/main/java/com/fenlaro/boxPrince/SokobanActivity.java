package com.fenlaro.boxPrince;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.fenlaro.sokoban.ingame.GameStatusManager;
import com.fenlaro.sokoban.ingame.MapEditorScene;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.moreGame.MoreGameScene;
import com.fenlaro.sokoban.resource.ResouceManager;
import com.fenlaro.sokoban.tutorial.TutorialScene;
import com.openfeint.api.Leaderboards;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.ui.activity.IGameResourceManager;

/**
 * The start activity. It owns the engine, the resource manager, the game status manager and the
 * loading scene that every scene change goes through, shows the splash first, and keeps the
 * player's settings in its preferences.
 */
public class SokobanActivity extends BaseGameActivity {
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	public static boolean isEditor = false;
	public static boolean TEST = false;
	public static int currentLevelEditor = 1;

	private static final String FIRST_TIME = "firstTime";
	private static final String BACKGROUND_MUSIC = "backgroundMusic";
	private static final String SOUND_EFFECT = "soundEffect";
	private static final String VIBRATION = "vibration";
	private static final String DISABLE_ANIMATION = "disableAnimation";

	/**
	 * The opposite of the disable-animation setting.
	 */
	public boolean isAnimated;
	private boolean isPrivate;
	private ResouceManager mResouceManager;
	private GameStatusManager mGameStatusManager;
	private SokobanLoadingScene mLoadingScene;
	private BuyOrWatchScene mBuyScene;

	@Override
	public Engine onLoadEngine() {
		mEngine = new Engine(new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT));
		isAnimated = !getDisableAnimation();
		updateVibrator();
		return mEngine;
	}

	/**
	 * ResouceManager reads the engine in its constructor, so this runs after onLoadEngine.
	 */
	@Override
	public void onLoadResources() {
		mResouceManager = new ResouceManager(this);
		mGameStatusManager = new GameStatusManager(this);
	}

	/**
	 * The splash's texture is loaded before it shows. When its animation ends it shows the main
	 * menu itself and unloads that texture.
	 */
	@Override
	public Scene onLoadScene() {
		mLoadingScene = new SokobanLoadingScene(this, mEngine);
		SplashScreenScene splashScene = new SplashScreenScene(mEngine, this);
		mResouceManager.loadTT(mResouceManager.getLoadTexture(splashScene));
		return splashScene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public IGameResourceManager getGameResourceManager() {
		return mResouceManager;
	}

	public GameStatusManager getGameStatusManager() {
		return mGameStatusManager;
	}

	/**
	 * Each scene sets its own name to the one asked for, which ResouceManager maps to its
	 * textures. An unknown name gives null.
	 */
	@Override
	public Scene createScene(String pSceneName) {
		if ("mainMenuScene".equals(pSceneName)) {
			return new MainMenuScene(mEngine, this);
		} else if ("mapCollectionScene".equals(pSceneName)) {
			return new MapCollectionScene(mEngine, this);
		} else if ("inGameScene".equals(pSceneName)) {
			return new SokobanGameScene(this, mEngine);
		} else if ("TUTORIAL_SCENE".equals(pSceneName)) {
			return new TutorialScene(mEngine, this);
		} else if ("EDITOR_SCENE".equals(pSceneName)) {
			return new MapEditorScene(mEngine, this);
		} else if ("MOREGAMES_SCENE".equals(pSceneName)) {
			return new MoreGameScene(mEngine, this);
		}
		return null;
	}

	/**
	 * Shows the loading scene and switches to the named scene through it. The new scene is built on
	 * the UI thread, because scenes such as the game's make Handlers.
	 */
	public void setScene(final String pSceneName) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mLoadingScene.changeScene(pSceneName);
			}
		});
	}

	/**
	 * One dialog for the whole run. Its regions come from the loading scene's texture, which is
	 * always loaded.
	 */
	public BuyOrWatchScene getBuyScene() {
		if (mBuyScene == null) {
			mBuyScene = new BuyOrWatchScene(mEngine, this);
		}
		return mBuyScene;
	}

	public TextureRegion getBuyTextureRegion(String pKey) {
		return mLoadingScene.getTextureRegion(pKey);
	}

	public TextureRegion getFireTextureRegion() {
		return mLoadingScene.getFireTextureRegion();
	}

	/**
	 * The type, "classic" or "master", names the leaderboard.
	 */
	public void submitScore(int pScore, String pType) {
		Leaderboards.submitScore(pType, pScore);
	}

	public void setPrivate(boolean pIsPrivate) {
		isPrivate = pIsPrivate;
	}

	public boolean isAnimated() {
		return isAnimated;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		final Scene scene = mEngine.getScene();
		switch (pKeyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Keys move the hero only while no panel shows over the game.
			if (scene instanceof SokobanGameScene && scene.getChildScene() == null) {
				return ((SokobanGameScene) scene).getIngameLayer().onKeyDown(pKeyCode, pEvent);
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			// The menu itself ignores this while the first-run sound question shows; while a panel
			// shows over the menu, BACK does nothing.
			if (scene instanceof MainMenuScene) {
				if (scene.getChildScene() == null) {
					((MainMenuScene) scene).showQuitConfirmBox();
				}
				return true;
			}
			break;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	// ===========================================================
	// Settings
	// ===========================================================

	public boolean isFirstTime() {
		return getPreferences(MODE_PRIVATE).getBoolean(FIRST_TIME, true);
	}

	public void setFirstTime(boolean pFirstTime) {
		saveSetting(FIRST_TIME, pFirstTime);
	}

	/**
	 * Only stored: the game ships no music.
	 */
	public boolean getBackgroundMusic() {
		return getPreferences(MODE_PRIVATE).getBoolean(BACKGROUND_MUSIC, true);
	}

	public void setBackgroundMusic(boolean pBackgroundMusic) {
		saveSetting(BACKGROUND_MUSIC, pBackgroundMusic);
	}

	public boolean getSoundEffect() {
		return getPreferences(MODE_PRIVATE).getBoolean(SOUND_EFFECT, true);
	}

	public void setSoundEffect(boolean pSoundEffect) {
		saveSetting(SOUND_EFFECT, pSoundEffect);
	}

	public boolean getVibration() {
		return getPreferences(MODE_PRIVATE).getBoolean(VIBRATION, true);
	}

	public void setVibration(boolean pVibration) {
		saveSetting(VIBRATION, pVibration);
		updateVibrator();
	}

	public boolean getDisableAnimation() {
		return getPreferences(MODE_PRIVATE).getBoolean(DISABLE_ANIMATION, false);
	}

	public void setDisableAnimation(boolean pDisableAnimation) {
		saveSetting(DISABLE_ANIMATION, pDisableAnimation);
		isAnimated = !pDisableAnimation;
	}

	private void saveSetting(String pKey, boolean pValue) {
		final SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putBoolean(pKey, pValue);
		editor.commit();
	}

	private void updateVibrator() {
		if (getVibration()) {
			mEngine.enableVibrator(this);
		} else {
			mEngine.disableVibrator();
		}
	}
}
