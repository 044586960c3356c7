/*
 * Runs one board of a box-pushing puzzle on a 12 by 14 grid, where each square holds a stack of
 * cells built from up to three map layers, with null entries standing for water. startNewGame
 * loads a map from CollectionMetadata and builds the stacks through initLayer, keeping a boot copy
 * of them that resetLayer restores on replay. Moves arrive from the arrow keys, the virtual D-pad
 * and touch listeners through updateMove, which passes them to changeSokobanCells and records each
 * step in two history strings that undo pops. onUpdate and onDraw walk the stacks layer by layer,
 * and a cleared map leads through showStagePass and nextStage to scoring, saving progress and
 * loading the next stage. When a map holds both a prince and a princess, touching their portraits
 * switches which one is moved.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.ingame.GameStatusManager;
import com.fenlaro.sokoban.ingame.LeftControlPanelLayer;
import com.fenlaro.sokoban.ingame.LevelCompleteScene;
import com.fenlaro.sokoban.ingame.LoseScene;
import com.fenlaro.sokoban.ingame.MapEditorScene;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.ingame.StageCompleteScene;
import com.fenlaro.sokoban.ingame.StageScore;
import com.fenlaro.sokoban.ingame.VitualDPad;
import com.fenlaro.sokoban.model.CellInfo;
import com.fenlaro.sokoban.model.CollectionMetadata;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapStatus;
import com.fenlaro.sokoban.resource.ResouceManager;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AccelerationInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.IEntityMatcher;

/**
 * Implements ILayer, but the entity methods here do nothing or return null, false or 0-based sums;
 * the board is updated and drawn from its own grid in onUpdate and onDraw.
 */
public class InGameLayer implements ILayer{
	/**
	 * Row count of the grid; the row index i changes with 'u' (minus 1) and 'd' (plus 1).
	 */
	public static final int							HEIGHT						= 12;
	/**
	 * Column count of the grid; the column index j changes with 'l' (minus 1) and 'r' (plus 1).
	 */
	public static final int 						WIDTH						= 14;
	/**
	 * Indices into ingameSound; slots without a sound stay null and playSound ignores them.
	 */
	public static final int BOX_IN_DES_SOUND = 0;
	public static final int KEY_ONLOCK_SOUND = 1;
	public static final int DROP_INTO_WATER_SOUND = 2;
	public static final int EXPLOSION_SOUND = 3;
	public static final int PUSH_BOX_SOUND = 4;
	public static final int COUND_DOWN_SOUND = 6;
	public static final int SELECT_CHAR_SOUND = 5;
	public static final int SOUND_COUNT = 10;
	/**
	 * Cell value of the prince, and the value updateManStatus gives whichever character is active;
	 * the idle one is set to BLOCK instead.
	 */
	public static final int MAN = 53;
	public static final int PRINCESS = 54;
	/**
	 * Scoring: a collection with id n gives (n - 1) * 20 + 100 base points per stage number.
	 */
	private static final int DELTA_RATE			= 20;
	private static final int RATE						= 100;
	/**
	 * Entries drawn and updated per square; LAYER_0..LAYER_2 and ENABLE are compared with stack
	 * sizes, not with stack indices.
	 */
	private static final int TOTAL_LAYER					= 3;
	private static final int LAYER_2						= 3;
	private static final int LAYER_1						= 2;
	private static final int LAYER_0						= 1;
	/**
	 * Map layer values: DISABLE adds no stack entry at all, WATER adds a null entry.
	 */
	private static final int DISABLE					= 0;
	private static final int ENABLE						= 1;
	private static final int WATER						= 2;
	private static final int	CLASSIC						= 0;
	private static final int	MASTER						= 1;
	private static final String	FINISH						= "yes";
	private static final int	LIMITED_UNDO				= 0;
	/**
	 * Map cell values; any value of BLOCK or more counts as immovable when pushed against.
	 */
	private static final int	BLOCK						= 101;
	private static final int	KEY							= 67;
	private static final int	ICE_BOX						= 71;
	private static final int	LOCK						= 31;
	private static final int COUNT_BOX					= 61;
	private static final int BOX						= 59;
	private static final int GOAL						= 29;
	private static final int SPACE						= 23;
	/**
	 * Lowest score a cleared stage can be given.
	 */
	private static final int MINIMUM_SCORE						= 10;
	public static String MAP_EDITOR_PATH = "/sdcard/examplestudio/sokoban/01.xml";
	private int								moves;
	private int bestMoves;
	private int pushes;
	private int bestPushes;
	/**
	 * One character per recorded step: lowercase for a walk, uppercase for a push; undo reads and
	 * removes the last one.
	 */
	private String moveListChar = "";
	/**
	 * Runs parallel to moveListChar with 'M' for a step by the prince and 'F' for the other
	 * character, so undo can switch back to the one who moved.
	 */
	private String	moveAccChar		= "";

	/**
	 * Counted into the score at 2 points per undo.
	 */
	private int			numberUndo = 0;
	private int				pointMap;
	private int				bestPointMap;
	private String						times;
	/**
	 * Idle timer; onManagedUpdate plays the free animation once more than 20000 ms have passed
	 * since it was last set.
	 */
	private long lastUpdateTime;
	/**
	 * Set by checkStagePass; while true updateMove ignores input.
	 */
	public boolean						isStageComplete;
	/**
	 * False while startNewGame rebuilds the board; input, replay, drawing and cell updates wait
	 * for it.
	 */
	public boolean						isRestartComplete;

	private int								stage;
	private int								gameMode;
	public Sound[] ingameSound = new Sound[SOUND_COUNT];
	private GameStatusManager				mGameStatus;
	private SokobanActivity					mContext;
	private Engine							mEngine;
	
	private SokobanGameScene				mScene;

	private FontTextureRegion			mFont;
	private AnimatedSprite	mPrinceSprite;
	private AnimatedSprite mPrincessSprite;
	private AnimatedSprite waterSprite;
	public TiledTextureRegion mManOverWaterTiledTexturegion;
	public TiledTextureRegion mPrincessOverWaterTextureRegion;
	private ArrayList<TextureRegion> mListEffects		= new ArrayList<TextureRegion>();

	private TiledTextureRegion				mGoalTextureRegion;
	private TiledTextureRegion				mLockTextureRegion;
	private TiledTextureRegion				mBoxTextureRegion;
	private TiledTextureRegion				mIceBoxTextureRegion;
	private TiledTextureRegion				mKeyTextureRegion;
	private TiledTextureRegion				mCountBoxTextureRegion;
	private TiledTextureRegion				mManTextureRegion;
	private TiledTextureRegion				mPrincessCharTextureRegion;
	private TiledTextureRegion mPrincessTextureRegion;
	public TiledTextureRegion mNumberTextureRegion;
	private TiledTextureRegion mTNTTextureRegion;
	private TiledTextureRegion				mTreeTextureRegion;
	private TiledTextureRegion				mSpaceTextureRegion;
	/**
	 * Character that moves now; either mPrince or mPrincess.
	 */
	public ManCell							mManCell;
	public ManCell mPrince;
	private ManCell mPrincess;
	/**
	 * Live board: for each [row][column] a stack whose index 0 is the lowest entry; entries may be
	 * null for water.
	 */
	private ArrayList[][]					mSokobanCells;
	/**
	 * The stacks as first built, holding the same cell objects as the live board; resetLayer
	 * copies them back on replay and null forces a fresh initLayer.
	 */
	private ArrayList[][]					mBootSokobanCells;
	private ArrayList<CellInfo>				mCellInforList;
	/**
	 * Map values for the current stage, read by initLayer as [row][column][map layer].
	 */
	private int[][][]	mapInforList;
	int[][] mapInforLayer0 = new int[HEIGHT][WIDTH];
	int[][] mapInforLayer1 = new int[HEIGHT][WIDTH];
	int[][] mapInforLayer2 = new int[HEIGHT][WIDTH];
	/**
	 * Filled by updateCellInfo: goals that can be hidden, boxes that can appear, and cells that
	 * can be removed, each switched by the updateVisible and updateRemoveable methods.
	 */
	private ArrayList<GoalCell>				invisibleGoalList;
	private ArrayList<BoxCell> invisibleBoxList;
	private ArrayList<SokobanCell> removeBoxList;
	/**
	 * Time of the last setMoveUpdateTime call; onManagedUpdate repeats the D-pad move once when it
	 * is more than 50 ms old, then clears it to 0.
	 */
	public long moveUpdateTime = 0;
	
	private ResouceManager ttMng;
	public boolean					isSoundOn;
	private TiledTextureRegion				mPrinceTextureRegion;
	private StageCompleteScene				mStageCompleteScene;

