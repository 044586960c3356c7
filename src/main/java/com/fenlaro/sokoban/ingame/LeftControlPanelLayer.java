/*
 * Builds and runs the in-game HUD layer: the surrounding panel sprites, an ad button, a stage
 * label, undo and menu buttons, a virtual d-pad, two overlapping 3x3 gem grids, a clock, push and
 * move counters and, for some Master-mode stages, a tutorial comment box. The constructor reads
 * mode, stage, collection id and map count from the scene and the status manager, builds every
 * sprite in createUI, then adds the tutorial box in checkState. Touches reach the buttons through
 * a DPadListener that is registered on the scene and walks boxListButton. The game scene drives
 * the clock and counters through setTextMove, setTextPush and the pause, resume and reset methods.
 */
package com.fenlaro.sokoban.ingame;

import android.content.Intent;
import android.net.Uri;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.CommentBox;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIListener;
import com.fenlaro.sokoban.resource.ResouceManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LeftControlPanelLayer extends DynamicCapacityLayer {

	private static final float DELTA_PUSH_Y = 1;
	private static final int DELTA_DPAD_Y = -17;
	private static final int DELTA_MENU_X = 5;
	public static final int LEFT_PANEL_WIDTH = 169;
	public static final int OFFSETGEM_X = 15;
	public static final int OFFSETGEM_Y = 107;
	private static final int DELTA_Y = 6;
	private static final float STAGE_Y = 6;
	private static final float TOP_Y = -1;
	private static final float VIRTUAL_DPAD_Y = 257;
	private static final int VITUAL_DPAD_X = -19;
	private static final float OFFSET_TEXT_PUSH = 88;
	private static final float OFFSET_TEXT_MOVE = 85;
	private static final float OFFSET_STAGE = 81;
	public static final String SOUND_UNDO = "sound_undo";
	private static final int MASTER = 1;
	private static final int CLASSIC = 0;

	/**
	 * Each grid has nine gems in three columns, so gemCollection holds two full grids in 18 slots.
	 */
	private static final int GEM_COUNT = 9;
	private static final int GEM_COLUMN = 3;
	private String time_clock = "00:00";
	private ArrayList<Component> boxListButton = new ArrayList<Component>();
	private MenuIngameScene mMenuIngame;

	private String typeMode = "classic";
	private int gameMode;
	private SokobanGameScene mScene;
	private SokobanActivity mContext;
	private GUIListener mBoxListener;
	private FontTextureRegion mFont;
	public VitualDPad mVitualDPad;
	/**
	 * Slots 0 to 8 form the stage grid filled by initGemStatus; slots 9 to 17 form the grid filled
	 * by initGemInvi.
	 */
	private GemSprite[] gemCollection = new GemSprite[18];
	public SpriteChangeableText mStageSprite;
	private SpriteChangeableText mBoxPushSprite;
	private SpriteChangeableText mBoxMoveSprite;
	private CommentBox commentBox;
	private Texture commentTexture;
	private TextureRegion commentegion;

	/**
	 * -1 means no tutorial position was chosen; initCommentResource builds a comment box only when
	 * commentX is at least 0.
	 */
	private int commentX = -1;
	private int commentY = -1;
	private Button mButtonMenu;
	private Button mButtonUndoReset;
	private String level;
	private int stage;
	private ResouceManager ttMng;
	private Engine mEngine;
	private Button mButtonAdver;
	private int totalStage;

	private Sprite mLeftSprite;
	private Sprite mBottomSprite;
	private Sprite mTopSprite;
	private TextureRegion mLeftPanelTextureRegion;
	private TextureRegion mBottomPanelTextureRegion;
	private TextureRegion mTopPanelTextureRegion;
	private TextureRegion mRightPanelTextureRegion;
	private Sprite mRightSprite;

	private TiledTextureRegion mStageTiledTextureRegion;
	private TiledTextureRegion mBGTiledDpadTextureRegion;
	private TiledTextureRegion mDapTiledTextureRegion;
	private TiledTextureRegion mClockTiledTextureRegion;
	private TiledTextureRegion mButtonMenuTextureRegion;
	private TiledTextureRegion mBoxPushTextureRegion;
	private TiledTextureRegion mBoxMoveTextureRegion;
	private TiledTextureRegion mAdTextureRegion;
	private TiledTextureRegion mButtonUndoResetTextureRegion;
	private TiledTextureRegion mGemTiledTextureRegion;

	private ClockSprite mClockSprite;
	/**
	 * A cached copy of mEntities.size(), updated under the list's lock by every add, remove and
	 * clear override; onManagedDraw loops up to this count.
	 */
	private int entityCount = 0;

	private int currentMove = VitualDPad.NON;

	/**
	 * Every field read here is used by createUI, so these assignments must come before it.
	 */
	public LeftControlPanelLayer(Engine engine, SokobanActivity context,
			SokobanGameScene scene) {
		super();
		this.mScene = scene;
		this.mContext = context;
		this.mEngine = engine;
		this.mFont = scene.getIngameLayer().getFont();
		this.ttMng = (ResouceManager) context.getGameResourceManager();
		gameMode = scene.getIngameLayer().getMode();
		stage = mScene.getIngameLayer().getStage();

		this.level = mContext.getGameStatusManager().getCurrentStatus()
				.getCollectionId();
		this.totalStage = mContext.getGameStatusManager().getCurrentStatus()
				.getNumberMap();
		// This needs level and stage, which are read just above. It runs after createUI, so any
		// comment box is the last entity and is drawn over every panel.
		createUI();
		checkState();

		// The menu scene is built only outside the editor, which matches the menu button's
		// listener: it touches mMenuIngame only in its non-editor branch.
		if (!SokobanActivity.isEditor)
			mMenuIngame = new MenuIngameScene(engine, context);

	}

	@Override
	public void addEntity(IEntity pEntity) {
		// Recounting inside the same lock keeps entityCount equal to the list size after each add.
		synchronized (mEntities) {
			mEntities.add(pEntity);
			entityCount = mEntities.size();
		}
	}

	public void checkState() {
		String src = "";

		// Positions are laid out for a 720-pixel-wide camera, and a quarter of the extra width
		// shifts some boxes. With a width of 800, offsetX is 20 and the popup box sits at x 384 +
		// 80 = 464; a narrower camera gives a negative shift.
		int offsetX = (SokobanActivity.CAMERA_WIDTH - 720) / 4;
		// Tutorials appear only in Master mode. No two tests share a level and stage pair, so at
		// most one runs; when none matches, src stays empty and no box is built.
		if (gameMode == MASTER) {
			if (level.equals("01") && stage == 1) {
				commentX = SokobanActivity.CAMERA_WIDTH - 320;
				commentY = 20;
				src = "gfx/ingame/tutorial/box_tutorial.png";
			}

			if (level.equals("02") && stage == 1) {
				commentX = 154;
				commentY = 85;
				src = "gfx/ingame/tutorial/count_down_tutorial.png";

			}

			if (level.equals("01") && stage == 5) {
				commentX = 384 + 4 * offsetX;
				commentY = 63;
				src = "gfx/ingame/tutorial/popup_tutorial.png";

			}

			if (level.equals("04") && stage == 1) {
				commentX = 295 + offsetX;
				commentY = 160;
				src = "gfx/ingame/tutorial/key_tutorial.png";

			}

			if (level.equals("09") && stage == 1) {
				commentX = 326 + offsetX;
				commentY = 206;
				src = "gfx/ingame/tutorial/ice_tutorial.png";

			}

		}

		initCommentResource(src);

	}

	@Override
	public void clear() {
		synchronized (mEntities) {
			mEntities.clear();
			entityCount = mEntities.size();
		}
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	/**
	 * Order matters here: each sprite is added in draw order (later is drawn on top), and several
	 * positions are read from sprites built earlier, such as undo under the stage label and the
	 * push and move counters after the clock.
	 */
	private void createUI() {
		initResource();

		// Left Panel
		mLeftSprite = new Sprite(0, 0, mLeftPanelTextureRegion);
		this.addEntity(mLeftSprite);

		// Base Panel
		mBottomSprite = new Sprite(mLeftSprite.getX() + mLeftSprite.getWidth(),
				SokobanActivity.CAMERA_HEIGHT
						- mBottomPanelTextureRegion.getHeight() + 1,
				mBottomPanelTextureRegion);
		this.addEntity(mBottomSprite);
		// On cameras 720 pixels wide or narrower, the bottom panel moves 10 pixels left to overlap
		// the left panel. The clock below gets the same shift.
		if (SokobanActivity.CAMERA_WIDTH <= 720)
			mBottomSprite.setPosition(mLeftSprite.getX()
					+ mLeftSprite.getWidth() - 10, SokobanActivity.CAMERA_HEIGHT
					- mBottomPanelTextureRegion.getHeight() + 1);

		// Ad Panel
		mButtonAdver = new Button(mContext,
				(SokobanActivity.CAMERA_WIDTH - mAdTextureRegion
						.getTileWidth()) / 2 + 20,
				mTopPanelTextureRegion.getHeight() - 2, mAdTextureRegion, "",
				null);

		mButtonAdver.setId("Advertisement");
		this.addEntity(mButtonAdver);
		boxListButton.add(mButtonAdver);
		mButtonAdver.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component comp,
					TouchEvent pSceneTouchEvent) {

				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse("market://search?q=pub:example_publisher"));
				mContext.startActivity(goToMarket);
			}
		});

		// Top Panel
		mTopSprite = new Sprite(mLeftSprite.getX() + mLeftSprite.getWidth() - 2,
				TOP_Y, mTopPanelTextureRegion);
		this.addEntity(mTopSprite);

		// Stage

		mStageSprite = new SpriteChangeableText(
				(LEFT_PANEL_WIDTH - mStageTiledTextureRegion.getWidth()) / 2,
				STAGE_Y, mStageTiledTextureRegion, "11-11",
				mFont);

		this.addEntity(mStageSprite);
		// The collection id is parsed as a decimal number, so "09" becomes 9 and the label reads
		// "9-1", not "09-1".
		setStage(Integer.parseInt(level, 10), stage);

		// Right Panel
		mRightSprite = new Sprite(SokobanActivity.CAMERA_WIDTH
				- mRightPanelTextureRegion.getWidth(), TOP_Y,
				mRightPanelTextureRegion);
		this.addEntity(mRightSprite);

		mButtonUndoReset = new Button(mContext, mStageSprite.getX(),
				mStageSprite.getY() + mStageSprite.getHeight() + DELTA_Y,
				mButtonUndoResetTextureRegion, "", null);

		mButtonUndoReset.setId("UNDO");
		mButtonUndoReset.setClickSoundName(SOUND_UNDO);
		this.addEntity(mButtonUndoReset);
		boxListButton.add(mButtonUndoReset);
		mButtonUndoReset.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component comp,
					TouchEvent pSceneTouchEvent) {
				mScene.getIngameLayer().undo();

			}
		});

		// Button Menu
		mButtonMenu = new Button(mContext, SokobanActivity.CAMERA_WIDTH
				- mButtonMenuTextureRegion.getTileWidth() - DELTA_MENU_X,
				SokobanActivity.CAMERA_HEIGHT
						- mButtonMenuTextureRegion.getTileHeight(),
				mButtonMenuTextureRegion, "", null);
		mButtonMenu.setId("MENU");
		this.addEntity(mButtonMenu);
		boxListButton.add(mButtonMenu);
		mButtonMenu.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component comp,
					TouchEvent pSceneTouchEvent) {
				// The clock stops before either scene change, so time does not run while the menu
				// or editor is showing.
				mClockSprite.pauseTime();

				if (SokobanActivity.isEditor) {
					mContext.setScene("EDITOR_SCENE");
				} else {
					mMenuIngame.resetStage();
					mMenuIngame.checkStatusLite();
					mScene.setChildScene(mMenuIngame);
				}

			}
		});

		// VirtualDPAD
		mVitualDPad = new VitualDPad(this, VITUAL_DPAD_X, VIRTUAL_DPAD_Y,
				mDapTiledTextureRegion, mBGTiledDpadTextureRegion);
		mVitualDPad.setId("VIRTUALDPAD");
		this.addEntity(mVitualDPad);
		boxListButton.add(mVitualDPad);
		mVitualDPad.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component comp,
					TouchEvent pSceneTouchEvent) {
				// Passes the d-pad key to the scene as a move, the same path move(int) uses.
				mScene.setAction(mVitualDPad.getDePadKey());

			}
		});

		// Init gem collection
		initGemInvi();
		initGemStatus(mScene.getIngameLayer().getStage());

		// GUI listener
		mBoxListener = new DPadListener(boxListButton, mLeftSprite);
		mBoxListener.setPriority(3);
		mScene.addOnSceneTouchListener(mBoxListener);

		// Clock

		float pX = SokobanActivity.CAMERA_WIDTH - mLeftSprite.getWidth()
				- mRightSprite.getWidth();
		float deltaX = mBoxMoveTextureRegion.getWidth()
				+ mBoxPushTextureRegion.getWidth()
				+ mClockTiledTextureRegion.getWidth();

		mClockSprite = new ClockSprite(mLeftSprite.getX()
				+ mLeftSprite.getWidth() + (pX - deltaX) / 2, SokobanActivity.CAMERA_HEIGHT
				- mClockTiledTextureRegion.getHeight() - 1,
				mClockTiledTextureRegion, time_clock, typeMode, mFont, mEngine,
				mContext, mScene);
		this.addEntity(mClockSprite);
		if (SokobanActivity.CAMERA_WIDTH <= 720)
			mClockSprite.setPosition(mLeftSprite.getX()
					+ mLeftSprite.getWidth() + (pX - deltaX) / 2 - 10, SokobanActivity.CAMERA_HEIGHT
					- mClockTiledTextureRegion.getHeight() - 1);

		// Text Moves and Pushes

		// Push
		mBoxPushSprite = new SpriteChangeableText(mClockSprite.getX()
				+ mClockSprite.getWidth(),
				mClockSprite.getY(), mBoxPushTextureRegion,
				"8888", mFont);

		this.addEntity(mBoxPushSprite);
		// Shows "0000" until the scene reports pushes.
		setTextPush(0);

		// Move
		mBoxMoveSprite = new SpriteChangeableText(mBoxPushSprite.getX()
				+ mBoxPushSprite.getWidth(),
				mClockSprite.getY(), mBoxMoveTextureRegion,
				"8888", mFont);

		this.addEntity(mBoxMoveSprite);
		setTextMove(0);

		if (commentX > 0) {
		}

	}

	@Override
	public void destroy() {
		// Frees the shared font, the gem region the per-gem clones came from, and the menu scene
		// when one exists, then lets the parent layer tear down its entities.
		mFont.unloadFont();
		mGemTiledTextureRegion.destroy();
		if (mMenuIngame != null)
			mMenuIngame.destroy();
		super.destroy();
	}

	public float getGemPositionX(int column) {
		// Converts a grid column to an x offset inside the left panel; column 2 gives 2 *
		// GemSprite.width + 15.
		return GemSprite.width * column + OFFSETGEM_X;
	}

	public float getGemPositionY(int row) {
		return GemSprite.height * row + OFFSETGEM_Y;
	}

	public String getStringTime() {
		return this.mClockSprite.getTime();
	}

	public int getTotalSecondPlay() {
		return mClockSprite.getTotalSecond();
	}

	private void initCommentResource(String src) {

		if (!src.equals("")) {
			if (commentX >= 0) {

				// The tutorial image is loaded into its own 512x256 texture at the top-left
				// corner, and that texture stays loaded until unloadCommentBox unloads it.
				commentTexture = new Texture(512, 256, TextureOptions.BILINEAR);
				commentegion = TextureRegionFactory.createFromAsset(
						commentTexture, mContext, src, 0, 0);
				mEngine.getTextureManager().loadTexture(commentTexture);
				commentBox = new CommentBox(mContext, commentX, commentY,
						commentegion, this);
				this.addEntity(commentBox);
				// First in the list, so a touch on it goes to it before a panel button beneath.
				boxListButton.add(0, commentBox);
			}
		}

	}

	/**
	 * Shows the first stage - 1 gems and hides the rest, because gem i is visible only when i <=
	 * stage - 2. Stage 1 shows none and stage 4 shows gems 0, 1 and 2. Gems are created once, each
	 * with its own clone of the region, so calling this again for a new stage only changes
	 * visibility.
	 */
	public void initGemStatus(int stage) {

		for (int i = 0; i < GEM_COUNT; i++) {
			// Fills the grid row by row; gem 5 goes to row 1, column 2.
			int r = i / GEM_COLUMN;
			int c = i % GEM_COLUMN;

			if (gemCollection[i] == null) {
				gemCollection[i] = new GemSprite(r, c,
						mGemTiledTextureRegion.clone(), i);
				this.addEntity(gemCollection[i]);
			}

			if (i > stage - 2)
				gemCollection[i].setVisible(false);
			else {
				gemCollection[i].setVisible(true);
			}
		}
	}

	/**
	 * Uses the same grid as initGemStatus but stores gems in slots 9 to 17, and shows gem i only
	 * while i is below totalStage. A collection of five maps shows five gems.
	 */
	public void initGemInvi() {

		for (int i = 0; i < GEM_COUNT; i++) {
			int r = i / GEM_COLUMN;
			int c = i % GEM_COLUMN;

			if (gemCollection[i + GEM_COUNT] == null) {
				gemCollection[i + GEM_COUNT] = new GemSprite(r, c,
						mGemTiledTextureRegion.clone(), i + GEM_COUNT);
				this.addEntity(gemCollection[i + GEM_COUNT]);
			}

			if (i > totalStage - 1)
				gemCollection[i + GEM_COUNT].setVisible(false);
			else
				gemCollection[i + GEM_COUNT].setVisible(true);

		}
	}

	private void initResource() {
		mLeftPanelTextureRegion = ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_left_panel");
		mBGTiledDpadTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_dpadback_1x1");
		mDapTiledTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_dpad_2x1");
		mStageTiledTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_stage_1x1");

		mClockTiledTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_time_1x1");
		mBoxMoveTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_moves_1x1");
		mBoxPushTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_pushes_1x1");
		mButtonMenuTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_menu_2x1");

		mRightPanelTextureRegion = ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_right_panel");
		mTopPanelTextureRegion = ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_top_panel");
		mBottomPanelTextureRegion = ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_bottom_panel");
		mAdTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_ad_1x1");
		mButtonUndoResetTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_undo_2x1");

		mGemTiledTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("inGameLeftControlPanelTexture_gemscollection_9x2");

	}

	@Override
	protected void onManagedDraw(GL10 pGL) {

		// Draws entities in the order they were added, up to the cached count.
		for (int i = 0; i < entityCount; i++) {
			mEntities.get(i).onDraw(pGL);
		}

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	public void pauseClock() {
		mClockSprite.pauseTime();
	}

	public void remove(int id) {

	}

	@Override
	public boolean removeEntity(IEntity pEntity) {
		synchronized (mEntities) {
			boolean b = mEntities.remove(pEntity);
			entityCount = mEntities.size();
			return b;
		}

	}

	@Override
	public IEntity removeEntity(int pIndex) {

		synchronized (mEntities) {
			IEntity b = mEntities.remove(pIndex);
			entityCount = mEntities.size();
			return b;
		}

	}

	public void resetClock() {
		mClockSprite.restartTime();
	}

	public void resumeClock() {
		mClockSprite.resumeTime();
	}

	public void setTextMove(int numberMove) {

		// Pads the count with leading zeros to four digits: 37 becomes "0037". Counts of 10000 or
		// more are shown unpadded.
		String strMove = String.valueOf(numberMove);
		int lenghtMove = strMove.length();

		if (lenghtMove < 4) {
			if (lenghtMove > 0) {
				for (int i = 0; i < 4 - lenghtMove; i++) {
					strMove = "0" + strMove;
				}
			}
		}
		// The text starts 85 pixels into the sprite and is centred vertically on the font height.
		mBoxMoveSprite.setText(strMove, OFFSET_TEXT_MOVE, (mBoxMoveSprite
				.getHeight() - mFont.getHeight()) / 2);
	}

	public void setTextPush(int numberPush) {
		String strPush = String.valueOf(numberPush);
		int lenghtPush = strPush.length();

		if (lenghtPush < 4) {
			if (lenghtPush > 0) {
				for (int i = 0; i < 4 - lenghtPush; i++) {
					strPush = "0" + strPush;
				}
			}
		}
		// Uses the same padding as setTextMove, but the text starts 88 pixels in and sits 1 pixel
		// lower.
		mBoxPushSprite.setText(strPush, OFFSET_TEXT_PUSH, (mBoxPushSprite
				.getHeight() - mFont.getHeight()) / 2 + DELTA_PUSH_Y);
	}

	public void unloadCommentBox() {
		if (commentBox != null) {
			// The box leaves the entity list before it is destroyed, and the field is nulled so
			// later calls skip this step.
			removeEntity(commentBox);
			commentBox.destroy();
			commentBox = null;

		}
		if (commentTexture != null) {
			mEngine.getTextureManager().unloadTexture(commentTexture);
		}

	}

	/**
	 * Only rebuilds the label text, for example level 3 and stage 7 give "3-7". It does not change
	 * the stage field that getStage returns.
	 */
	public void setStage(int level, int stage) {

		String strLevel = String.valueOf(level);
		String strStage = String.valueOf(stage);
		String strStageTotal = strLevel + "-" + strStage;
		mStageSprite.setText(strStageTotal, OFFSET_STAGE, (mStageSprite.getHeight() - mFont.getHeight()) / 2);
	}

	public void resetDpad() {

		mVitualDPad.resetDpad();

	}

	public VitualDPad getVirtualDpad() {
		return mVitualDPad;
	}

	public void move(int position) {
		mScene.setAction(position);
	}

	public void vibrate() {
		if (mContext.getVibration()) {
			// Vibrates for 15 ms, and only when the activity's vibration setting is on.
			mEngine.vibrate(15);
		}
	}

	public void setMoveTimeUpdate() {
		mScene.getIngameLayer().setMoveUpdateTime();
	}

	public MenuIngameScene getMenuIngame() {
		return mMenuIngame;
	}

}
