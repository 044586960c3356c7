/*
 * Builds the game's main menu on six numbered layers: background, logo, two animated boxes, the
 * menu buttons, a dimmed quit confirmation box and a first-run prompt that asks whether to enable
 * sound. The constructor fetches every texture region from the activity's resource manager and
 * then lays out all sprites and buttons in a single pass. Which layers are visible is the state
 * that ties the parts together. isFirstTime chooses between the prompt and the normal menu and
 * always hides the quit box. Settings and About hide the menu and open a child scene, and clearing
 * that child unloads its textures and calls isFirstTime again to restore the layers.
 */
package com.fenlaro.boxPrince;

import com.openfeint.api.ui.Dashboard;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.BoxListener;
import com.fenlaro.sokoban.gui.BoxMovingSprite;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ToggleButton;
import com.fenlaro.sokoban.resource.ResouceManager;
import com.fenlaro.sokoban.util.Common;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MainMenuScene extends GUIScene {
	protected TextSprite testTextSprite;

	/**
	 * Indices into the six layers requested in the constructor; AndEngine draws higher layers over
	 * lower ones, so the sound prompt (5) covers the quit box (4), which covers the buttons (3).
	 */
	private static final int LOGO_LAYER = 1;
	private static final int BG_LAYER = 0;
	private static final int ANIMATE_LAYER = 2;
	private static final int BUTTON_LAYER = 3;
	private static final int CONFIRM_SOUND_LAYER = 5;
	private static final int QUIT_BOX_LAYER = 4;

	private static final String POP_UP = "sound_pop_up";

	/**
	 * Passed to BoxMovingSprite together with the matching offset; the two velocities have
	 * opposite signs.
	 */
	private static final float BOX_SMALL_VELOCITY = 4f;
	private static final float BOX_BIG_VELOCITY = -8f;
	private static final float PLAY_Y = 188f;
	private static final float LOGO_Y = 0f;
	private static final float BOX_SMALL_Y = 318f;
	private static final float BOX_BIG_Y = 210f;
	private static final float BOX_BIG_OFFSET = 10f;
	private static final float BOX_SMALL_OFFSET = 5f;
	private static final float BG_BUTTON_Y = 176f;
	private static final float DELTA_X = 13f;
	private static final float DELTA_Y = 17f;

	/**
	 * Offsets of the quit box's Yes and No buttons, measured from the box sprite's top-left corner
	 * and from Yes's right edge.
	 */
	private static final float DELTA_CONFIRM_Y = 96;
	private static final float DELTA_CONFIRM_YES_X = 19;
	private static final float DELTA_CONFIRM_NO_X = 45;
	private static final float DELTA_BT_SMALL_X = 12;
	private static final float DELTA_BOX_SMALL_X = 245;
	private static final float DELTA_BT_SMALL_Y = 5;
	private Button btPlay;
	private Button btHelp;
	private Button btMoregame;
	private Button btHighscore;
	private Button btSetting;
	private Button btInfo;
	public ToggleButton btMusic;
	private Button btQuit;

	/**
	 * Offsets for the first-run prompt: Yes sits DELTA_SOUND_X right of the prompt's left edge and
	 * DELTA_SOUND_Y below its bottom, and No sits DELTA_SOUND_NO_X past Yes's right edge.
	 */
	private static final float DELTA_SOUND_X = 24;
	private static final float DELTA_SOUND_Y = 35;
	private static final float DELTA_SOUND_NO_X = 90;
	private Button btSoundYes;
	private Button btSoundNo, mButtonFull;
	/**
	 * Read once from the activity in the constructor and used only to set the initial box
	 * animation.
	 */
	private boolean isDisableAnimated;
	private TiledTextureRegion mButtonFullTextureRegion;
	private TiledTextureRegion mButtonYesTextureRegion;
	private TiledTextureRegion mButtonNoTextureRegion;
	private TextureRegion mTextSoundTextureRegion;
	private TiledTextureRegion mButtonPlayTextureRegion;
	private TiledTextureRegion mButtonHelpTextureRegion;
	private TiledTextureRegion mButtonMoreGameTextureRegion;
	private TiledTextureRegion mButtonSettingTextureRegion;
	private TiledTextureRegion mButtonHighScoreTextureRegion;
	private TiledTextureRegion mButtonQuitTextureRegion;
	private TiledTextureRegion mButtonInfoTextureRegion;
	private TiledTextureRegion mButtonMusicTextureRegion;

	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mLogoTextureRegion;
	private TextureRegion mBoxBigTextureRegion;
	private TextureRegion mBoxSmallTextureRegion;
	private TextureRegion mBGButtonTextureRegion;
	private ResouceManager ttMng;

	private Sprite mSpriteForBackground;
	private Sprite mSpriteForBoxQuit;
	private Sprite mSpriteLogo;
	private TextureRegion mBGConfirmQuitTextureRegion;

	private SokobanActivity context;
	private BoxListener mBoxListener;
	/**
	 * Checked by the quit Yes handler to decide whether the engine's music must be released before
	 * finishing.
	 */
	public Music mMusic;

	/**
	 * ttMng and isDisableAnimated must be set before createUI, because initResource reads textures
	 * through ttMng and the box animation reads the flag.
	 */
	public MainMenuScene(Engine engine, SokobanActivity mContext) {
		super(engine, 6);
		setName("mainMenuScene");
		this.context = mContext;
		ttMng = (ResouceManager) context.getGameResourceManager();
		this.isDisableAnimated = context.getDisableAnimation();
		createUI();
	}

	/**
	 * Uses getChildScene before super.clearChildScene, because AndEngine drops the child reference
	 * there. The child's textures are unloaded and the child destroyed, and isFirstTime then
	 * re-shows the logo, animation and buttons that were hidden when the child opened.
	 */
	@Override
	public void clearChildScene() {
		ttMng.unLoadTT(ttMng.getUnloadTexture(this.getChildScene()));
		this.getChildScene().destroy();
		isFirstTime();
		super.clearChildScene();
	}

	/**
	 * Order matters here: regions load first, each sprite is placed before anything positioned
	 * relative to it, and the quit box buttons enter boxListButton before the BoxListener is built
	 * from that list.
	 */
	private void createUI() {
		initResource();

		// Centres a fixed 854-pixel span rather than the region's width; with a camera width of
		// 800 the x would be (800-854)/2 = -27, so the image overhangs both edges.
		mSpriteForBackground = new Sprite(
				(SokobanActivity.CAMERA_WIDTH - 854) / 2, 0,
				mBackgroundTextureRegion);
		getLayer(BG_LAYER).addEntity(mSpriteForBackground);

		mSpriteLogo = new Sprite(
				(SokobanActivity.CAMERA_WIDTH - mLogoTextureRegion.getWidth()) / 2,
				LOGO_Y, mLogoTextureRegion);
		getLayer(LOGO_LAYER).addEntity(mSpriteLogo);

		mSpriteTextSound = new Sprite(
				(SokobanActivity.CAMERA_WIDTH - mTextSoundTextureRegion
						.getWidth()) / 2,
				(SokobanActivity.CAMERA_HEIGHT - mTextSoundTextureRegion
						.getHeight()) / 2, mTextSoundTextureRegion);
		getLayer(CONFIRM_SOUND_LAYER).addEntity(mSpriteTextSound);

		btSoundYes = new Button(context, mSpriteTextSound.getX() + DELTA_SOUND_X,
				mSpriteTextSound.getY() + mSpriteTextSound.getHeight() + DELTA_SOUND_Y,
				this.mButtonYesTextureRegion, "", null);
		btSoundYes.setId("ButtonSoundYes");
		this.addComponent(btSoundYes, CONFIRM_SOUND_LAYER);
		// Clears the first-run flag, which lets isFirstTime swap the prompt layer for the menu,
		// then turns music and effects on and selects the toggle so it matches.
		btSoundYes.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				mSpriteTextSound.setVisible(false);
				context.setFirstTime(false);	
				isFirstTime();
				context.setBackgroundMusic(true);
				context.setSoundEffect(true);	
				btMusic.setSelected(true);
			}
		});

	
		// Overrides the release handling: a disabled button shows its disabled tile. Otherwise the
		// button returns to its normal tile and, only if the touch also began on it, vibrates for
		// 15 ms and calls every listener in the order they were added.
		btSoundNo = new Button(context, btSoundYes.getX()+ btSoundYes.getWidth()+ DELTA_SOUND_NO_X, btSoundYes.getY(),
				this.mButtonNoTextureRegion, "", null) {
			@Override
			public void onTouchUp(TouchEvent pSceneMotionEvent) {
				if (!this.isEnable)
					super.setCurrentTileIndex(DISABLE_TILED);
				else {
					this.setStatus(NORMAL_TILED);
					if (this.hasTouchDown) {
						context.getEngine().vibrate(15);
						int lenght = actionListionerList.size();
						for (int k = 0; k < lenght; k++)
							this.actionListionerList.get(k).actionPerforment(
									this, pSceneMotionEvent);
					}
				}
			}
		};
		btSoundNo.setId("ButtonSoundNo");
		this.addComponent(btSoundNo, CONFIRM_SOUND_LAYER);
		// Mirrors the Yes handler but switches music and effects off and deselects the toggle; the
		// prompt disappears because isFirstTime hides its whole layer.
		btSoundNo.addActionListener(new ActionListener() {
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				context.setFirstTime(false);
				isFirstTime();
				context.setBackgroundMusic(false);
				context.setSoundEffect(false); 	
				btMusic.setSelected(false);	
			}
		});

		
		// The big box starts at the background's left edge, which can be off-screen (see the
		// centring above).
		mBoxBigSprite = new BoxMovingSprite(mSpriteForBackground.getX(),
				BOX_BIG_Y, mBoxBigTextureRegion, BOX_BIG_VELOCITY,
				BOX_BIG_OFFSET);
		getLayer(ANIMATE_LAYER).addEntity(mBoxBigSprite);

		// The small box starts 245 px past the big box's right edge, at y 318-5 = 313.
		mBoxSmallSprite = new BoxMovingSprite(mBoxBigSprite.getX()
				+ mBoxBigSprite.getWidth() + DELTA_BOX_SMALL_X, BOX_SMALL_Y
				- BOX_SMALL_OFFSET, mBoxSmallTextureRegion, BOX_SMALL_VELOCITY,
				BOX_SMALL_OFFSET);
		getLayer(ANIMATE_LAYER).addEntity(mBoxSmallSprite);
		enableAnimation(!isDisableAnimated);

		mSpriteBGButton = new Sprite(
				(SokobanActivity.CAMERA_WIDTH - mBGButtonTextureRegion
						.getWidth()) / 2, BG_BUTTON_Y, mBGButtonTextureRegion);
		getLayer(BUTTON_LAYER).addEntity(mSpriteBGButton);

		// Centres with getTileWidth, the width of a single tile, not the whole tiled region.
		btPlay = new Button(context,
				(SokobanActivity.CAMERA_WIDTH - mButtonPlayTextureRegion
						.getTileWidth()) / 2, PLAY_Y, mButtonPlayTextureRegion, "", null);
		btPlay.setId("ButtonPlay");
		this.addComponent(btPlay, getLayer(BUTTON_LAYER));
		btPlay.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				context.setScene("mapCollectionScene");
			}

		});

		// Help, Settings and More Games stack below Play, each DELTA_Y (17) below the previous
		// button's bottom; if Play were 60 high, Help would sit at 188+60+17 = 265.
		btHelp = new Button(context,
				(SokobanActivity.CAMERA_WIDTH - this.mButtonHelpTextureRegion
						.getTileWidth()) / 2, btPlay.getY() + btPlay.getHeight() + DELTA_Y,
				this.mButtonHelpTextureRegion, "", null);
		btHelp.setId("ButtonHelp");

		this.addComponent(btHelp, getLayer(BUTTON_LAYER));
		btHelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
			context.setScene("TUTORIAL_SCENE");			
			}
		});


		btSetting = new Button(context, btHelp.getX(), btHelp.getY() + btHelp.getHeight()+ DELTA_Y,
				this.mButtonSettingTextureRegion, "", null);
		btSetting.setId("Setting");
		this.addComponent(btSetting, getLayer(BUTTON_LAYER));
		btSetting.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// The menu parts are hidden before the child opens; clearChildScene brings them
				// back through isFirstTime.
				setMenuButtonVisible(false);
				getLayer(ANIMATE_LAYER).setVisible(false);
				getLayer(LOGO_LAYER).setVisible(false);
			
				setChildScene(new SettingScene(engine, context));
			}
		});
		
		btMoregame = new Button(context, btHelp.getX(), btSetting.getY() + btSetting.getHeight()+ DELTA_Y,
				this.mButtonMoreGameTextureRegion, "", null);
		btMoregame.setId("MoreGame");
		this.addComponent(btMoregame, getLayer(BUTTON_LAYER));
		btMoregame.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				Common.openAndSubmitSearchQueryToMarket(context,
						"pub:examplegames");
			}
		});

		// Anchored bottom-left: x is 12 and y is the camera height minus 5 minus one tile height,
		// e.g. 480-5-60 = 415.
		btQuit = new Button(context, DELTA_BT_SMALL_X,
				SokobanActivity.CAMERA_HEIGHT-DELTA_BT_SMALL_Y- mButtonQuitTextureRegion.getTileHeight(),
				mButtonQuitTextureRegion, "", null);
		btQuit.setId("ButtonQuit");
		
		this.addComponent(btQuit, getLayer(BUTTON_LAYER));
		btQuit.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				showQuitConfirmBox();
			}

		});
		
		// Placed 13 px right of Quit and 3 px higher.
		btHighscore = new Button(context, btQuit.getX()+ btQuit.getWidth()+ DELTA_X,
				btQuit.getY()-3, mButtonHighScoreTextureRegion, "", null);
		btHighscore.setId("HighScore");
		this.addComponent(btHighscore, getLayer(BUTTON_LAYER));
		btHighscore.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				
			Dashboard.openLeaderboards();
				
			}
		});

		// Mirrors Quit at the bottom-right: 12 px in from the right edge, on the same row.
		btInfo = new Button(context, SokobanActivity.CAMERA_WIDTH - mButtonInfoTextureRegion.getTileWidth()
				- DELTA_BT_SMALL_X, btQuit.getY(), mButtonInfoTextureRegion, "",
				null);
		btInfo.setId("Info");
		this.addComponent(btInfo, getLayer(BUTTON_LAYER));
		btInfo.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				setMenuButtonVisible(false);
				getLayer(ANIMATE_LAYER).setVisible(false);
				getLayer(LOGO_LAYER).setVisible(false);
				
				setChildScene(new AboutUsScene(engine, context));
				
			}
		});

		// Placed 12 px left of Info. When the toggle is off, the click override pauses the
		// "btSound" effect instead of playing it. onTouchUp calls super first, so that check sees
		// the selection the superclass handler leaves.
		btMusic = new ToggleButton(context, btInfo.getX()
				- DELTA_BT_SMALL_X - mButtonMusicTextureRegion.getTileWidth(),
				btQuit.getY(), mButtonMusicTextureRegion, "", null) {
			@Override
			public void playClickSound() {
				if (!btMusic.isSelected()) {
					context.getGameResourceManager().pauseSound("btSound");
				} else
					super.playClickSound();
			}
			
			@Override
			public void onTouchUp(TouchEvent pOnAreaTouchEvent) {
				super.onTouchUp(pOnAreaTouchEvent);
				playClickSound();
			}
		};
		btMusic.setId("Music");
		this.addComponent(btMusic, getLayer(BUTTON_LAYER));
		btMusic.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
			
				// Copies the toggle state into both background music and sound effects, so the two
				// settings always change together from this button.
				context.setBackgroundMusic(btMusic.isSelected());
				context.setSoundEffect(btMusic.isSelected());
			}
		});
		// Only ever selects the toggle; when music is off, the toggle keeps its default state.
		if (context.getBackgroundMusic()== true) {
			btMusic.setSelected(true);
		}
	
		// ------------ QUIT CONFIRM BOX ------------ //
		RectangularShape mRectang = new Rectangle(0, 0,
				SokobanActivity.CAMERA_WIDTH, SokobanActivity.CAMERA_HEIGHT);
		// Half-transparent black over the whole camera dims everything below while the quit layer
		// is shown.
		mRectang.setColor(0, 0, 0, 0.5f);
		getLayer(QUIT_BOX_LAYER).addEntity(mRectang);

		mSpriteForBoxQuit = new Sprite(
				(SokobanActivity.CAMERA_WIDTH - mBGConfirmQuitTextureRegion
						.getWidth()) / 2, BG_BUTTON_Y,
				mBGConfirmQuitTextureRegion);

		getLayer(QUIT_BOX_LAYER).addEntity(mSpriteForBoxQuit);

		// Added with addEntity and collected in boxListButton for the BoxListener rather than
		// through addComponent. The cloned region keeps this button's tile state apart from the
		// prompt's Yes button, which uses the original.
		btYes = new Button(context, mSpriteForBoxQuit.getX()
				+ DELTA_CONFIRM_YES_X, mSpriteForBoxQuit.getY()
				+ DELTA_CONFIRM_Y, mButtonYesTextureRegion.clone(),
				"", null);
		btYes.setId("ButtonYes");
		getLayer(QUIT_BOX_LAYER).addEntity(btYes);
		boxListButton.add(btYes);
		btYes.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// Releases the engine's music and sounds before finishing the activity.
				if (mMusic != null) {
					engine.getMusicManager().releaseAll();									
				}	
				engine.getSoundManager().releaseAll();			
				context.finish();
			}
		});

		btNo = new Button(context,
				btYes.getX() + btYes.getWidth() + DELTA_CONFIRM_NO_X, btYes.getY(),
				mButtonNoTextureRegion.clone(), "", null);
		btNo.setId("ButtonNo");
		getLayer(QUIT_BOX_LAYER).addEntity(btNo);
		boxListButton.add(btNo);
		btNo.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// Undoes only what showQuitConfirmBox changed; the logo and animation were never
				// hidden.
				getLayer(QUIT_BOX_LAYER).setVisible(false);
				mBoxListener.setActivate(false);
				setMenuButtonVisible(true);
			}
		});

		// listener deactivate box when touch outside box
		mBoxListener = new BoxListener(boxListButton);
		// showQuitConfirmBox and the No handler switch it on and off with setActivate.
		mBoxListener.setPriority(1);
		this.addOnSceneTouchListener(mBoxListener);
		
		// Sets the starting visibility of every layer from the first-run flag.
		isFirstTime();
	}

	private BoxMovingSprite mBoxBigSprite;
	private BoxMovingSprite mBoxSmallSprite;

	/**
	 * Starts or stops the physics update of both boxes together; the constructor passes the
	 * inverse of the activity's disable-animation flag.
	 */
	public void enableAnimation(boolean enabled) {
		mBoxSmallSprite.setUpdatePhysics(enabled);
		mBoxBigSprite.setUpdatePhysics(enabled);
	}

	/**
	 * Regions for buttons are cast to TiledTextureRegion, so a key that maps to a plain region
	 * throws ClassCastException while the scene is being built.
	 */
	private void initResource() {
		mBackgroundTextureRegion = ttMng.getTextureRegion("menuButtonTexture_bg_mainmenu");
		mBGConfirmQuitTextureRegion = ttMng.getTextureRegion("menuBGTexture_confirmbox_quit");
		mButtonYesTextureRegion =  (TiledTextureRegion)ttMng.getTextureRegion("menuBGTexture_yes_2x1");				
		mButtonNoTextureRegion = (TiledTextureRegion)ttMng.getTextureRegion("menuBGTexture_no_2x1");
		mButtonInfoTextureRegion =(TiledTextureRegion) ttMng.getTextureRegion("menuBGTexture_about_2x1");
		mButtonMusicTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("menuBGTexture_sound_2x1");
		mButtonPlayTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("menuBGTexture_play_1x2");
		mButtonHighScoreTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("menuBGTexture_highscores_2x1");	
		mButtonHelpTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("menuBGTexture_help_2x1");
		mButtonQuitTextureRegion =(TiledTextureRegion) ttMng.getTextureRegion("menuBGTexture_quit_2x1");
		mButtonMoreGameTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("menuBGTexture_moregames_2x1");
		mButtonSettingTextureRegion =(TiledTextureRegion) ttMng.getTextureRegion("menuBGTexture_settings_2x1");

		mButtonFullTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("menuButtonTexture_full_1x2");
		mLogoTextureRegion = ttMng.getTextureRegion("menuBGTexture_game_logo");
		mTextSoundTextureRegion = ttMng.getTextureRegion("menuBGTexture_text");

		mBoxSmallTextureRegion = ttMng.getTextureRegion("menuBGTexture_box2");
		mBoxBigTextureRegion = ttMng.getTextureRegion("menuBGTexture_box1");
		mBGButtonTextureRegion = ttMng.getTextureRegion("menuBGTexture_bg_button");
	}

	/**
	 * Field initialisers run before the constructor body, so this list already exists when
	 * createUI fills it.
	 */
	private ArrayList<Component> boxListButton = new ArrayList<Component>();
	private Button btYes;
	private Button btNo;
	private Sprite mSpriteBGButton;
	private Sprite mSpriteTextSound;

	/**
	 * On first run, only the sound prompt shows over the background. Otherwise the logo, animation
	 * and buttons show. The quit box is hidden in either case. Called at the end of createUI, by
	 * both prompt handlers and by clearChildScene.
	 */
	public void isFirstTime() {
		boolean firstTime = context.isFirstTime();
		getLayer(CONFIRM_SOUND_LAYER).setVisible(firstTime);
		getLayer(LOGO_LAYER).setVisible(!firstTime);
		getLayer(ANIMATE_LAYER).setVisible(!firstTime);		
		setMenuButtonVisible(!firstTime);
		getLayer(QUIT_BOX_LAYER).setVisible(false);
	}

	/**
	 * The child's textures are loaded before it is attached; clearChildScene later unloads the
	 * textures that the manager returns for that child.
	 */
	@Override
	public void setChildScene(Scene pChildScene) {		
		ttMng.loadTT(ttMng.getLoadTexture(pChildScene));
		super.setChildScene(pChildScene);
	}
	
	public void setMenuButtonVisible(boolean visible) {
		getLayer(BUTTON_LAYER).setVisible(visible);
	}

	/**
	 * Ignored while the first-run prompt is showing. Otherwise it plays the pop-up sound, hides
	 * the buttons, activates the outside-touch listener and then shows the box.
	 */
	public void showQuitConfirmBox() {
		if (!getLayer(CONFIRM_SOUND_LAYER).isVisible()) {
			context.getGameResourceManager().playSound(POP_UP);
			setMenuButtonVisible(false);
			mBoxListener.setActivate(true);
			getLayer(QUIT_BOX_LAYER).setVisible(true);
		}
	}	
	
	/**
	 * Destroys the full-screen button region before the superclass tears down the scene.
	 */
	@Override
	public void destroy() {
		mButtonFullTextureRegion.destroy();
		super.destroy();
	}
}