	/**
	 * Boxes registered through addBowedBox, such as ice boxes pushed in changeSokobanCells; while
	 * one still slides or blows, moves, undo, replay or a character switch are refused.
	 */
	ArrayList<SokobanCell> blowedBoxList = new ArrayList<SokobanCell>();
	Scene.IOnSceneTouchListener	mIOnSceneTouchListener		= new SlideTouchInGameListener(this);
	/**
	 * Switches the active character when a portrait is pressed and released; registered by
	 * initLayer only for maps with both characters.
	 */
	private Scene.IOnSceneTouchListener	changeCharTouchListener = new Scene.IOnSceneTouchListener() {

											private boolean	hasTouchDown;

											@Override
											public void setPriority(int pPriority) {
											}

											@Override
											public int getPriority() {
												// Fixed priority -2 passed to the scene's listener
												// ordering.
												return -2;
											}

											@Override
											public void onCancelEvent(
													Scene pScene,
													TouchEvent pSceneTouchEvent) {
											}

											@Override
											public boolean onSceneTouchEvent(
													Scene pScene,
													TouchEvent pSceneTouchEvent) {
												// Scene coordinates cut to whole numbers before the
												// portrait hit test.
												int x = (int) pSceneTouchEvent
														.getX();
												int y = (int) pSceneTouchEvent
														.getY();
												boolean isTouch = false;
												// A press counts only when it lands on a portrait,
												// and only then is the gesture armed.
												if (pSceneTouchEvent
														.getAction() == TouchEvent.ACTION_DOWN) {
													ManCell aMancell = getChar(x,
															y);
													if (aMancell == null) {
														isTouch = false;
													} else {
														isTouch = true;
														hasTouchDown = true;
													}
												} else if (pSceneTouchEvent
														.getAction() == TouchEvent.ACTION_MOVE) {
													// Moves are consumed only while a gesture that began
													// on a portrait is armed.
													isTouch = hasTouchDown;
												} else if (pSceneTouchEvent
														.getAction() == TouchEvent.ACTION_UP) {
													// Without the princess portrait there is no second
													// character, so the release is not consumed.
													if(mPrincessSprite == null) {
														isTouch = false;
													}else {
														if (hasTouchDown) {
															isTouch = true;
														} else {
															// A release with no armed press is left for the
															// other touch listeners.
															return false;
														}
														// Disarmed before the checks below, so a refused
														// switch also ends the gesture.
														hasTouchDown = false;
														for(int i = 0; i < blowedBoxList.size(); i++) {
															SokobanCell sCell = blowedBoxList.get(i);
															// The switch is refused while an ice box from
															// blowedBoxList is still sliding.
															if(sCell.getName().equals("ICE_CELL") && !((IceBox)sCell).isFinishMove) return true;
														}
														// The release must also land on a portrait;
														// releasing elsewhere consumes the event but
														// switches nothing.
														ManCell aMancell = getChar(x,y);
														if (aMancell == null) {
															return true;
														}
														// 15 ms vibration only when the player enabled
														// vibration.
														if(mContext.getVibration()){
															mEngine.vibrate(15);
														}
														// Either portrait toggles the character: if the
														// princess is active the prince is chosen, otherwise
														// the princess.
														boolean isPrince = mManCell != mPrince;
														updateManStatus(isPrince);
														if(isSoundOn) playSound(SELECT_CHAR_SOUND);
													}
												}
												return isTouch;
											}

											// Inclusive bounding-box test; the prince is tested
											// first, so a point in both portraits picks him, and
											// null comes back unless both portraits exist.
											private ManCell getChar(int x, int y) {
												ManCell aMancell = null;
												if (mPrinceSprite != null
														&& mPrincessSprite != null) {
													if (x >= mPrinceSprite
															.getX()
															&& x <= mPrinceSprite
																	.getX()
																	+ mPrinceSprite
																			.getWidth()
															&& y >= mPrinceSprite
																	.getY()
															&& y <= mPrinceSprite
																	.getY()
																	+ mPrinceSprite
																			.getHeight()) {
														aMancell = mPrince;
													} else if (x >= mPrincessSprite
															.getX()
															&& x <= mPrincessSprite
																	.getX()
																	+ mPrincessSprite
																			.getWidth()
															&& y >= mPrincessSprite
																	.getY()
															&& y <= mPrincessSprite
																	.getY()
																	+ mPrincessSprite
																			.getHeight()) {
														aMancell = mPrincess;
													}
												}
												return aMancell;
											}
										};
	private String theme;
	
	private CollectionMetadata mCollectionMetadata;

	/**
	 * Order matters: textures and the font load before StageCompleteScene is built with that font,
	 * and mSokobanCells must exist before startNewGame synchronizes on it. The editor always plays
	 * stage 1 in MASTER mode; otherwise the mode comes from the collection type ("classic" gives
	 * CLASSIC, anything else MASTER) and the stage from the saved map id.
	 */
	public InGameLayer(SokobanActivity mContext, Engine mEngine, SokobanGameScene mSokobanGameScene) {
		this.mContext = mContext;
		this.mEngine = mEngine;
		this.mScene = mSokobanGameScene;
		mGameStatus = mContext.getGameStatusManager();
		ttMng = (ResouceManager) mContext.getGameResourceManager();
		initTextureRegion();
		mStageCompleteScene = new StageCompleteScene(mEngine, mContext, this, mFont,
				new StageScore("00:00", 1, 1, 1, 1, 1, 1));
		initSound();
		isSoundOn = mContext.getSoundEffect();
		// A placeholder array for startNewGame to lock on; initLayer replaces it with filled
		// stacks.
		mSokobanCells = new ArrayList[HEIGHT][WIDTH];
		if (!SokobanActivity.isEditor) {
			if (mContext.getGameStatusManager().getCurrentStatus().getType().equals("classic")) {
				gameMode = CLASSIC;
			} else {
				gameMode = MASTER;
			}
			loadCollectionMetadata();
			stage = Integer.parseInt(mContext.getGameStatusManager().getCurrentStatus().getCurrentMapId());
		} else {
			gameMode = MASTER;
			loadCollectionMetadataForEditor();
			stage = 1;
		}
		startNewGame(stage);
		mSokobanGameScene.addOnSceneTouchListener(mIOnSceneTouchListener);
	}

	/**
	 * Registers a box whose sliding or blowing must finish before other actions; removeBowedBox
	 * takes it out again.
	 */
	public void addBowedBox(SokobanCell box) {
		blowedBoxList.add(box);
	}
	/**
	 * Pushes the cell on top of the stack; squares outside the grid are ignored without error.
	 */
	public void addCell(SokobanCell cell, int i, int j) {
		if (!isOutOfBounds(i, j)) {
			mSokobanCells[i][j].add(cell);
		}
	}
	@Override
	public void addEntity(IEntity pEntity) {

	}

	/**
	 * Applies one direction event. The target square's stack size decides the result: 1 entry
	 * means stepping into water with moveForever, 2 a plain walk, 3 a push of the top cell, and 0
	 * nothing. For example with the character at (5,5), 'r' looks at (5,6) and, for a push, also
	 * at (5,7). An event that is none of the four letters keeps both offsets at 0 and the previous
	 * direction.
	 */
	private void changeSokobanCells(char event) {
		int moveX = 0;
		int moveY = 0;
		int direction;
		if (mManCell == null) {
			direction = ManCell.DOWN;
		} else {
			direction = mManCell.getDitection();
		}
		switch (event) {
		case 'l':
			direction = ManCell.LEFT;
			moveY = -1;
			break;
		case 'd':
			direction = ManCell.DOWN;
			moveX = 1;
			break;
		case 'u':
			direction = ManCell.UP;
			moveX = -1;
			break;
		case 'r':
			direction = ManCell.RIGHT;
			moveY = 1;
			break;
		}
		
		int iCurrentMan = mManCell.getI();
		int jCurrentMan = mManCell.getJ();
		int iFirst = iCurrentMan + moveX;
		int jFirst = jCurrentMan + moveY;
		mManCell.setDirection(direction);
		SokobanCell box;
		// The character is put into its standing state before any new movement starts.
		mManCell.standBy();
		// The target square must lie in the grid before its stack is read.
		if (!isOutOfBounds(iFirst, jFirst)
				&& mSokobanCells[iFirst][jFirst] != null) {
			// neu tai o di toi khong co vat can
			if (getLayerCount(iFirst, jFirst) == ENABLE) {
				// nhan vat di dong
				TiledTextureRegion texture;
				// With both characters the over-water texture follows the active one; with only
				// one, it follows whichever exists.
				if(mPrince != null && mPrincess != null) {
					if(mManCell.equals(mPrince)) {
						texture = mManOverWaterTiledTexturegion;
					}else{
						texture = mPrincessOverWaterTextureRegion;
					}
				}else {
					if(mPrince == null) {
						texture = mPrincessOverWaterTextureRegion;
					}else {
						texture = mManOverWaterTiledTexturegion;
					}
				}
				mManCell.moveForever(moveX, moveY, texture);
				// The step is recorded for undo, but moves is not raised in this branch.
				moveListChar += event;
				
				
				char manChar = 'M';
				if(!mManCell.equals(mPrince)) manChar = 'F';
				moveAccChar += manChar;
				
			} else if (getLayerCount(iFirst, jFirst) == LAYER_1) {
				// Plain walk onto a square with two entries; counted as one move.
				mManCell.pathMove(moveX, moveY);
				moves++;
				
				updateInforText();
				moveListChar += event;
				
				
				char manChar = 'M';
				if(!mManCell.equals(mPrince)) manChar = 'F';
				moveAccChar += manChar;
				
				
			} else if (getLayerCount(iFirst, jFirst) == LAYER_2) {
				// o do co box
				box = getTopLayer(iFirst, jFirst);
				// Not pushable: a value of BLOCK or more (this includes the idle character, which
				// updateManStatus sets to BLOCK), a DynamicCell already moving, or a countdown box
				// whose timeLife is 0.
				if (box.getCellValue() >= BLOCK
						|| (box instanceof DynamicCell && ((DynamicCell) box).isMoving)|| (box.getName().equals("COUNT_DOWN_BOX")&& ((CountDownBox) box).timeLife == 0)) {
					// do la vat khong the day
					return;
				}
				// Square beyond the box, one more step in the same direction.
				int ib = iFirst + moveX;
				int jb = jFirst + moveY;
				
				
				// The box may go to any in-grid square whose stack size is not 3, including an
				// empty stack; a box sent to a square with a single entry is told through the last
				// pathMove argument that it lands in water.
				if (!isOutOfBounds(ib, jb) && mSokobanCells[ib][jb] != null
						&& getLayerCount(ib, jb) != LAYER_2) {
					// o do co the day
					if (!((DynamicCell) box).isMoving) {
						// An ice box gets no water flag here and is registered in blowedBoxList,
						// so undo and character switches wait until it stops sliding.
						if (box.getName().equals("ICE_CELL")) {
							((IceBox)box).pathMove(moveX, moveY);
							addBowedBox(box);
						}else {
							((BoxCell) box).pathMove(
									moveX, moveY,
									getLayerCount(ib, jb) == LAYER_0);
						}
						// A push counts as one move and one push, and the uppercase letter tells
						// undo to pull the box back.
						mManCell.pathPush(moveX, moveY);
						moves++;
						pushes++;
						
						
						updateInforText();
						moveListChar += ("" + event).toUpperCase();
						
						// Kept as an int and cast to char when appended; the result equals the
						// walk branches.
						int manChar = 'M';
						if(!mManCell.equals(mPrince)) manChar = 'F';
						moveAccChar += (char)manChar;
					}
				} else if(Character.toLowerCase(event) != (char)getCotrolPanel().getVirtualDpad().getDePadKey()){
					// Reached when the push is blocked and the event no longer matches the key
					// held on the virtual D-pad; the move is then retried in the D-pad's current
					// direction.
					moveByDpad();
				}
			}
		}
		return;
	}

