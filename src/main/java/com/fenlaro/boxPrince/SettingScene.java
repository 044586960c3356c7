/*
 * Builds a settings overlay: a half-transparent black layer over the whole camera, a horizontally
 * centred board, four toggles stacked on the board, and Done and close buttons. Each toggle stores
 * its state in the SokobanActivity and, when the engine's current scene is a MainMenuScene or
 * SokobanGameScene, pushes the change into that scene. Done and close resume the game clock when a
 * SokobanGameScene is showing, then clear the current scene's child scene. Toggles are built top
 * to bottom because each one's y is taken from the one above, and their saved states are applied
 * only after all four exist.
 */
package com.fenlaro.boxPrince;

import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ToggleButton;
import com.fenlaro.sokoban.ingame.SokobanGameScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public class SettingScene extends GUIScene {
	private static final String SOUND_EFFECT = "Sound effect";

	private static final String ENABLE_VIBRATION = "Enable Vibration";

	private static final String DISABLE_ANIMATION = "Disable animation";

	private static final String BACKGROUND_MUSIC = "Background music";

	/**
	 * Vertical gap between the bottom of one toggle and the top of the next.
	 */
	private static final float DELTA_TOGGLE_Y = 21;

	/**
	 * Offset of the first toggle from the board's top-left corner.
	 */
	private static final float DELTA_TOGGLE_DIS_X = 466;

	private static final float DELTA_TOGGLE_DIS_Y = 77;

	/**
	 * Offset of the close button from the board's top-left corner.
	 */
	private static final float DELTA_CLOSE_X = 520;

	private static final float DELTA_CLOSE_Y = 3;

	/**
	 * The x value is absolute, not board-relative; the y value is the gap below the board's bottom
	 * edge.
	 */
	private static final float DELTA_DONE_BUTTON_X = 3;

	private static final float DELTA_DONE_BUTTON_Y = 15;

	private static final String CLOSEX_BUTTON = "CloseButton";

	private static final String DONE_BUTTON = "DoneButton";

	private IGameResourceManager ttMng;

	private TextureRegion mSettingBoardTextureRegion;

	private TiledTextureRegion mSettingToggleButtonTextureRegion;

	private TiledTextureRegion mSettingCloseXButtonTextureRegion;

	private TiledTextureRegion mSettingBackButtonTextureRegion;

	private Sprite mSpriteBoard;

	private Button mCloseXButton;

	private Button mDoneButton;

	private ToggleButton mBackgroundMusic;

	private ToggleButton mDisableAnimation;

	private ToggleButton mEnableVibration;

	private ToggleButton mSoundEffect;

	/**
	 * Top y of the board.
	 */
	private static final float OFFSET_Y = 43;

	private SokobanActivity context;

	public SettingScene(Engine engine, SokobanActivity context) {
		super(engine, "SETTING_SCENE", 1);
		this.context = context;
		// Must be set before createUI, because initResource reads texture regions through it.
		ttMng = context.getGameResourceManager();
		createUI();
	}

	private void createUI() {
		initResource();

		// Covers the full camera area in black at alpha 0.5 to dim whatever is drawn beneath.
		final RectangularShape mRectang = new Rectangle(0, 0,
				SokobanActivity.CAMERA_WIDTH, SokobanActivity.CAMERA_HEIGHT);
		mRectang.setColor(0, 0, 0, 0.5f);
		getBottomLayer().addEntity(mRectang);

		// Centres the board: with a camera 800 wide and a board 600 wide, x = (800 - 600) / 2 =
		// 100.
		mSpriteBoard = new Sprite(
				(SokobanActivity.CAMERA_WIDTH - mSettingBoardTextureRegion
						.getWidth()) / 2, OFFSET_Y, mSettingBoardTextureRegion);
		getBottomLayer().addEntity(mSpriteBoard);

		mDisableAnimation = new ToggleButton(context,
				mSpriteBoard.getX() + DELTA_TOGGLE_DIS_X, mSpriteBoard.getY()
						+ DELTA_TOGGLE_DIS_Y,
				mSettingToggleButtonTextureRegion, "", null);
		mDisableAnimation.setId(DISABLE_ANIMATION);
		addComponentToBottomLayer(mDisableAnimation);
		mDisableAnimation.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent touchEvent) {
				// The button means "disable", so the main menu gets the inverse: selected turns
				// its animation off.
				context.setDisableAnimation(mDisableAnimation.isSelected());
				final Scene parentScene = engine.getScene();
				if (parentScene instanceof MainMenuScene) {
					((MainMenuScene) parentScene).enableAnimation(!mDisableAnimation.isSelected());
				}
			}
		});
		// Stacked below the previous toggle: y = previous y + previous height + 21. The three
		// later toggles use clones of the tiled region, so each keeps its own tile state instead
		// of sharing the first toggle's.
		mEnableVibration = new ToggleButton(context,
				mDisableAnimation.getX(), mDisableAnimation.getY()
						+ mDisableAnimation.getHeight() + DELTA_TOGGLE_Y,
				mSettingToggleButtonTextureRegion.clone(), "", null) {
			@Override
			public void onTouchUp(TouchEvent touchEvent) {
				// This check runs before super.onTouchUp, so it sees the selection as it stood
				// before the base touch handling.
				if (mEnableVibration.isSelected())
					context.getEngine().disableVibrator();
				super.onTouchUp(touchEvent);

			}
		};
		mEnableVibration.setId(ENABLE_VIBRATION);
		addComponentToBottomLayer(mEnableVibration);
		mEnableVibration.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent touchEvent) {
				context.setVibration(mEnableVibration.isSelected());
			}
		});
		mBackgroundMusic = new ToggleButton(context,
				mDisableAnimation.getX(), mEnableVibration.getY()
						+ mEnableVibration.getHeight() + DELTA_TOGGLE_Y,
				mSettingToggleButtonTextureRegion.clone(), "", null);
		mBackgroundMusic.setId(BACKGROUND_MUSIC);
		addComponentToBottomLayer(mBackgroundMusic);

		mBackgroundMusic.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent touchEvent) {
				// Keeps the main menu's music button in step with this setting.
				context.setBackgroundMusic(mBackgroundMusic.isSelected());
				final Scene parentScene = engine.getScene();
				if (parentScene instanceof MainMenuScene) {
					((MainMenuScene) parentScene).btMusic.setSelected(mBackgroundMusic
							.isSelected());
				}
			}

		});
		mSoundEffect = new ToggleButton(context, mDisableAnimation.getX(),
				mBackgroundMusic.getY() + mBackgroundMusic.getHeight()
						+ DELTA_TOGGLE_Y, mSettingToggleButtonTextureRegion
						.clone(), "", null) {

			@Override
			public void onTouchUp(TouchEvent touchEvent) {
				// playClickSound is called after the base handling, so it reads the selection as
				// the base class left it.
				super.onTouchUp(touchEvent);
				playClickSound();
			}

			@Override
			public void playClickSound() {
				// When sound effects are off, the button sound is paused instead of played.
				if (!mSoundEffect.isSelected())
					context.getGameResourceManager().pauseSound("btSound");
				else
					super.playClickSound();
			}

		};
		mSoundEffect.setId(SOUND_EFFECT);
		addComponentToBottomLayer(mSoundEffect);

		mSoundEffect.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent touchEvent) {
				context.setSoundEffect(mSoundEffect.isSelected());
				final Scene parentScene = engine.getScene();
				// Only a running game scene receives the new sound-effect state; other scenes just
				// rely on the stored setting.
				if (parentScene instanceof SokobanGameScene) {
					((SokobanGameScene) parentScene).getIngameLayer().updateSoundEffect(
							mSoundEffect.isSelected());
				}
			}
		});

		mDoneButton = new Button(context, DELTA_DONE_BUTTON_X,
				mSpriteBoard.getY() + mSpriteBoard.getHeight()
						+ DELTA_DONE_BUTTON_Y, mSettingBackButtonTextureRegion,
				"", null);
		mDoneButton.setId(DONE_BUTTON);
		addComponentToBottomLayer(mDoneButton);
		mDoneButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent touchEvent) {
				// The clock is resumed only in a game scene; in every case the child scene is then
				// cleared to close this overlay.
				final Scene parentScene = engine.getScene();
				if (parentScene instanceof SokobanGameScene) {
					((SokobanGameScene) parentScene).getControlPanel().resumeClock();
				}
				parentScene.clearChildScene();
			}
		});

		mCloseXButton = new Button(context, mSpriteBoard.getX()
				+ DELTA_CLOSE_X, mSpriteBoard.getY() + DELTA_CLOSE_Y,
				mSettingCloseXButtonTextureRegion, "", null);
		mCloseXButton.setId(CLOSEX_BUTTON);
		addComponentToBottomLayer(mCloseXButton);
		// Behaves exactly like the Done button.
		mCloseXButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent touchEvent) {
				final Scene parentScene = engine.getScene();
				if (parentScene instanceof SokobanGameScene) {
					((SokobanGameScene) parentScene).getControlPanel().resumeClock();
				}
				parentScene.clearChildScene();
			}
		});
		// Must run after all four toggles are constructed. Only true values are applied; a false
		// setting leaves the button as constructed.
		updateStatusToggleButton();
	}

	/**
	 * The three button regions are cast to TiledTextureRegion, so the resource manager must hold
	 * tiled regions under those keys.
	 */
	private void initResource() {
		mSettingBoardTextureRegion = ttMng
				.getTextureRegion("settingBoardTextureRegion");
		mSettingToggleButtonTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("settingTogglecButtonTextureRegion");
		mSettingBackButtonTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("doneButtonTextureRegion");
		mSettingCloseXButtonTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("settingCloseXButtonTextureRegion");
	}

	private void updateStatusToggleButton() {
		if (context.getVibration())
			mEnableVibration.setSelected(true);
		if (context.getBackgroundMusic())
			mBackgroundMusic.setSelected(true);
		if (context.getSoundEffect())
			mSoundEffect.setSelected(true);
		if (context.getDisableAnimation())
			mDisableAnimation.setSelected(true);
	}

}
