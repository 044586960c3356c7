/*
 * Builds the pause menu shown as a child scene over the in-game scene: a half-transparent black
 * overlay on layer 0, the menu board and its buttons on layer 1, and a yes/no quit confirmation on
 * layer 2 that starts hidden. All of it is built once in the constructor from texture regions
 * fetched by key from the activity's resource manager. Most button listeners cast the engine's
 * current scene to SokobanGameScene to restart, change stage, open settings or close the menu.
 * resetStage reads the current collection status to enable or disable the next and previous stage
 * buttons and restores which layers are visible; until it runs, the stage fields are null.
 */
package com.fenlaro.sokoban.ingame;

import android.content.Intent;
import android.net.Uri;

import com.fenlaro.boxPrince.SettingScene;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapStatus;
import com.fenlaro.sokoban.resource.ResouceManager;
import com.fenlaro.sokoban.util.Common;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MenuIngameScene extends GUIScene {

	/**
	 * Indices into the three layers the constructor asks GUIScene for: 0 holds the dimming
	 * overlay, 1 the menu board and buttons, 2 the quit confirmation.
	 */
	private static final int QUIT_BOX_LAYER = 2;
	private static final int DELTA_YES_Y = 94;
	private static final int DELTA_YES_X = 26;
	private static final int DELTA_BUTTON_Y = 15;
	private static final int DELTA_MENU_X = 5;
	private static final int DELTA_FULL_Y = 6;
	private static final int DELTA_FULL = 8;
	private static final int BUTTON_LAYER = 1;
	/**
	 * Count of stacked buttons in the menu column (restart, setting, next, prev, quit), used only
	 * to centre that column vertically.
	 */
	private static final int NUMBER_BUTTON = 5;
	private static final int BLUR_LAYER = 0;

	/**
	 * Sound key played by showQuitBox when the confirmation opens.
	 */
	public static final String POP_UP = "sound_pop_up";

	private Button mButtonMenu;

	private Sprite mBoardQuitSprite;
	private Sprite mSpriteBoxMenuIngame;

	private Button mButtonYes;
	private Button mButtonNo;

	private Button mButtonRestart;
	private Button mButtonSetting;
	private Button mButtonQuit;
	private Button mButtonNext;
	private Button mButtonPrev;
	private Button mButtonMore;
	private Button mButtonFull;
	private Button mButtonWatchSolution;

	private TextureRegion mBGMenuIngameTextureRegion;
	private TiledTextureRegion mButtonRestartTextureRegion;
	private TiledTextureRegion mButtonSettingTextureRegion;
	private TiledTextureRegion mButtonQuitTextureRegion;
	private TiledTextureRegion mButtonYesTextureRegion;
	private TiledTextureRegion mButtonNoTextureRegion;
	private TextureRegion mBoardQuitTextureRegion;
	private TiledTextureRegion mButtonNextStageTextureRegion;
	private TiledTextureRegion mButtonPrevStageTextureRegion;
	private TiledTextureRegion mButtonMoreGameTextureRegion;
	private TiledTextureRegion mButtonFullVersionTextureRegion;
	private TiledTextureRegion mButtonWatchSolutionTextureRegion;
	private TiledTextureRegion mButtonMenuTextureRegion;

	private SokobanActivity mContext;
	private ResouceManager ttMng;

	/**
	 * Stage state filled by resetStage: the current map id is a 1-based number held as a string,
	 * and finishMap is compared against "yes".
	 */
	private String currentMapId;
	private int numberMap;
	private ArrayList<MapStatus> mMapStatus;
	private String finishMap;

	public MenuIngameScene(Engine engine, SokobanActivity context) {
		// The third argument is the layer count; the indices 0 to 2 used below depend on it.
		super(engine, "INGAME_MENU_SCENE", 3);
		ttMng = (ResouceManager) context.getGameResourceManager();
		mContext = context;
		// creatUI reads ttMng and mContext, so both must be assigned before it runs.
		creatUI();
	}

	private void creatUI() {
		// init resource
		initResource();
		// Blur background
		RectangularShape mRectang = new Rectangle(0, 0, SokobanActivity.CAMERA_WIDTH, SokobanActivity.CAMERA_HEIGHT);
		// Alpha 0.5 dims the game behind the menu without hiding it.
		mRectang.setColor(0f, 0f, 0f, 0.5f);
		getLayer(BLUR_LAYER).addEntity(mRectang);
		// button more game
		mButtonMore = new Button(mContext, SokobanActivity.CAMERA_WIDTH - mButtonFullVersionTextureRegion.getTileWidth() - DELTA_FULL, DELTA_FULL_Y, mButtonMoreGameTextureRegion, "", null);
		mButtonMore.setId("btMoreGame");
		addComponent(mButtonMore, getLayer(BUTTON_LAYER));
		mButtonMore.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				Common.openAndSubmitSearchQueryToMarket(mContext, "pub:examplestudio");
			}
		});
		// button full version
		mButtonFull = new Button(mContext, SokobanActivity.CAMERA_WIDTH - mButtonFullVersionTextureRegion.getTileWidth() - DELTA_FULL, DELTA_FULL_Y, mButtonFullVersionTextureRegion, "", null);
		mButtonFull.setId("ButtonFull");
		addComponent(mButtonFull, getLayer(BUTTON_LAYER));
		mButtonFull.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.examplestudio.boxPrince.full"));
				mContext.startActivity(goToMarket);
			}
		});
		// Must come after mButtonFull is created, since checkStatusLite touches it.
		checkStatusLite();
		// Stacked under the full-version button, DELTA_FULL below it; the hidden button's position
		// is still used for layout.
		mButtonWatchSolution = new Button(mContext, mButtonFull.getX(), mButtonFull.getY() + mButtonFull.getHeight() + DELTA_FULL, mButtonWatchSolutionTextureRegion, "", null);
		mButtonWatchSolution.setId("buttonWatch");
		addComponent(mButtonWatchSolution, getLayer(BUTTON_LAYER));
		mButtonWatchSolution.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				// The buy scene becomes a child of this menu, and the button layer is hidden so
				// the menu buttons do not show through it.
				mContext.getBuyScene().setColorBackGround(false);
				setChildScene(mContext.getBuyScene());
				setVisibleLayerButton(false);
			}
		});

		// button menu
		mButtonMenu = new Button(mContext, SokobanActivity.CAMERA_WIDTH - mButtonMenuTextureRegion.getTileWidth() - DELTA_MENU_X, SokobanActivity.CAMERA_HEIGHT - mButtonMenuTextureRegion.getTileHeight(), mButtonMenuTextureRegion, "", null);
		mButtonMenu.setId("MENU");
		addComponent(mButtonMenu, getLayer(BUTTON_LAYER));
		mButtonMenu.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				// The cast assumes the engine's current scene is the SokobanGameScene this menu is
				// attached to; any other scene throws ClassCastException.
				SokobanGameScene ingameScene = ((SokobanGameScene) engine.getScene());
				// Resumes the game clock, then detaches this menu so play continues.
				ingameScene.getControlPanel().resumeClock();
				ingameScene.clearChildScene();
			}
		});
		// Menu background
		mSpriteBoxMenuIngame = new Sprite((SokobanActivity.CAMERA_WIDTH - mBGMenuIngameTextureRegion.getWidth()) / 2, (SokobanActivity.CAMERA_HEIGHT - mBGMenuIngameTextureRegion.getHeight()) / 2, mBGMenuIngameTextureRegion);
		getLayer(BUTTON_LAYER).addEntity(mSpriteBoxMenuIngame);

		// Restart Button
		float pRestartX = (mSpriteBoxMenuIngame.getX() + (mSpriteBoxMenuIngame.getWidth() - mButtonRestartTextureRegion.getTileWidth()) / 2f);
		// Centres the whole column of five buttons and four 15-pixel gaps inside the board: with
		// board y 100, board height 400 and tile height 50, y = 100 + (400 - 250 - 60) / 2 = 145.
		float pRestartY = mSpriteBoxMenuIngame.getY() + (mSpriteBoxMenuIngame.getHeight() - mButtonRestartTextureRegion.getTileHeight() * NUMBER_BUTTON - DELTA_BUTTON_Y * (NUMBER_BUTTON - 1)) / 2f;
		mButtonRestart = new Button(mContext, pRestartX, pRestartY, mButtonRestartTextureRegion, "", null);
		mButtonRestart.setId("Restart");
		mButtonRestart.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				SokobanGameScene ingameScene = ((SokobanGameScene) engine.getScene());
				// Replays the stage, restarts the clock from zero, then closes the menu; next and
				// prev below change stage without resetting the clock.
				ingameScene.getIngameLayer().replayStage();
				ingameScene.getControlPanel().resetClock();
				ingameScene.clearChildScene();

			}
		});
		addComponent(mButtonRestart, getLayer(BUTTON_LAYER));
		// Setting Button
		mButtonSetting = new Button(mContext, pRestartX, mButtonRestart.getY() + mButtonRestart.getHeight() + DELTA_BUTTON_Y, mButtonSettingTextureRegion, "", null);
		mButtonSetting.setId("Setting");
		addComponent(mButtonSetting, getLayer(BUTTON_LAYER));
		mButtonSetting.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				// A new SettingScene is built on every press and attached to the game scene
				// itself, not to this menu.
				SettingScene mSettingScene = new SettingScene(engine, mContext);
				SokobanGameScene ingameScene = ((SokobanGameScene) engine.getScene());
				ingameScene.setChildScene(mSettingScene);
			}
		});
		// Next Stage Button
		mButtonNext = new Button(mContext, pRestartX, mButtonSetting.getY() + mButtonSetting.getHeight() + DELTA_BUTTON_Y, mButtonNextStageTextureRegion, "", null);
		mButtonNext.setId("NextStage");
		addComponent(mButtonNext, getLayer(BUTTON_LAYER));
		mButtonNext.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				SokobanGameScene ingameScene = ((SokobanGameScene) engine.getScene());
				// Whether this button can be pressed is decided by updateStatusButtonNext during
				// resetStage.
				ingameScene.getIngameLayer().nextStage();
				ingameScene.clearChildScene();

			}
		});
		// Prev Stage Button
		mButtonPrev = new Button(mContext, pRestartX, mButtonNext.getY() + mButtonNext.getHeight() + DELTA_BUTTON_Y, mButtonPrevStageTextureRegion, "", null);
		mButtonPrev.setId("PrevStage");
		addComponent(mButtonPrev, getLayer(BUTTON_LAYER));
		mButtonPrev.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				SokobanGameScene ingameScene = ((SokobanGameScene) engine.getScene());
				ingameScene.getIngameLayer().prevStage();
				ingameScene.clearChildScene();
			}
		});
		// Quit Button
		mButtonQuit = new Button(mContext, pRestartX, mButtonPrev.getY() + mButtonPrev.getHeight() + DELTA_BUTTON_Y, mButtonQuitTextureRegion, "", null);
		mButtonQuit.setId("Quit");
		addComponent(mButtonQuit, getLayer(BUTTON_LAYER));
		mButtonQuit.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				showQuitBox();
			}
		});
		// Board Quit
		mBoardQuitSprite = new Sprite((SokobanActivity.CAMERA_WIDTH - mBoardQuitTextureRegion.getWidth()) / 2, (SokobanActivity.CAMERA_HEIGHT - mBoardQuitTextureRegion.getHeight()) / 2, mBoardQuitTextureRegion);
		getLayer(QUIT_BOX_LAYER).addEntity(mBoardQuitSprite);
		// Button Yes ---> map collection scene
		mButtonYes = new Button(mContext, mBoardQuitSprite.getX() + DELTA_YES_X, mBoardQuitSprite.getY() + DELTA_YES_Y, mButtonYesTextureRegion, "", null);
		mButtonYes.setId("Yes");
		addComponent(mButtonYes, getLayer(QUIT_BOX_LAYER));
		mButtonYes.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				// Leaves the game for the map collection scene, selected by name.
				mContext.setScene("mapCollectionScene");
			}
		});
		// Button No ---> Quay về Game
		mButtonNo = new Button(mContext, mBoardQuitSprite.getX() + mBoardQuitSprite.getWidth() - mButtonNoTextureRegion.getTileWidth() - DELTA_YES_X, mButtonYes.getY(), mButtonNoTextureRegion, "", null);
		mButtonNo.setId("No");
		addComponent(mButtonNo, getLayer(QUIT_BOX_LAYER));
		mButtonNo.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {

				SokobanGameScene ingameScene = ((SokobanGameScene) engine.getScene());
				ingameScene.getControlPanel().resumeClock();
				ingameScene.clearChildScene();
			}
		});
		// The confirmation stays hidden until showQuitBox runs.
		getLayer(QUIT_BOX_LAYER).setVisible(false);

	}

	/**
	 * Swaps the menu buttons for the confirmation: layer 2 is shown and layer 1 hidden, so the two
	 * button sets are never visible together; the clock is not touched here.
	 */
	public void showQuitBox() {
		getLayer(QUIT_BOX_LAYER).setVisible(true);
		setVisibleLayerButton(false);
		mContext.getGameResourceManager().playSound(POP_UP);
	}

	/**
	 * checkStatusLite runs again after every change so the full-version button stays hidden even
	 * when the layer is shown again.
	 */
	public void setVisibleLayerButton(boolean value) {
		getLayer(BUTTON_LAYER).setVisible(value);
		checkStatusLite();
	}

	public void checkStatusLite() {
		// Hides the full-version button unconditionally.
		mButtonFull.setVisible(false);
	}

	/**
	 * The casts assume the manager stores tiled regions under these keys; a plain region would
	 * throw ClassCastException. The menu background and quit board are used as plain regions.
	 */
	private void initResource() {
		mBGMenuIngameTextureRegion = ttMng.getTextureRegion("igMenuBGMenuIngameTextureRegion");
		mButtonRestartTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igMenuButtonRestartTextureRegion");
		mButtonSettingTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igMenuButtonSettingTextureRegion");
		mButtonQuitTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igMenuButtonQuitTextureRegion");
		mButtonYesTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("qbButtonYesTextureRegion");
		mButtonNoTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("qbButtonNoTextureRegion");
		mBoardQuitTextureRegion = ttMng.getTextureRegion("qbBoardQuitTextureRegion");
		mButtonNextStageTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igMenuButtonNextStageTextureRegion");
		mButtonPrevStageTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igMenuButtonPrevStageTextureRegion");
		mButtonMoreGameTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("gMenuButtonMoreGameTextureRegion");
		mButtonFullVersionTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igMenuButtonFullVersionTextureRegion");
		mButtonWatchSolutionTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igMenuButtonWatchSolutionTextureRegion");
		mButtonMenuTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("inGameLeftControlPanelTexture_menu_2x1");
	}

	/**
	 * Next is enabled only when the map number is at least 1, the current map is finished and it
	 * is not the last map. With 20 maps, map "5" finished enables it; map "20" or an unfinished
	 * map disables it. A non-numeric id throws NumberFormatException.
	 */
	private void updateStatusButtonNext() {
		int mCurrentMap = Integer.parseInt(currentMapId);
		if (mCurrentMap >= 1 && finishMap.equals("yes") && mCurrentMap < numberMap) {
			mButtonNext.setEnable(true);
			mButtonNext.setStatus(Button.NORMAL_TILED);
		} else {
			mButtonNext.setEnable(false);
		}
	}

	/**
	 * Only map id "1" disables Prev, using a string comparison.
	 */
	private void updateStatusButtonPrev() {
		if (currentMapId.equals("1"))
			mButtonPrev.setEnable(false);
		else {
			mButtonPrev.setEnable(true);
			mButtonPrev.setStatus(Button.NORMAL_TILED);
		}
	}

	@Override
	public void destroy() {
		// Only the more-game and full-version regions are destroyed here before the base cleanup;
		// the other regions from the resource manager are left alone.
		mButtonMoreGameTextureRegion.destroy();
		mButtonFullVersionTextureRegion.destroy();
		super.destroy();
	}

	public void resetStage() {
		// Reads the collection that is currently selected in the game status manager.
		CollectionStatus mCollectionStatus = mContext.getGameStatusManager().getCurrentStatus();
		currentMapId = mCollectionStatus.getCurrentMapId();
		mMapStatus = mCollectionStatus.getMapStatus();
		numberMap = mCollectionStatus.getNumberMap();
		// Map ids are 1-based and the status list is 0-based, so id "3" reads index 2; an id past
		// the list size throws IndexOutOfBoundsException.
		finishMap = mMapStatus.get(Integer.parseInt(currentMapId) - 1).getStatusFinishMap();
		// Restores the default view so the menu opens on its buttons, even if it was last left
		// with the quit box or buy scene showing.
		getLayer(BUTTON_LAYER).setVisible(true);
		getLayer(QUIT_BOX_LAYER).setVisible(false);
		updateStatusButtonNext();
		updateStatusButtonPrev();
	}

}