	/**
	 * Looks at index 1 of every stack with at least two entries; each goal there must be visible
	 * and under a box. A board with no goals passes. On success isStageComplete blocks further
	 * moves.
	 */
	public boolean checkStagePass() {
		for (int i = 0; i < HEIGHT; i++) {
			for (int j = 0; j < WIDTH; j++) {
				if (mSokobanCells[i][j] != null && mSokobanCells[i][j].size() >= 2) {
					SokobanCell mCell = (SokobanCell) mSokobanCells[i][j].get(1);
					if (mCell.getName().equals("GOAL_CELL")) {
						if (!((GoalCell) mCell).isUnderBox
								|| !((GoalCell) mCell).isVisible) {
							return false;
						}
					}
				}
			}
		}
		isStageComplete = true;
		return true;
	}

	/**
	 * Empties every stack; the stacks must already exist, as after initLayer.
	 */
	@Override
	public void clear() {
		for(int i = 0; i < HEIGHT; i ++){
			for(int j = 0; j < WIDTH; j ++){
				mSokobanCells[i][j].clear();
			}
		}
	}

	/**
	 * Texture regions go first, then the cells and stage-complete scene when a grid exists;
	 * onDestroy also drops the portraits and characters.
	 */
	@Override
	public void destroy() {
		destroyCache();
		mGoalTextureRegion.destroy();
		mLockTextureRegion.destroy();
		mBoxTextureRegion.destroy();
		mIceBoxTextureRegion.destroy();
		mKeyTextureRegion.destroy();
		mCountBoxTextureRegion.destroy();
		mManTextureRegion.destroy();
		mNumberTextureRegion.destroy();
		mTNTTextureRegion.destroy();
		mPrinceTextureRegion.destroy();
		mPrincessTextureRegion.destroy();
		mManOverWaterTiledTexturegion.destroy();
		mPrincessCharTextureRegion.destroy();
		mPrincessOverWaterTextureRegion.destroy();
		if(waterSprite != null) waterSprite.destroy();
		if(mSokobanCells != null) {
			this.mStageCompleteScene.destroy();
			onDestroy();
		}
	}
	
	/**
	 * Asks the resource manager to drop each cached region by key, themed keys with the current
	 * theme as well as without it, then destroys the fire regions that showParticalEffect
	 * collected in mListEffects.
	 */
	public void destroyCache(){
		ttMng.destroyCacheTextureRegion("igManTextureRegion");
		ttMng.destroyCacheTextureRegion("igPrincessCharTextureRegion");
		ttMng.destroyCacheTextureRegion("igPrincessOverWaterTiledTexturegion");
		ttMng.destroyCacheTextureRegion("igGoalTextureRegion");
		ttMng.destroyCacheTextureRegion("igLockTextureRegion");
		ttMng.destroyCacheTextureRegion("igBoxTextureRegion");
		ttMng.destroyCacheTextureRegion("igIceBoxTextureRegion");
		ttMng.destroyCacheTextureRegion("igKeyTextureRegion");
		ttMng.destroyCacheTextureRegion("igCountBoxTextureRegion");
		ttMng.destroyCacheTextureRegion("igTreeTextureRegion", theme);
		ttMng.destroyCacheTextureRegion("igSpaceTextureRegion", theme);
		ttMng.destroyCacheTextureRegion("igPrinceTextureRegion");
		ttMng.destroyCacheTextureRegion("igPrincessTextureRegion");
		ttMng.destroyCacheTextureRegion("igManOverWaterTiledTexturegion");
		ttMng.destroyCacheTextureRegion("igTNTTextureRegion");
		ttMng.destroyCacheTextureRegion("igNumberTextureRegion");
		ttMng.destroyCacheTextureRegion("igEmoticonChar1CryTextureRegion");
		ttMng.destroyCacheTextureRegion("igEmoticonChar1Emo1TextureRegion");
		ttMng.destroyCacheTextureRegion("igEmoticonChar1Emo2TextureRegion");
		ttMng.destroyCacheTextureRegion("igEmoticonChar1Emo3TextureRegion");
		ttMng.destroyCacheTextureRegion("igEmoticonChar1Emo4TextureRegion");
		ttMng.destroyCacheTextureRegion("igEmoticonChar2CryTextureRegion");
		ttMng.destroyCacheTextureRegion("igEmoticonChar2Emo1TextureRegion");
		ttMng.destroyCacheTextureRegion("igEmoticonChar2Emo2TextureRegion");
		ttMng.destroyCacheTextureRegion("igEmoticonChar2Emo3TextureRegion");
		ttMng.destroyCacheTextureRegion("igEmoticonChar2Emo4TextureRegion");
		ttMng.destroyCacheTextureRegion("igChar1WonAmiTiledTextureRegion");
		ttMng.destroyCacheTextureRegion("igChar2WonAmiTiledTextureRegion");
		ttMng.destroyCacheTextureRegion("igTreeTextureRegion");
		ttMng.destroyCacheTextureRegion("igTreeTextureRegion", theme);
		ttMng.destroyCacheTextureRegion("igIceBoxTextureRegion");
		ttMng.destroyCacheTextureRegion("igSpaceTextureRegion", theme);
		ttMng.destroyCacheTextureRegion("igSpaceTextureRegion");
		
		if (mListEffects.size() > 0) {
			for (TextureRegion mTG : mListEffects) {
				mTG.destroy();
			}
		}
	}
	@Override
	public IEntity findEntity(IEntityMatcher pEntityMatcher) {
		return null;
	}

	/**
	 * The live stack is returned, so callers change the board directly.
	 */
	public ArrayList<SokobanCell> getCellList(int i, int j) {
		return this.mSokobanCells[i][j];
	}

	public SokobanActivity getContext() {
		return this.mContext;
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	@Override
	public IEntity getEntity(int pIndex) {
		return null;
	}

	/**
	 * Total of all stack sizes, null water entries included.
	 */
	@Override
	public int getEntityCount() {
		int count = 0;
		for (int i = 0; i < HEIGHT; i++) {
			for (int j = 0; j < WIDTH; j++) {
				count += mSokobanCells[i][j].size();
			}
		}
		return count;
	}

	/**
	 * Index of the cell in its own stack by equals; 0 is also returned when the cell is not there,
	 * so that case looks like the bottom index.
	 */
	public int getLayer(SokobanCell cell) {
		int i = cell.i;
		int j = cell.j;
		for (int k = 0; k < mSokobanCells[i][j].size(); k++) {
			if (cell.equals(mSokobanCells[i][j].get(k))) {
				return k;
			}
		}
		return 0;
	}

	/**
	 * No bounds check here; callers test isOutOfBounds before calling.
	 */
	private int getLayerCount(int i, int j) {
		ArrayList<SokobanCell> stack = this.mSokobanCells[i][j];
		if (stack == null)
			return 0;
		return stack.size();
	}

	public int getMode() {
		return gameMode;
	}

	/**
	 * Reads the stacks as first built, not the live board.
	 */
	public SokobanCell getPrimariCell(int i, int j, int layer) {
		return (SokobanCell) mBootSokobanCells[i][j].get(layer);
	}

	public int getStage() {
		return stage;
	}

	/**
	 * Each box, key, lock, goal and character gets its own clone, so its tile can change without
	 * affecting other cells, while tree and space cells share one themed region. COUNT_BOX starts
	 * from the box region, and an unknown id gives null.
	 */
	private TiledTextureRegion getTextureFromId(int id) {

		TiledTextureRegion mTiledTextRg = null;
		switch (id) {
		case BLOCK:// 101
			mTiledTextRg = mTreeTextureRegion;
			break;
		case BOX:// 59
			mTiledTextRg = mBoxTextureRegion.clone();
			break;
		case KEY:// 67
			mTiledTextRg = mKeyTextureRegion.clone();
			break;
		case ICE_BOX:// 71
			mTiledTextRg = mIceBoxTextureRegion.clone();
			break;
		case LOCK: // 31
			mTiledTextRg = mLockTextureRegion.clone();
			break;
		case GOAL:// 29
			mTiledTextRg = mGoalTextureRegion.clone();
			break;
		case COUNT_BOX: // 61
			mTiledTextRg = mBoxTextureRegion.clone();
			break;
		case SPACE: // 23
			mTiledTextRg = mSpaceTextureRegion;
			break;
		case MAN:
			mTiledTextRg = mManTextureRegion.clone();
			break;
		case PRINCESS:
			mTiledTextRg = mPrincessCharTextureRegion.clone();
			break;
		}
		return mTiledTextRg;
	}

	/**
	 * Top entry of the stack, null for squares outside the grid or empty stacks; a water entry on
	 * top also gives null.
	 */
	private SokobanCell getTopLayer(int i, int j) {
		if (isOutOfBounds(i, j)) {
			return null;
		}
		ArrayList<SokobanCell> stack = this.mSokobanCells[i][j];
		if (stack == null || stack.size() == 0)
			return null;
		return stack.get(stack.size() - 1);
	}

	/**
	 * Entry directly below the cell in its stack, or null when the cell is at index 0, alone, or
	 * not found.
	 */
	public SokobanCell getUnderLayerCell(SokobanCell cell) {
		int i = cell.i;
		int j = cell.j;
		if (mSokobanCells[i][j].size() >= 2) {
			for (int k = 0; k < mSokobanCells[i][j].size(); k++) {
				if (mSokobanCells[i][j].get(k) != null) {
					if (mSokobanCells[i][j].get(k).equals(cell)) {
						return (k == 0) ? null : (SokobanCell) mSokobanCells[i][j]
								.get(k - 1);
					}
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Entry directly above the cell, or null when it is on top or not found.
	 */
	public SokobanCell getUpperLayerCell(SokobanCell cell) {
		int i = cell.i;
		int j = cell.j;
		if (mSokobanCells[i][j].size() >= 1) {
			for (int k = 0; k < mSokobanCells[i][j].size(); k++) {
				if (mSokobanCells[i][j].get(k) != null) {
					if (mSokobanCells[i][j].get(k).equals(cell)) {
						return (k >= mSokobanCells[i][j].size() - 1) ? null
								: (SokobanCell) mSokobanCells[i][j].get(k + 1);
					}
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Removes the child scene from the engine's current scene, such as the stage-complete overlay.
	 */
	public void hideStagePass() {
		mEngine.getScene().clearChildScene();
	}

	/**
	 * Builds both the live and boot stacks from the three map layers of each square. A DISABLE
	 * layer adds nothing, so stack indices shift down; for example layers WATER, GOAL, BOX give
	 * [null, GoalCell, BoxCell] and layers WATER, SPACE, DISABLE give a walkable two-entry stack.
	 * Every cell object is shared by both stacks.
	 */
	private void initLayer() {
		mSokobanCells = new ArrayList[HEIGHT][WIDTH];
		mBootSokobanCells = new ArrayList[HEIGHT][WIDTH];
		for (int i = 0; i < HEIGHT; i++) {
			for (int j = 0; j < WIDTH; j++) {
				mSokobanCells[i][j] = new ArrayList<SokobanCell>();
				mBootSokobanCells[i][j] = new ArrayList<SokobanCell>();
				for (int layer = 0; layer < TOTAL_LAYER; layer++) {
					SokobanCell pCell = null;
					int value = mapInforList[i][j][layer];
					if (value == DISABLE) {
						continue;
					} else if (value == WATER) {
						mSokobanCells[i][j].add(null);
						mBootSokobanCells[i][j].add(null);
						continue;
					}
					TiledTextureRegion mTiledTextureRegion = getTextureFromId(value);
					if (value == MAN) {
						mPrince = new ManCell(this, value, i,  j, 
								layer, mTiledTextureRegion);
						pCell = mPrince;
						mSokobanCells[i][j].add(pCell);
						mBootSokobanCells[i][j].add(pCell);
					} else if (value == PRINCESS) {
						mPrincess = new ManCell(this, value, i,  j, 
								layer, mTiledTextureRegion);
						pCell = mPrincess;
						mSokobanCells[i][j].add(pCell);
						mBootSokobanCells[i][j].add(pCell);
					} else if (value == BOX) {
						pCell = new BoxCell(this, i, j, layer, mTiledTextureRegion);
						pCell.setCellValue(value);
						mSokobanCells[i][j].add(pCell);
						mBootSokobanCells[i][j].add(pCell);
						// A box placed on map layer 1 starts in its on-water tile.
						if(layer == 1) {
							pCell.setCurrentTileIndex(BoxCell.END_ON_WATER_STATE);
						}
					} else if (value == GOAL) {
						pCell = new GoalCell(this, i, j, layer,
								mTiledTextureRegion);
						pCell.setCellValue(value);
						mSokobanCells[i][j].add(pCell);
						mBootSokobanCells[i][j].add(pCell);
					} else if (value == LOCK) {
						pCell = new LockCell(this, i, j, layer,
								mTiledTextureRegion);
						pCell.setCellValue(value);
						mSokobanCells[i][j].add(pCell);
						mBootSokobanCells[i][j].add(pCell);
					} else if (value == KEY) {
						pCell = new KeyBoxCell(this, i, j, layer, mTiledTextureRegion);
						pCell.setCellValue(value);
						mSokobanCells[i][j].add(pCell);
						mBootSokobanCells[i][j].add(pCell);
					} else if (value == ICE_BOX) {
						pCell = new IceBox(this, i, j, layer, mTiledTextureRegion);
						pCell.setCellValue(value);
						mSokobanCells[i][j].add(pCell);
						mBootSokobanCells[i][j].add(pCell);
					} else if (value == COUNT_BOX) {
						CountDownBox mCountDown = new CountDownBox(this, i, j, layer,
								new TiledTextureRegion[] {
										mTiledTextureRegion, mTNTTextureRegion,
										mNumberTextureRegion,
										mCountBoxTextureRegion });
						mCountDown.setCellValue(value);
						mSokobanCells[i][j].add(mCountDown);
						mBootSokobanCells[i][j].add(mCountDown);
						if(layer == 1) mCountDown.setCurrentTileIndex(BoxCell.END_ON_WATER_STATE);
					} else {
						pCell = new SokobanCell(this, i, j, layer, mTiledTextureRegion);
						pCell.setCellValue(value);
						mSokobanCells[i][j].add(pCell);
						mBootSokobanCells[i][j].add(pCell);
					}
				}
			}
		}
		// Per-cell extras from the map are applied once all stacks exist, since they index into
		// them.
		updateCellInfo();
		// Portraits are made only when missing, which onDestroy ensures between stages; both sit
		// at the top right of the camera, the princess shifted by half her width.
		if(mPrince != null && mPrincess != null) {
			if(mPrinceSprite == null) mPrinceSprite = new AnimatedSprite(SokobanActivity.CAMERA_WIDTH - mPrinceTextureRegion.getWidth(), 0, mPrinceTextureRegion.clone());
			if(mPrincessSprite == null)mPrincessSprite = new AnimatedSprite(SokobanActivity.CAMERA_WIDTH - mPrincessTextureRegion.getWidth()/2, 0, mPrincessTextureRegion.clone());
		
			mScene.addOnSceneTouchListener(changeCharTouchListener);
		}
	}

	/**
	 * All sounds load in one try block, so an IOException leaves the failing slot and every later
	 * one null; playSound skips those.
	 */
	private void initSound() {
		try {
			ingameSound[BOX_IN_DES_SOUND] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mContext,
							"mfx/box_in_destinations.ogg");
			ingameSound[KEY_ONLOCK_SOUND] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mContext,
							"mfx/destination_appear.ogg");
			ingameSound[DROP_INTO_WATER_SOUND] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mContext,
							"mfx/drop_into_water.ogg");
			ingameSound[EXPLOSION_SOUND] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mContext,
							"mfx/explosion.ogg");
			ingameSound[PUSH_BOX_SOUND] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mContext,
							"mfx/push_box.ogg");
			ingameSound[SELECT_CHAR_SOUND] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mContext,
							"mfx/select_char_ding.ogg");
			ingameSound[COUND_DOWN_SOUND] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mContext,
							"mfx/tictak.ogg");
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}

	/**
	 * The font holds only digits and ":-%()". The theme is read first because the tree and space
	 * regions are looked up with it.
	 */
	private void initTextureRegion() {
		this.mFont = new FontTextureRegion(mContext, "fonts/",
				"1234567890:-%()");
		this.mFont.loadFont();
		theme = mScene.getTheme();
		mManTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igManTextureRegion");
		mPrincessCharTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igPrincessCharTextureRegion");
		mPrincessOverWaterTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igPrincessOverWaterTiledTexturegion");
		mGoalTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igGoalTextureRegion");
		mLockTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igLockTextureRegion");
		mBoxTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igBoxTextureRegion");
		mIceBoxTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igIceBoxTextureRegion");
		mKeyTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igKeyTextureRegion");
		mCountBoxTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igCountBoxTextureRegion");
		mTreeTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igTreeTextureRegion", theme);
		mSpaceTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igSpaceTextureRegion", theme);
		mPrinceTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igPrinceTextureRegion");
		mPrincessTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igPrincessTextureRegion");
		mManOverWaterTiledTexturegion = (TiledTextureRegion) ttMng.getTextureRegion("igManOverWaterTiledTexturegion");
		mTNTTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igTNTTextureRegion");
		mNumberTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igNumberTextureRegion");
	}

	/**
	 * @return the mFont
	 */
	public FontTextureRegion getFont() {
		return mFont;
	}

	/**
	 * Valid squares are rows 0 to 11 and columns 0 to 13.
	 */
	public boolean isOutOfBounds(int i, int j) {
		return i < 0 || i > HEIGHT - 1 || j < 0 || j > WIDTH - 1;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	/**
	 * Must run after gameMode is set; a classic collection with id "03" loads
	 * "maps/classic/03.xml".
	 */
	private void loadCollectionMetadata() {
		String type = "";
		if (gameMode == MASTER) {
			type = "master";
		} else
			type = "classic";
		String mapName = mContext.getGameStatusManager().getCurrentStatus().getCollectionId();
		
		mCollectionMetadata = new CollectionMetadata(mContext, "maps/" +type + "/"
				+ mapName + ".xml");
		
	}
	private void loadCollectionMetadataForEditor() {
		mCollectionMetadata = new CollectionMetadata(mContext, MapEditorScene.getMapEditorPath());
	}

	/**
	 * Three cases: the last map of an editor test goes back to the editor and saves nothing; the
	 * last map of a collection unlocks the next collection and shows the level-complete scene
	 * without changing stage; any other map advances stage, saves it and rebuilds the board.
	 */
	public void nextStage() {
		CollectionStatus mCollectionStatus = mGameStatus.getCurrentStatus();
		LeftControlPanelLayer mControlPanel = ((SokobanGameScene) mEngine.getScene()).getControlPanel();
		// At the last map, the next collection is unlocked and the level-complete scene is shown;
		// stage is not advanced. A test play from the editor saves nothing and goes back to it.
		if (stage == mCollectionMetadata.mapCount && SokobanActivity.isEditor) {
			mContext.setScene("EDITOR_SCENE");
		} else if (stage == mCollectionMetadata.mapCount) {
			unLockNextCollectionStatus();
			showLevelPass();
			mControlPanel.initGemStatus(stage + 1);

		} else {
			stage = stage + 1;
			mControlPanel.initGemStatus(stage);
			mCollectionStatus.setCurrentMapId(stage + "");
			mGameStatus.saveOrUpdateCollection(mCollectionStatus);
			
			// A null boot copy makes startNewGame call initLayer for the new map instead of
			// resetLayer.
			mBootSokobanCells = null;
			onDestroy();
			// The themed tree and space regions are fetched again before building the new map.
			this.mTreeTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igTreeTextureRegion", theme);
			this.mSpaceTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igSpaceTextureRegion", theme);
			mScene.getControlPanel().setStage(stage);
			startNewGame(stage);
			mScene.getControlPanel().resetClock();
			mScene.getControlPanel().setStage(
					Integer.parseInt(mCollectionStatus.getCollectionId(), 10),
					stage);
		}
	}
	/**
	 * Destroys every drawable entry of the live stacks and every invisible box, since those may be
	 * outside the grid. Portraits and both characters are cleared only when invisibleBoxList
	 * exists, and clearing them lets initLayer build new portraits.
	 */
	private void onDestroy() {
		
		for (int i = 0; i < HEIGHT; i++) {
			for (int j = 0; j < WIDTH; j++) {
				if (mSokobanCells[i][j] != null) {
					for (int k = 0; k < mSokobanCells[i][j].size(); k++) {
						Object pCell = mSokobanCells[i][j].get(k);
						if (pCell != null) if(pCell instanceof Shape) ((SokobanCell) pCell).destroy();
					}
				}
			}
		}
		if(invisibleBoxList != null) {
			int size = invisibleBoxList.size();
			for (int i = 0; i < size; i++) {
				invisibleBoxList.get(i).destroy();
			}
			if (mPrinceSprite != null) {
				mPrinceSprite.destroy();
			}
			if (mPrincessSprite != null) {
				mPrincessSprite.destroy();
			}
			mPrinceSprite = null;
			mPrincessSprite = null;
			mPrince = null;
			mPrincess = null;
		}

	}

	@Override
	public void onDraw(GL10 pGL) {
		onManagedDraw(pGL);
	}
	
	/**
	 * Arrow keys become direction letters; any other key passes character 0, which matches no
	 * direction case in changeSokobanCells. The event is always reported as consumed.
	 */
	public boolean onKeyDown(int key, KeyEvent event) {
		char keyPress = 0;
		switch (key) {
		case KeyEvent.KEYCODE_DPAD_UP: {
			keyPress = 'u';
			break;
		}
		case KeyEvent.KEYCODE_DPAD_DOWN: {
			keyPress = 'd';
			break;
		}
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			keyPress = 'l';
			break;
		}
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			keyPress = 'r';
			break;
		}
		}
		this.updateMove(keyPress);
		return true;
	}

	/**
	 * Each field is read once into a local so the null checks and the drawing use the same
	 * reference. The grid is drawn by stack index across the whole board, so index 1 of every
	 * square is drawn over index 0 of every square. Portraits and emoticons are drawn only while
	 * the board is ready.
	 */
	protected void onManagedDraw(GL10 pGL) {
		long updateTime = System.currentTimeMillis();
		ArrayList[][] sokobanCells = mSokobanCells;
		AnimatedSprite water = waterSprite;
		
		if(water != null && mContext.isAnimated()) water.onDraw(pGL);
		// During a rebuild only the water animation is drawn.
		if(isRestartComplete && sokobanCells != null) {
			
		for (int a = 0; a < TOTAL_LAYER; a++) {
			for (int i = 0; i < HEIGHT; i++) {
				for (int j = 0; j < WIDTH; j++) {
					if(sokobanCells[i][j] != null && a < sokobanCells[i][j].size() && sokobanCells[i][j].get(a) != null) {
						SokobanCell cell = (SokobanCell)sokobanCells[i][j].get(a);
						if(cell != null) if(!cell.name.equals(SPACE) || !cell.isOndrawed) {
							cell.onDraw(pGL);
							cell.isOndrawed = true;
						}
					}
				}
			}
		}
		AnimatedSprite princeSprite = mPrinceSprite;
		AnimatedSprite princessSprite = mPrincessSprite;
		if (princeSprite != null) {
			princeSprite.onDraw(pGL);
		}
		if (princessSprite != null) {
			princessSprite.onDraw(pGL);
		}
		// An emoticon is drawn for 2000 ms after its timestamp; a timestamp of 0 means hidden.
		if(mPrince != null) {
			if((mPrince.timeDrawAngrySprite != 0) && (updateTime - mPrince.timeDrawAngrySprite < 2000)) mPrince.angrySprite.onDraw(pGL);
			if((mPrince.timeDrawFreeSprite != 0) && (updateTime - mPrince.timeDrawFreeSprite < 2000)) mPrince.freeSprite.onDraw(pGL);
			if((mPrince.timeDrawCrySprite != 0) && (updateTime - mPrince.timeDrawCrySprite < 2000)) mPrince.crySprite.onDraw(pGL);
		}
		
		if(mPrincess != null) {
			if((mPrincess.timeDrawAngrySprite != 0) && (updateTime - mPrincess.timeDrawAngrySprite < 2000)) mPrincess.angrySprite.onDraw(pGL);
			if((mPrincess.timeDrawFreeSprite != 0) && (updateTime - mPrincess.timeDrawFreeSprite < 2000)) mPrincess.freeSprite.onDraw(pGL);
			if((mPrincess.timeDrawCrySprite != 0) && (updateTime - mPrincess.timeDrawCrySprite < 2000)) mPrincess.crySprite.onDraw(pGL);
		}
		
	}
	}

	/**
	 * After 20000 ms without a move each character plays its free animation once and its angry and
	 * cry emoticons are cleared; lastUpdateTime then restarts the count. Cells, portraits and
	 * emoticons update in the same order as they are drawn.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		long currentTime = System.currentTimeMillis();
		if(currentTime - lastUpdateTime > 20000){
			if(mPrince != null) mPrince.playFreeAnimated(currentTime);
			if(mPrincess != null) mPrincess.playFreeAnimated(currentTime);
			lastUpdateTime = currentTime;
			if(mPrince != null) {
				mPrince.timeDrawAngrySprite = 0;
				mPrince.timeDrawCrySprite = 0;
			}
			if(mPrincess != null) {
				mPrincess.timeDrawAngrySprite = 0;
				mPrincess.timeDrawCrySprite = 0;
			}
		}
		if(waterSprite != null && mContext.isAnimated) waterSprite.onUpdate(pSecondsElapsed);
		if(isRestartComplete && mSokobanCells != null) {
		for (int a = 0; a < TOTAL_LAYER; a++) {
			for (int i = 0; i < HEIGHT; i++) {
				for (int j = 0; j < WIDTH; j++) {
					if(a < mSokobanCells[i][j].size() && mSokobanCells[i][j] != null && mSokobanCells[i][j].get(a) != null) {
						SokobanCell cell = (SokobanCell)mSokobanCells[i][j].get(a);
						if(cell != null) if(!cell.name.equals(SPACE) || !cell.isOnUpdated) {
							cell.onUpdate(pSecondsElapsed);
							cell.isOnUpdated = true;
						}
					}
				}
			}
		}
		if (mPrinceSprite != null) {
			mPrinceSprite.onUpdate(pSecondsElapsed);
		}
		if (mPrincessSprite != null) {
			mPrincessSprite.onUpdate(pSecondsElapsed);
		}
		if(mPrince != null) {
			if((mPrince.timeDrawAngrySprite != 0) && (currentTime - mPrince.timeDrawAngrySprite < 2000)) mPrince.angrySprite.onUpdate(pSecondsElapsed);
			if((mPrince.timeDrawFreeSprite != 0) && (currentTime - mPrince.timeDrawFreeSprite < 2000)) mPrince.freeSprite.onUpdate(pSecondsElapsed);
			if((mPrince.timeDrawCrySprite != 0) && (currentTime - mPrince.timeDrawCrySprite < 2000)) mPrince.crySprite.onUpdate(pSecondsElapsed);
		}
		
		if(mPrincess != null) {
			if((mPrincess.timeDrawAngrySprite != 0) && (currentTime - mPrincess.timeDrawAngrySprite < 2000)) mPrincess.angrySprite.onUpdate(pSecondsElapsed);
			if((mPrincess.timeDrawFreeSprite != 0) && (currentTime - mPrincess.timeDrawFreeSprite < 2000)) mPrincess.freeSprite.onUpdate(pSecondsElapsed);
			if((mPrincess.timeDrawCrySprite != 0) && (currentTime - mPrincess.timeDrawCrySprite < 2000)) mPrincess.crySprite.onUpdate(pSecondsElapsed);
		}
		// One D-pad repeat per setMoveUpdateTime call: the time is cleared to 0 before moveByDpad
		// runs.
		if(moveUpdateTime != 0 && currentTime - moveUpdateTime > 50){
			moveUpdateTime = 0;
			this.moveByDpad();
		}
	}
	}

	private void resetLastUpdateTime() {
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Indices outside the array or slots whose sound failed to load are ignored.
	 */
	public void playSound(int index) {
		if (index < 0 || index >= this.ingameSound.length || ingameSound[index] == null)
			return;
		if (ingameSound[index] != null) {
			ingameSound[index].play();
		}
	}

	/**
	 * Mirrors the advancing branch of nextStage one stage back; stage 1 is left unchanged.
	 */
	public void prevStage() {
		if(stage == 1) return;
		CollectionStatus mCollectionStatus = mGameStatus.getCurrentStatus();
		stage = stage - 1;
		LeftControlPanelLayer mControlPanel = ((SokobanGameScene) mEngine.getScene()).getControlPanel();
		mControlPanel.initGemStatus(stage);
		mCollectionStatus.setCurrentMapId(stage + "");
		mGameStatus.saveOrUpdateCollection(mCollectionStatus);

		mBootSokobanCells = null;
		onDestroy();
		this.mTreeTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igTreeTextureRegion", theme);
		this.mSpaceTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("igSpaceTextureRegion", theme);
		mScene.getControlPanel().setStage(stage);
		startNewGame(stage);
		mScene.getControlPanel().resetClock();
		mScene.getControlPanel().setStage(
				Integer.parseInt(mCollectionStatus.getCollectionId(), 10),
				stage);
	}
	
	
	public void removeBowedBox(SokobanCell box) {
		blowedBoxList.remove(box);
	}
	
	/**
	 * Removes the top entry; the stack must not be empty.
	 */
	public void removeCell(int i, int j) {
		SokobanCell lastCell = (SokobanCell) mSokobanCells[i][j]
				.get(mSokobanCells[i][j].size() - 1);
		mSokobanCells[i][j].remove(lastCell);
	}

	public void removeCell(SokobanCell cell, int i, int j) {
		// remove(Object) drops the first entry equal to the cell.
		mSokobanCells[i][j].remove(cell);
		
	}

	@Override
	public boolean removeEntity(IEntity pEntity) {
		return false;
	}

	@Override
	public boolean removeEntity(IEntityMatcher pEntityMatcher) {
		return false;
	}

	@Override
	public IEntity removeEntity(int pIndex) {
		return null;
	}

	/**
	 * Refused during a rebuild, while the active character moves, while an ice box slides or while
	 * a countdown box blows. Otherwise the same stage restarts; the boot copy exists, so
	 * resetLayer restores it.
	 */
	public void replayStage() {
		if(!isRestartComplete || this.mManCell.isMoving) return;
		for(int i = 0; i < blowedBoxList.size(); i++){
			SokobanCell sCell = blowedBoxList.get(i);
			
			if(sCell.getName().equals("ICE_CELL") && !((IceBox)sCell).isFinishMove || sCell.getName().equals("COUNT_DOWN_BOX") && ((CountDownBox)sCell).isBlowing){
				return;
			}
		}

		mScene.getControlPanel().setStage(stage);
		startNewGame(stage);
		mScene.getControlPanel().resetClock();
	}

	@Override
	public void reset() {

	}

	/**
	 * Each boot cell is reset, then the live stack becomes a shallow copy of the boot list, so
	 * later moves change the copy's order but not the boot list. Cell extras, locks and goals are
	 * then applied again.
	 */
	private void resetLayer() {
		for (int i = 0; i < HEIGHT; i++) {
			for (int j = 0; j < WIDTH; j++) {
				for (int k = 0; k < mBootSokobanCells[i][j].size(); k++) {
					if (mBootSokobanCells[i][j].get(k) != null) {
						((SokobanCell) mBootSokobanCells[i][j].get(k))
								.resetStatus();
					}
				}
				mSokobanCells[i][j] = (ArrayList) mBootSokobanCells[i][j]
						.clone();
			}
		}
		updateCellInfo();
		updateLockStatus();
		updateGoalStatus();
	}

	/**
	 * The map's status entry is at index stage - 1. The stored best map score is set only while it
	 * is 0; moves, pushes and undos are saved only with a new best player score, while time and
	 * latest score are always written.
	 */
	public void saveMapToDatabase() {
		MapStatus mMapUpdate = mGameStatus.getCurrentStatus()
				.getMapStatus().get(stage - 1);
		int mTime = mScene.getControlPanel()
				.getTotalSecondPlay();
		if (!mMapUpdate.getStatusFinishMap().equals(FINISH)) {
			mMapUpdate.setStatusFinishMap(FINISH);
		}
		if (mMapUpdate.getBestPointMap() == 0) {
			mMapUpdate.setBestPointMap(bestPointMap);
		}
		if (pointMap > mMapUpdate.getBestPointPlayer()) {
			mMapUpdate.setPush(pushes);
			mMapUpdate.setMove(moves);
			mMapUpdate.setUndo(numberUndo);
			mMapUpdate.setBestPointPlayer(pointMap);
		}
		mMapUpdate.setTime(mTime);
		mMapUpdate.setPointPlayer(pointMap);
		mGameStatus.saveOrUpdateMap(mMapUpdate);
	}
	
	@Override
	public void setVisible(boolean arg0) {
	}
	
	/**
	 * Shown as a child of the engine's current scene.
	 */
	private void showLevelPass() {
		Scene mScene = mEngine.getScene();
		LevelCompleteScene mLevelCompleteScene = new LevelCompleteScene(
				mEngine, mContext, this, mFont);
		mScene.setChildScene(mLevelCompleteScene);
	}

	public void showLoseScene() {
		LoseScene mLoseScene = new LoseScene(mEngine, mContext);
		mEngine.getScene().setChildScene(mLoseScene);
	}

	/**
	 * Two fire bursts at 2/5 and 4/5 of the surface width and 1/3 of its height, tinted (1,0,0)
	 * and (1,0,1); with an 800 by 480 surface they start at (320,160) and (640,160). Their regions
	 * are kept in mListEffects for destroyCache, and each particle expires after 1.5 seconds.
	 */
	private void showParticalEffect() {

		TextureRegion mEffectTextureRegion1 = mContext
				.getFireTextureRegion();
		mListEffects.add(mEffectTextureRegion1);
		ParticleSystem particleSystem = new ParticleSystem(
				new PointParticleEmitter(
						(float) ((mEngine.getSurfaceWidth() / 5) * 2),
						(float) (mEngine.getSurfaceHeight() / 3)),
				30, 60, 70, mEffectTextureRegion1);
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem.addParticleInitializer(new VelocityInitializer(-180,
				180, -180, 180));
		particleSystem.addParticleInitializer(new AccelerationInitializer(5, 15));
		particleSystem.addParticleInitializer(new ColorInitializer(1, 0, 0));
		float aDuration = 0.4f;
		float aDuration1 = 0.25f;
		float aScale = 0.75f;
		particleSystem.addParticleModifier(new ScaleModifier(0, aDuration, 0,
				aScale));
		particleSystem.addParticleModifier(new ScaleModifier(aDuration, aDuration * 2, aScale, 0.5f));
		particleSystem
				.addParticleModifier(new ScaleModifier(aDuration * 2, 0,
						1 + aDuration1, aDuration1));

		particleSystem.addParticleModifier(new ExpireModifier(1.5f));
		particleSystem
				.addParticleModifier(new AlphaModifier(1, 0, 1 + aDuration1, aDuration1));
		TextureRegion mEffectTextureRegion2 = mContext
				.getFireTextureRegion();
		mListEffects.add(mEffectTextureRegion2);
		ParticleSystem flowerParticalEffect = new ParticleSystem(
				new PointParticleEmitter(
						(float) ((mEngine.getSurfaceWidth() / 5) * 4),
						(float) (mEngine.getSurfaceHeight() / 3)), 30,
				60, 70, mEffectTextureRegion2);
		flowerParticalEffect.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		flowerParticalEffect.addParticleInitializer(new VelocityInitializer(-180,
				180, -180, 180));
		flowerParticalEffect.addParticleInitializer(new AccelerationInitializer(5, 15));
		flowerParticalEffect.addParticleInitializer(new ColorInitializer(1, 0, 1));
		aDuration = 0.4f;
		aDuration1 = 0.25f;
		aScale = 0.75f;
		flowerParticalEffect.addParticleModifier(new ScaleModifier(0, aDuration, 0,
				aScale));
		flowerParticalEffect.addParticleModifier(new ScaleModifier(aDuration, aDuration * 2, aScale, 0.5f));
		flowerParticalEffect
		.addParticleModifier(new ScaleModifier(aDuration * 2, 0,
				1 + aDuration1, aDuration1));
		
		flowerParticalEffect.addParticleModifier(new ExpireModifier(1.5f));
		flowerParticalEffect
		.addParticleModifier(new AlphaModifier(1, 0, 1 + aDuration1, aDuration1));

		mStageCompleteScene.getTopLayer().addEntity(flowerParticalEffect);
		mStageCompleteScene.getTopLayer().addEntity(particleSystem);
	}

	/**
	 * Score: base = (collection id - 1) * 20 + 100, then stage * base - moves - pushes * (stage +
	 * 1) - undos * 2. Collection "02", stage 3, 40 moves, 10 pushes and 1 undo give 3 * 120 - 40 -
	 * 40 - 2 = 278. The best score uses the map's best moves and pushes and has no undo term; only
	 * the player score is raised to at least 10.
	 */
	public void showStagePass() {

		LeftControlPanelLayer leftControl = mScene.getControlPanel();
		leftControl.resetDpad();
		CollectionStatus mCollectionStatus = mGameStatus.getCurrentStatus();
		int point = (Integer.parseInt(mCollectionStatus.getCollectionId(), 10) - 1)
				* DELTA_RATE + RATE;
		pointMap = stage * point - moves - pushes * (stage + 1) - numberUndo
				* 2;
		bestPointMap = stage * point - bestMoves - bestPushes * (stage + 1);
		times = leftControl.getStringTime();
		
		if (pointMap < MINIMUM_SCORE)
			pointMap = MINIMUM_SCORE;
		StageScore stageScore = new StageScore(times, pushes, moves, bestMoves,
				bestPushes, pointMap, stage);
		mStageCompleteScene.setStageScore(stageScore);
		// The overlay and particles appear 2 seconds later, posted through mHandler to the thread
		// that built this layer.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mScene.setChildScene(mStageCompleteScene);
				Log.v("RB InGameLayer.nextStage()", "show partical system");
				showParticalEffect();
			}
		}, 2000);

	}

	/**
	 * Created with this object, so it is bound to the looper of the constructing thread.
	 */
	Handler	mHandler	= new Handler();

	/**
	 * Synchronized on the grid array; returns without change when no metadata is loaded or the
	 * stage is past the collection's map count. Counters and the move list reset, and the map
	 * index is stage - 1. The lists are recreated before initLayer or resetLayer because
	 * updateCellInfo fills them.
	 */
	private void startNewGame(int mStage) {
		synchronized (mSokobanCells) {
			if(mCollectionMetadata == null || mStage > mCollectionMetadata.mapCount) return;
			isRestartComplete = false;
			isStageComplete = false;
			
			lastUpdateTime = System.currentTimeMillis();
			
			moves = 0;
			pushes = 0;
			numberUndo = 0;
			moveListChar = "";
			
			bestMoves = mCollectionMetadata.getMap(
					mStage - 1).getMoves();
			bestPushes = mCollectionMetadata.getMap(
					mStage - 1).getPushes();
			mapInforList = mCollectionMetadata.getMap(
					mStage - 1).cloneMapInfoList();
			mCellInforList = mCollectionMetadata.getMap(
					mStage - 1).getCellInforList();
			invisibleGoalList = new ArrayList<GoalCell>();
			invisibleBoxList = new ArrayList<BoxCell>();
			removeBoxList = new ArrayList<SokobanCell>();
			blowedBoxList.clear();

			if (mBootSokobanCells == null) {
				initLayer();
			} else {
				resetLayer();
			}

			// The prince becomes active when he exists, otherwise the princess.
			updateManStatus(true);
			updateInforText();
			updateLockStatus();
			updateGoalStatus();
			mScene.getControlPanel();
			isRestartComplete = true;
		}
	}

	/**
	 * Reverses the last recorded step. isUndoing is set before any guard, so updateVisibleBox sees
	 * the undo. For a push, (i - x, j - y) is the square in front of the character, where the
	 * pushed box now sits: after 'R' with the character at (4,6), x is 0 and y is -1, so the box
	 * at (4,7) is pulled back to (4,6) while the character steps to (4,5).
	 */
	public void undo(){	
		hideEmoticon();
		isUndoing = true;
		if (mManCell == null || mManCell.isMoving )
			return;
		
		if(mManCell.isSwimming) {
			mManCell.detroyManInWater();
		}
		// An empty history means nothing to undo.
		if(moveListChar.equals("")) return;
		resetLastUpdateTime();
		for(int i = 0; i < blowedBoxList.size(); i++){
			SokobanCell sCell = blowedBoxList.get(i);
			
			if(sCell.getName().equals("ICE_CELL") && !((IceBox)sCell).isFinishMove){
				return;
			}
		}
		char moveValue = moveListChar.charAt(moveListChar.length() - 1);
		char moveAcc = 0;
		char manDitect;
		// With two characters the one who made the last step is made active before moving back.
		if(mPrinceSprite != null) {
			moveAcc = moveAccChar.charAt(moveAccChar.length() - 1);
			manDitect = 'F';
			if(moveAcc == 'M') manDitect = 'M';
			updateManStatus(manDitect == 'M');
		}
		{
			boolean isPush = false;
			char undo = Character.toLowerCase(moveValue);
			isPush = (moveValue != undo) ? true : false;

			int i = mManCell.i;
			int j = mManCell.j;
			int direction = 0;
			int x = 0, y = 0;
			switch (undo) {
			case 'l':
				direction = ManCell.LEFT;
				y = 1;
				break;
			case 'd':
				direction = ManCell.DOWN;
				x = -1;
			
				break;
			case 'u':
				direction = ManCell.UP;
				x = 1;
				
				break;
			case 'r':
				direction = ManCell.RIGHT;
				y = -1;
				
				break;
			}
			// A countdown box in front with timeLife 0 cannot be pulled back, so the undo stops.
			if(getTopLayer(i - x, j - y) instanceof CountDownBox){
				if(((CountDownBox) getTopLayer(i - x, j - y)).timeLife == 0){
					return;
				}
			}
			mManCell.setDirection(direction);
			mManCell.swapMove(x, y);
			// An undo adds 3 moves and, for a push, 1 push, so undoing never lowers the counters.
			moves = moves + 3;
			if (isPush) {
				// An ordinary box is pulled back unless it is the last box registered in
				// blowedBoxList; that one is restored below instead.
				if (getTopLayer(i - x, j - y) instanceof BoxCell && (blowedBoxList.size() == 0
						|| !getTopLayer(i - x, j - y).equals(blowedBoxList.get(blowedBoxList.size() - 1)))) {
					((BoxCell) getTopLayer(i - x, j - y)).swapMove(x, y);
				} else {
					if(blowedBoxList.size() == 0) {
						return;
					}
					SokobanCell pCell = blowedBoxList.get(blowedBoxList.size() - 1);
					
					// A countdown box is put back on the square in front with timeLife 0, and with
					// isMoving cleared, before it is pulled back.
					if(pCell instanceof CountDownBox) {

						if(((CountDownBox)pCell).isBlowing){
							return;
						}
						blowedBoxList.remove(pCell);
						CountDownBox boxCell = (CountDownBox) pCell;
						boxCell.timeLife = 0;
						boxCell.isMoving = false;
						addCell(boxCell, i - x, j - y);
						boxCell.swapMove(x, y);
					}
					// An ice box may have slid far away, so it is taken from where it stopped and
					// placed at (i, j), the square it stood on before the push; goal states under
					// both places are updated.
					if(pCell instanceof IceBox){
						IceBox cell = (IceBox) pCell;
					
						cell.isMoving = false;
						cell.isOnWater = false;
						SokobanCell leftCell = getUnderLayerCell(cell);
						if (leftCell instanceof GoalCell) ((GoalCell) leftCell).setDefaultState();
						removeCell(cell, cell.getI(), cell.getJ());
						cell.setPosition(i, j);
						addCell(cell, i, j);
						SokobanCell underCell = getUnderLayerCell(pCell);
						((IceBox)pCell).setOnGoal(underCell.getName().equals("GOAL_CELL"));
						if (((IceBox)pCell).isOnGoal)
							((GoalCell) underCell).setUnderBoxState();
						cell.updateState();
						blowedBoxList.remove(blowedBoxList.size() - 1);
					}
				}
				pushes = pushes + 1;
			}

			// Both histories shrink together, and the undo counts toward the score penalty.
			moveListChar = moveListChar.substring(0, moveListChar.length() - 1);
			moveAccChar = moveAccChar.substring(0, moveAccChar.length() - 1);
			numberUndo++;
			updateInforText();
			return;
		}
		
	}

	/**
	 * Next collection id is padded to two digits: "03" gives "04", "09" gives "10", and "99" gives
	 * "00".
	 */
	public void unLockNextCollectionStatus() {
		CollectionStatus mCollectionStatus = mGameStatus.getCurrentStatus();
		String collectionType = mCollectionStatus.getType();
		int index = Integer.parseInt(mGameStatus.getCurrentStatus()
				.getCollectionId(), 10);
		String nextIndex = index + 1 + "";
		nextIndex = "0" + nextIndex;
		nextIndex = nextIndex.substring(nextIndex.length() - 2,
				nextIndex.length());
		mGameStatus.saveAndOpenCollection(nextIndex, collectionType);
	}

	/**
	 * Applies extra data stored per cell, whose layer is an index into the built stack. Countdown
	 * boxes get their time, locks their type, tracked goals are hidden, invisible boxes are
	 * created but only tracked, and removable cells are tracked.
	 */
	private void updateCellInfo() {
		for (int i = 0; i < mCellInforList.size(); i++) {
			CellInfo cell = mCellInforList.get(i);
			int row = cell.getRow();
			int colum = cell.getColumn();
			int value = cell.getValue();
			if (cell.getType().equals("COUNT_DOWN_BOX")) {
				if(mSokobanCells[row][colum] != null) ((CountDownBox) mSokobanCells[row][colum]
						.get(cell.getLayer())).setTtl(value);
			}
			if (cell.getType().equals("LOCK_CELL")) {
				((LockCell) mSokobanCells[row][colum]
						.get(cell.getLayer())).setType(value);
			}
			if (cell.getType().equals("INVISIBLE_GOAL")) {
				((GoalCell) mSokobanCells[row][colum].get(cell.getLayer()))
						.setVisibleStatus(false);
				invisibleGoalList
						.add((GoalCell) mSokobanCells[row][colum].get(cell.getLayer()));
			}
			if (cell.getType().equals("INVISIBLE_BOX")) {
				invisibleBoxList.add(new BoxCell(this, row, colum,
						cell.getLayer(), getTextureFromId(BOX)));
			}
			if (cell.getType().equals("REMOVEABLE_CELL")){
				removeBoxList.add((SokobanCell)mSokobanCells[row][colum].get(cell.getLayer()));
			}
		}
	}

	/**
	 * For stacks of three or more entries with a goal at index 1 and a box at index 2, a visible
	 * goal and its box are set to the on-goal state; no state is cleared here.
	 */
	private void updateGoalStatus() {
		for (int i = 0; i < HEIGHT; i++) {
			for (int j = 0; j < WIDTH; j++) {
				if (mSokobanCells[i][j] != null && mSokobanCells[i][j].size() > 2) {
					SokobanCell mCell = (SokobanCell) mSokobanCells[i][j].get(1);
					if (mCell.getName().equals("GOAL_CELL")) {
						SokobanCell upCell = (SokobanCell) mSokobanCells[i][j]
								.get(2);
						if (upCell instanceof BoxCell) {
							if (((GoalCell) mSokobanCells[i][j].get(1))
									.isVisible) {
								((GoalCell) mSokobanCells[i][j].get(1))
										.setUnderBoxState();
								((BoxCell) upCell).setOnGoalStatus();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The editor's test play shows no move or push counters.
	 */
	private void updateInforText() {
		if(!SokobanActivity.isEditor) {
			
			LeftControlPanelLayer mControlPanel = mScene.getControlPanel();
			if (mControlPanel != null) {
				mControlPanel.setTextMove(moves);
				mControlPanel.setTextPush(pushes);
			}
		}
	}

	/**
	 * A key box standing on a lock unlocks it; locks are never set locked again here.
	 */
	private void updateLockStatus() {
		for (int i = 0; i < HEIGHT; i++) {
			for (int j = 0; j < WIDTH; j++) {
				if (mSokobanCells[i][j] != null && mSokobanCells[i][j].size() > 2) {
					SokobanCell mCell = (SokobanCell) mSokobanCells[i][j].get(1);
					if (mCell.getName().equals("LOCK_CELL")) {
						SokobanCell upCell = (SokobanCell) mSokobanCells[i][j]
								.get(2);
						if (upCell instanceof KeyBoxCell) {
							((LockCell) mSokobanCells[i][j].get(1))
									.setLockedStatus(false);
						}
					}
				}
			}
		}
	}
	
	/**
	 * The chosen character becomes active and gets value MAN, the other gets BLOCK so pushes treat
	 * it as a wall, and the portrait tiles show 1 for active and 0 for idle. If the chosen one is
	 * missing, whichever exists becomes active without the value changes.
	 */
	private void updateManStatus(boolean isPrince) {
		if(isPrince) {
			if(mPrince != null) {
				mManCell = mPrince;
				if(mPrinceSprite != null) mPrinceSprite.setCurrentTileIndex(1);
				if(mPrincessSprite != null) mPrincessSprite.setCurrentTileIndex(0);
				mPrince.setCellValue(MAN);
				if(mPrincess != null) mPrincess.setCellValue(BLOCK);
				return;
			}
		}else {
			if(mPrincess != null) {
				mManCell = mPrincess;
				if(mPrinceSprite != null) mPrinceSprite.setCurrentTileIndex(0);
				if(mPrincessSprite != null) mPrincessSprite.setCurrentTileIndex(1);
				mPrincess.setCellValue(MAN);
				if(mPrince != null) mPrince.setCellValue(BLOCK);
				return;
			}
		}
		if(mPrince != null) mManCell = mPrince; else mManCell = mPrincess;
		
	}

	/**
	 * Writes the live board into three per-layer arrays: index 0 of any stack is recorded as
	 * WATER, indices 1 and 2 as cell values, higher indices are ignored, and squares without an
	 * entry keep their previous values.
	 */
	public void updateMapInfor() {
		for (int i = 0; i < HEIGHT; i++) {
			for (int j = 0; j < WIDTH; j++) {
				if (mSokobanCells[i][j] != null) {
					for (int k = 0; k < mSokobanCells[i][j].size(); k++) {
						SokobanCell mCell = (SokobanCell) mSokobanCells[i][j]
								.get(k);
						switch (k) {
						case 0:
							mapInforLayer0[i][j] = WATER;
							break;
						case 1:
							mapInforLayer1[i][j] = mCell.getCellValue();
							break;
						case 2:
							mapInforLayer2[i][j] = mCell.getCellValue();
							break;
						default:
							break;
						}
					}
				}
			}
		}
		mapInforList = new int[][][] { mapInforLayer0, mapInforLayer1,
				mapInforLayer2 };
	}

	
	/**
	 * Zeroed timestamps stop the draw and update of all emoticons.
	 */
	public void hideEmoticon(){
		if (mPrince != null) {
			mPrince.timeDrawAngrySprite = 0;
			mPrince.timeDrawFreeSprite = 0;
			mPrince.timeDrawCrySprite = 0;
		}
		if (mPrincess != null) {
			mPrincess.timeDrawAngrySprite = 0;
			mPrincess.timeDrawFreeSprite = 0;
			mPrincess.timeDrawCrySprite = 0;
		}
	}
	/**
	 * True from an undo until the next updateMove; updateVisibleBox only puts displaced boxes back
	 * while it is true.
	 */
	private boolean isUndoing;
	
	
	/**
	 * A move is ignored while no character exists, a countdown box blows, the character moves or
	 * swims, the stage is cleared or the board is rebuilding. After the step the map snapshot is
	 * refreshed, the device vibrates unless the event is 's' or a space, and the idle timer
	 * restarts.
	 */
	public void updateMove(char event) {
			if (this.mManCell == null ) {
				return;
			}
			isUndoing = false;
			hideEmoticon();
			for(int c = 0; c < blowedBoxList.size(); c++){
				SokobanCell sCell = blowedBoxList.get(c);
				if(sCell.getName().equals("COUNT_DOWN_BOX") && ((CountDownBox)sCell).isBlowing){
					return;
				}
			}
			if (mManCell.isMoving || mManCell.isSwimming
					|| this.isStageComplete || !this.isRestartComplete ) {
				return;
			}
		
			changeSokobanCells(event);
			updateMapInfor();
			if (event != 's' && event != ' '){
				getEngine().vibrate(15);
			}
			lastUpdateTime = System.currentTimeMillis();
	}
	
	/**
	 * The D-pad position is used as the direction character; NON means no key is held.
	 */
	public void moveByDpad(){
		int move = mScene.mLeftPanel.mVitualDPad.position;
		if(move != VitualDPad.NON)
			updateMove((char)move);
	}
	
	/**
	 * false removes every tracked cell from its stack; true puts each one back on top, but only
	 * when its stack has exactly two entries.
	 */
	public void updateRemoveableCell(boolean isLocked){
		for(int i = 0; i < removeBoxList.size(); i++){
			SokobanCell currentCell = removeBoxList.get(i);
			int row = currentCell.i;
			int col = currentCell.j;
			if(!isLocked){
				mSokobanCells[row][col].remove(currentCell);
			}else{
				if(mSokobanCells[row][col].size() == 2)
				mSokobanCells[row][col].add(currentCell);
			}
		}
	}
	public void updateSoundEffect(boolean soundOn) {
		isSoundOn = soundOn;
	}

	/**
	 * With isLocked true the invisible boxes leave the grid, and whatever stood above one drops. A
	 * character goes onto water with the over-water texture. A box moves 21 pixels down and goes
	 * onto water. The box is then marked hasDisplacedCell. A goal below the removed box returns to
	 * its default state.
	 */
	public void updateVisibleBox(boolean isLocked) {
		for (int i = 0; i < invisibleBoxList.size(); i++) {
			BoxCell invisibleBox = invisibleBoxList.get(i);
			int row = invisibleBox.i;
			int col = invisibleBox.j;
			if (isLocked) {
				// Index and stack size are taken before the removal, because the entry above the
				// box then moves down to the box's old index.
				int layer = getLayer(invisibleBox);
				int layerSize = mSokobanCells[row][col].size();
				int underLayer = layer - 1;
				// remove returns false when the box is not in its stack, so a repeated call
				// changes nothing.
				if(mSokobanCells[row][col].remove(invisibleBox)) {
					// With a stack of [null, box, top] and the box at index 1, the former top is
					// now at index 1 and is the cell that falls.
					if (layer < layerSize - 1) {
						DynamicCell pCell = (DynamicCell) mSokobanCells[row][col]
								.get(layer);
						// A character standing on the box goes into the water with the texture for
						// that character.
						if (pCell.getName().equals("MAN_CELL")) {
							((ManCell) pCell).moveForever(0, 0,pCell.equals(mPrince) ? mManOverWaterTiledTexturegion : mPrincessOverWaterTextureRegion);
						}
						if(pCell instanceof BoxCell) {
							pCell.setPosition(pCell.getX(), pCell.getY() + BoxCell.FALL_DISTAN);
							((BoxCell)pCell).isOnWater = true;
							((BoxCell)pCell).updateState();
						}
						invisibleBox.hasDisplacedCell = true;
						
					}
					// The entry below the removed box, now uncovered.
					if (underLayer >= 0 && underLayer < mSokobanCells[row][col].size()) {
						SokobanCell object = (SokobanCell) mSokobanCells[row][col]
								.get(underLayer);
						if (object instanceof GoalCell) {
							((GoalCell) object).setDefaultState();
						}
					}
				}
			} else {
				// With isLocked false, a box that displaced nothing is re-added if its stack is short,
				// and the goal under it may complete the stage.
				if(!invisibleBox.hasDisplacedCell) {
					// Appended only while the stack is shorter than the box's layer + 1; with
					// layer 2 and a two-entry stack the box lands at index 2.
					if (mSokobanCells[row][col].size() < invisibleBox.getLayer() + 1) {
						mSokobanCells[row][col].add(invisibleBox);
					}
					int underLayer = getLayer(invisibleBox) - 1;
					if (underLayer >= 0 && underLayer < mSokobanCells[row][col].size()) {
						SokobanCell object = (SokobanCell) mSokobanCells[row][col]
								.get(underLayer);
						if (object instanceof GoalCell) {
							((GoalCell) object).setUnderBoxState();
							if (checkStagePass()) {
								showStagePass();
							}
						}
					}
				}else{
					int underLayer = getLayer(invisibleBox) - 1;
					if (underLayer >= 0 && underLayer < mSokobanCells[row][col].size()) {
						SokobanCell object = (SokobanCell) mSokobanCells[row][col]
								.get(underLayer);
						if (object instanceof GoalCell) {
							((GoalCell) object).setUnderBoxState();
							if (checkStagePass()) {
								showStagePass();
							}
						}
					}
					// A box that displaced something is reinserted only during an undo. The entry
					// on its layer is lifted back by the same 21 pixels, and the box goes back in
					// underneath it. Otherwise the next box is looked at.
					if(!isUndoing) continue;
					// The cell that fell into the box's place.
					SokobanCell object = (SokobanCell) mSokobanCells[row][col]
							.get(invisibleBox.getLayer());
					if(object instanceof ManCell) ((ManCell) object).moveToFloor();
					if(object instanceof BoxCell) {
						((BoxCell)object).setLayer(invisibleBox.getLayer() + 1);
						object.setPosition(object.getX(), object.getY() - BoxCell.FALL_DISTAN);
						((BoxCell)object).isOnWater = false;
						((BoxCell)object).updateState();
					}
					// Inserting at the box's layer shifts the fallen cell above it again.
					mSokobanCells[row][col].add(invisibleBox.getLayer(), invisibleBox);
					invisibleBox.hasDisplacedCell = false;
				}
			}
		}
	}

	/**
	 * isLocked true hides the tracked goals and clears the on-goal state of any box standing on them;
	 * isLocked false shows them again. Goal states and the pass check are recomputed afterwards.
	 */
	public void updateVisibleGoal(boolean isLocked) {
		// Goals are tracked by updateCellInfo from the map's invisible-goal entries.
		for (GoalCell invisibleGoal : invisibleGoalList) {
			invisibleGoal.setVisibleStatus(!isLocked);
			if (isLocked == true) {
				SokobanCell uCell = getUpperLayerCell(invisibleGoal);
				if (uCell instanceof BoxCell) {
					((BoxCell) uCell).setUnOnGoalStatus();
				}
			}
		}
		updateGoalStatus();
		if (checkStagePass()) {
			showStagePass();
		}
	}
	
	/**
	 * Control panel of the owning scene, read by changeSokobanCells for the D-pad key.
	 */
	LeftControlPanelLayer getCotrolPanel(){
		return mScene.getControlPanel();
	}
	
	/**
	 * Passes the key to the resource manager unchanged.
	 */
	public TextureRegion getTextureRegion(String key) {
		return ttMng.getTextureRegion(key);
	}

	/**
	 * False when the prince does not exist, since equals then compares with null.
	 */
	public boolean isPrinceFocus() {
		return this.mManCell.equals(mPrince);
	}

	/**
	 * @param aMancell
	 * @return true if mancell is the prince
	 */
	
	public boolean isPrince(ManCell aMancell){
		return aMancell.equals(mPrince);
	}
	
	/**
	 * The idle character plays its angry animation; nothing happens on a map with only one
	 * character.
	 */
	public void playAngryAnimated() {
		ManCell elseChar;
		if (isPrinceFocus()) {
			elseChar = mPrincess;
		} else {
			elseChar = mPrince;
		}
		if (elseChar != null) {
			elseChar.playAngryAnimated();
		}
	}

	/**
	 * Arms one repeat of the D-pad move, run by onManagedUpdate more than 50 ms later.
	 */
	public void setMoveUpdateTime(){
		moveUpdateTime = System.currentTimeMillis();
	}

	/**
	 * The idle character, or null on a map with only one character.
	 */
	public ManCell getElseChar() {
		return isPrinceFocus()? mPrincess : mPrince;
	}
}
