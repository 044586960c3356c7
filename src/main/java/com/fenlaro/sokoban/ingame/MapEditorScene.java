/*
 * Runs an in-game level editor with a palette of draggable tiles and a 12-row by 14-column grid
 * whose cells each hold a stack of editor sprites. The scene touch listener lifts, moves, drops,
 * erases or edits the top sprite of a cell, reading the erasing and editing modes set by two
 * palette buttons. loadMap reads a two-digit-numbered XML map from external storage, seeding it
 * from a bundled template when no map is there, and rebuilds the stacks from the layer grids and
 * Info entries. saveToFile flattens the stacks back and rewrites the file's Level element, and
 * Next, Previous and Play save before switching.
 */
package com.fenlaro.sokoban.ingame;

import android.os.Environment;
import android.util.Log;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.ingame.gamePlay.SokobanCell;
import com.fenlaro.sokoban.model.CellInfo;
import com.fenlaro.sokoban.model.CollectionMetadata;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapMetadata;
import com.fenlaro.sokoban.moreGame.ReadText;
import com.fenlaro.sokoban.util.IOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public class MapEditorScene extends GUIScene {
	/**
	 * Palette layout in pixels: the two columns start at x 12 and are spaced by the button width
	 * plus 11; rows start at y 27, or at y 192 for the lower group, and are spaced by the button
	 * height plus 11.
	 */
	private static final int DELTA_COMPONENT_X = 11;
	private static final int DELTA_COMPONENT_Y = 11;
	private static final int OFFSET_COMPONENT_Y = 27;
	private static final int OFFSET_COMPONENT2_Y = 192;
	private static final int OFFSET_COMPONENT_X = 12;

	/**
	 * Markers kept in an EditorSprite's infor to flag variants of goals, walls and boxes, which
	 * updateMapInfor turns into Info entries. The goal marker is 0, so a goal whose infor is 0 is
	 * saved as invisible.
	 */
	private static final int INVISIBLE_GOAL = 0;
	private static final int REMOVEABLE_CELL = 1;
	private static final int INVISIBLE_BOX = 2;

	/**
	 * Directory of the editor's map files; getMapEditorPath appends a two-digit file name to it.
	 */
	public static final String MAP_EDITOR_PATH = Environment.getExternalStorageDirectory() + "/fenlaro/sokoban/";

	private SpriteDrag[] numberList = new SpriteDrag[10];

	private TiledTextureRegion mButtonNexTextureRegion;
	private Button mButtonNext;

	private TiledTextureRegion mButtonPrevTextureRegion;
	private Button mButtonPrev;

	private TiledTextureRegion mButtonNewTextureRegion;
	private Button mButtonNew;

	private TiledTextureRegion mButtonPlayTextureRegion;
	private Button mButtonPlay;

	private TiledTextureRegion mFrameTextureRegion;

	private TiledTextureRegion mTreeWallTextureRegion;
	private SpriteDrag mTreeWall;

	private TiledTextureRegion mBoxMasterTextureRegion;
	private SpriteDrag mBoxMaster;

	private TiledTextureRegion mBoxCDTextureRegion;
	private SpriteDrag mBoxCD;

	private TiledTextureRegion mDestMasterTextureRegion;
	private SpriteDrag mDestMaster;

	private TiledTextureRegion mSanMasterTextureRegion;
	private SpriteDrag mSanMaster;

	private TiledTextureRegion mCharTextureRegion;
	private SpriteDrag mChar;

	private TiledTextureRegion mLockTextureRegion;
	private SpriteDrag mLock;

	private TiledTextureRegion mKeyTextureRegion;
	private SpriteDrag mKey;

	private TiledTextureRegion mEraserTextureRegion;
	private SpriteDrag mEraser;

	private TiledTextureRegion mEditorTextureRegion;
	private SpriteDrag mEditor;

	private TextureRegion mLeftPanelTextureRegion;
	private Sprite mSpriteLeftPanel;

	private FontTextureRegion mFont;
	/**
	 * Number of the map being edited. It is static so that the static getMapEditorPath can build
	 * its file name, and the Previous button never takes it below 1.
	 */
	private static int currendMap;
	/**
	 * isErasing and editting are exclusive modes, because each toggle button clears the other;
	 * editting cycles 0 (off), 1 (add one) and 2 (subtract one).
	 */
	public boolean isErasing;
	/**
	 * Sprite being dragged: it is either lifted off the top of a cell on touch down or set through
	 * setCurrentSprite, and it is drawn after every cell so it stays on top.
	 */
	private EditorSprite currentSprite;
	public int editting = 0;
	/**
	 * The grid is HEIGHT rows by WIDTH columns of 32-pixel cells; updateMapInfor saves stack index
	 * 0 as layer 1 and index 1 as layer 2, with layer 0 as the background.
	 */
	private static final int CELL_SIZE = 32;
	private static final int WIDTH = 14;
	private static final int HEIGHT = 12;
	private static final int TOTAL_LAYER = 3;
	private static final int OFFSET_X = 2;

	/**
	 * @return the path of the file holding the current editor map
	 */
	public static String getMapEditorPath() {
		// Keeps the last two characters of the zero-padded number: map 5 gives "05" and so
		// "05.xml", while map 12 gives "012" and so "12.xml".
		String path = "0" + currendMap;
		return MAP_EDITOR_PATH
				+ path.substring(path.length() - 2, path.length()) + ".xml";
	}

	// row colum layer
	ArrayList<EditorSprite>[][] mSokobanCells = new ArrayList[HEIGHT][WIDTH];
	/**
	 * Numeric tile codes per layer. loadMap fills it as [row][column][layer] from the map, while
	 * updateMapInfor replaces it with a [layer][row][column] array, and that second layout is the
	 * one the save and log methods read.
	 */
	private int[][][] mapInforList = new int[HEIGHT][WIDTH][TOTAL_LAYER];
	private ArrayList<CellInfo> mCellInforList = new ArrayList<CellInfo>();
	/**
	 * Float twin of CELL_SIZE, used for drawLine's coordinates.
	 */
	private static final float CELL_WITH = 32;

	/**
	 * Tile codes written to and read from the layer grids of the map file. PRINCESS has no palette
	 * button: it is stored for a man sprite whose infor is set, and ICE_BOX is stored for a key
	 * sprite whose infor is ICE_BOX.
	 */
	public static final int BOX = 59;
	public static final int COUNT_BOX = 61;
	public static final int MAN = 53;
	private static final int PRINCESS = 54;
	public static final int SPACE = 23;
	public static final int GOAL = 29;
	public static final int LOCK = 31;
	public static final int KEY = 67;
	public static final int BLOCK = 101;
	public static final int WATER = 2;
	public static final int ICE_BOX = 71;

	private SokobanActivity mContext;
	private IGameResourceManager ttMng;
	/**
	 * Cleared while loadMap rebuilds the stacks; onManagedDraw draws nothing until it is set
	 * again.
	 */
	private boolean isLoadComplete;

	public MapEditorScene(Engine engine, SokobanActivity context) {
		super(engine, "EDITOR_SCENE", 1);
		mContext = context;
		ttMng = context.getGameResourceManager();
		// The font is loaded before drawLine, which uses it for the grid's row and column numbers,
		// so it only needs digits and a colon.
		mFont = new FontTextureRegion(mContext, "fonts/", "1234567890:");
		mFont.loadFont();
		SokobanActivity.isEditor = true;
		createUI();
		// The listener field is already set at this point, because instance field initializers run
		// before the constructor body.
		addOnSceneTouchListener(mIOnSceneTouchListener);
		drawLine();
		// The map number comes from the activity, and loadMap writes it back there, so the editor
		// reopens on the same map.
		currendMap = SokobanActivity.currentLevelEditor;
		loadMap(currendMap);
		
		// Installs a fresh CollectionStatus as the game status manager's current status.
		CollectionStatus templateStatus = new CollectionStatus();
		mContext.getGameStatusManager().setCurrentStauts(templateStatus);

	}

	/**
	 * Appends the sprite on top of cell (i, j)'s stack and records that cell on the sprite;
	 * positions outside the grid are ignored.
	 */
	private void addCell(EditorSprite cell, int i, int j) {
		if (!isOutOfBound(i, j)) {
			mSokobanCells[i][j].add(cell);
			mSokobanCells[i][j].get(mSokobanCells[i][j].size() - 1).i = i;
			mSokobanCells[i][j].get(mSokobanCells[i][j].size() - 1).j = j;
		}
	}

	/**
	 * Textures are fetched first because every button and palette sprite below is built from them,
	 * and later buttons take their positions from earlier ones.
	 */
	private void createUI() {
		initResource();
		setBackground(new ColorBackground(0f, 0.5f, 0.5f));

		mSpriteLeftPanel = new Sprite(0, 0, mLeftPanelTextureRegion);
		this.getBottomLayer().addEntity(mSpriteLeftPanel);

		// The top buttons sit in a row to the right of the left panel, each placed 2 pixels after
		// the previous one's right edge. The New button gets no listener here.
		mButtonNew = new Button(mContext, mSpriteLeftPanel.getWidth() + 2, 0,
				mButtonNewTextureRegion, "", null);
		mButtonNew.setId("ButtonNewMap");
		addComponentToBottomLayer(mButtonNew);

		mButtonNext = new Button(mContext, (mButtonNew.getX()
				+ mButtonNew.getWidth() + 2), 0, mButtonNexTextureRegion, "",
				null);
		mButtonNext.setId("ButtonNextMap");
		addComponentToBottomLayer(mButtonNext);
		mButtonNext.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// Saves the current map before moving on so edits are kept; a failed save is
				// printed and the switch still happens.
				try {
					saveToFile(getMapEditorPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				currendMap++;
				loadMap(currendMap);
			}
		});

		mButtonPrev = new Button(mContext,
				(mButtonNext.getX() + mButtonNext.getWidth() + 2), 0,
				mButtonPrevTextureRegion, "", null);
		mButtonPrev.setId("ButtonPreviousMap");
		addComponentToBottomLayer(mButtonPrev);
		mButtonPrev.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// Map 1 is the lowest, so pressing Previous there does nothing, not even a save.
				if (currendMap == 1)
					return;
				try {
					saveToFile(getMapEditorPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				currendMap--;
				loadMap(currendMap);
			}
		});

		mButtonPlay = new Button(mContext,
				(mButtonPrev.getX() + mButtonPrev.getWidth() + 2), 0,
				mButtonPlayTextureRegion, "", null);
		mButtonPlay.setId("ButtonPlayMap");
		addComponentToBottomLayer(mButtonPlay);
		mButtonPlay.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				try {
					saveToFile(getMapEditorPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Saving first writes the edits to the file at getMapEditorPath before the scene
				// changes to the game scene.
				mContext.setScene("inGameScene");
			}
		});
		float offsetY = OFFSET_COMPONENT_Y;
		// Each palette sprite carries the tile code it places on the grid, and the sprites are
		// laid out in two columns.
		mSanMaster = new SpriteDrag(this, SPACE, OFFSET_COMPONENT_X, offsetY,
				mFrameTextureRegion, mSanMasterTextureRegion);
		mSanMaster.setId("mSanMaster");
		addComponentToBottomLayer(mSanMaster);

		mDestMaster = new SpriteDrag(this, GOAL, OFFSET_COMPONENT_X
				+ mSanMaster.getWidth() + DELTA_COMPONENT_X, offsetY,
				mFrameTextureRegion, mDestMasterTextureRegion);
		mDestMaster.setId("mDestMaster");
		addComponentToBottomLayer(mDestMaster);

		offsetY = offsetY + mDestMaster.getHeight() + DELTA_COMPONENT_Y;
		mBoxMaster = new SpriteDrag(this, BOX, OFFSET_COMPONENT_X, offsetY,
				mFrameTextureRegion, mBoxMasterTextureRegion);

		mBoxMaster.setId("mBoxMaster");
		addComponentToBottomLayer(mBoxMaster);

		mBoxCD = new SpriteDrag(this, COUNT_BOX, OFFSET_COMPONENT_X
				+ mBoxMaster.getWidth() + DELTA_COMPONENT_X,
				mBoxMaster.getY(), mFrameTextureRegion, mBoxCDTextureRegion);
		mBoxCD.setId("mBoxCD");
		addComponentToBottomLayer(mBoxCD);

		// The lower group starts at a fixed y rather than below the boxes.
		offsetY = OFFSET_COMPONENT2_Y;
		mLock = new SpriteDrag(this, LOCK, OFFSET_COMPONENT_X, offsetY,
				mFrameTextureRegion, mLockTextureRegion);
		mLock.setId("Lock");
		addComponentToBottomLayer(mLock);

		mTreeWall = new SpriteDrag(this, BLOCK, OFFSET_COMPONENT_X
				+ mBoxCD.getWidth() + DELTA_COMPONENT_X, mLock.getY(),
				mFrameTextureRegion, mTreeWallTextureRegion);
		mTreeWall.setId("mTreeWall");

		addComponentToBottomLayer(mTreeWall);

		offsetY = offsetY + mLock.getHeight() + DELTA_COMPONENT_Y;
		mKey = new SpriteDrag(this, KEY, OFFSET_COMPONENT_X, offsetY,
				mFrameTextureRegion, mKeyTextureRegion);
		mKey.setId("Key");
		addComponentToBottomLayer(mKey);

		mChar = new SpriteDrag(this, MAN, OFFSET_COMPONENT_X + mKey.getWidth()
				+ DELTA_COMPONENT_X, mKey.getY(), mFrameTextureRegion,
				mCharTextureRegion);
		mChar.setId("mChar");
		addComponentToBottomLayer(mChar);

		offsetY = mKey.getY() + mKey.getHeight() + DELTA_COMPONENT_Y;
		// The edit button is built as a SpriteDrag but overrides touch so it never drags; each
		// press turns erasing off and advances editting from 0 to 1 to 2 and back to 0.
		mEditor = new SpriteDrag(this, BLOCK, OFFSET_COMPONENT_X, offsetY,
				mFrameTextureRegion, mEditorTextureRegion) {
			@Override
			public void onTouchDown(TouchEvent pSceneMotionEvent) {
				setErasingStatus(false);
				setEdittingStatus((editting + 1) % 3);
			}

			@Override
			public void onTouchMove(TouchEvent event) {
			}

			@Override
			public void onTouchUp(TouchEvent event) {
			}
		};
		mEditor.setId("mEditor");
		addComponentToBottomLayer(mEditor);

		// The eraser does not drag either; each press clears editting and flips erasing on or off.
		mEraser = new SpriteDrag(this, 0, OFFSET_COMPONENT_X
				+ mTreeWall.getWidth() + DELTA_COMPONENT_X - 1,
				mChar.getY() + mChar.getHeight() + DELTA_COMPONENT_Y,
				mFrameTextureRegion, mEraserTextureRegion) {
			@Override
			public void onTouchDown(TouchEvent pSceneMotionEvent) {
				setEdittingStatus(0);
				setErasingStatus(!isErasing);
			}

			@Override
			public void onTouchMove(TouchEvent event) {
			}

			@Override
			public void onTouchUp(TouchEvent event) {
			}
		};
		mEraser.setId("Eraser");
		addComponentToBottomLayer(mEraser);

		for (int i = 0; i < numberList.length; i++) {
		}

	}

	/**
	 * Draws HEIGHT + 1 = 13 horizontal and WIDTH + 1 = 15 vertical 2-pixel lines so every cell is
	 * outlined, with row numbers 1 to 12 placed 30 pixels left of the grid and column numbers 1 to
	 * 14 at y 50. The line for row i lies at iOffSet + 32 * i, so i = 3 gives 96 pixels below the
	 * grid top.
	 */
	public void drawLine() {
		for (int i = 0; i <= HEIGHT; i++) {
			Line line = new Line(SokobanCell.jOffSet, SokobanCell.iOffSet + CELL_WITH * i,
					CELL_WITH * WIDTH + SokobanCell.jOffSet, SokobanCell.iOffSet + CELL_WITH
							* i, 2);
			this.getBottomLayer().addEntity(line);

			if (i < HEIGHT) {
				TextSprite text = new TextSprite(SokobanCell.jOffSet - 30,
						SokobanCell.iOffSet + CELL_WITH * i + 10, (i + 1) + "", mFont, 2);
				this.getBottomLayer().addEntity(text);
			}

		}
		for (int j = 0; j <= WIDTH; j++) {
			Line line = new Line(j * CELL_WITH + SokobanCell.jOffSet, SokobanCell.iOffSet,
					j * CELL_WITH + SokobanCell.jOffSet, SokobanCell.iOffSet + CELL_WITH
							* HEIGHT, 2);
			this.getBottomLayer().addEntity(line);
			if (j < WIDTH) {
				TextSprite text = new TextSprite(SokobanCell.jOffSet + j
						* CELL_WITH + 5, 50, (j + 1) + "", mFont, 2);
				this.getBottomLayer().addEntity(text);
			}

		}
	}

	@Override
	public void destroy() {
		// Destroys every cell sprite before the scene itself.
		onDesTroy();
		super.destroy();
	}

	/**
	 * @return the mFont
	 */
	public FontTextureRegion getFont() {
		return mFont;
	}

	private Scene.IOnSceneTouchListener mIOnSceneTouchListener = new Scene.IOnSceneTouchListener() {

		// Remembers, across the events of one gesture, that a move reached the grid; only a drop
		// that places or hides a sprite clears it.
		boolean hasEnteredGrid = false;

		@Override
		public int getPriority() {
			return 0;
		}

		@Override
		public void onCancelEvent(Scene scene, TouchEvent pSceneTouchEvent) {
		}

		@Override
		public boolean onSceneTouchEvent(Scene pScene,
				TouchEvent pSceneTouchEvent) {

			// Converts the touch to a cell. The row and column can fall outside the grid, and each
			// branch below handles that itself.
			float x = pSceneTouchEvent.getX();
			float y = pSceneTouchEvent.getY();
			int j = getJbyX(x);
			int i = getIbyY(y);

			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				// A press outside the grid does nothing on touch down; a drag that began elsewhere
				// is handled by the move and up branches.
				if (isOutOfBound(i, j))
					return false;

				// Erasing removes the pressed cell's top sprite and drops any held sprite, so the
				// next press starts fresh.
				if (isErasing) {

					if (mSokobanCells[i][j].size() == 0)
						return false;
					mSokobanCells[i][j].remove(mSokobanCells[i][j].size() - 1);
					currentSprite = null;
					return false;
				}

				// Editing mode toggles or changes the extra info of the top cell
				if (editting != 0) {
					// Only the top sprite of a stack is edited, and an empty cell is ignored.
					if (mSokobanCells[i][j].size() == 0)
						return false;
					EditorSprite cell = mSokobanCells[i][j].get(mSokobanCells[i][j]
							.size() - 1);
					// editting 1 adds one to the counter of a countdown box or lock, and 2
					// subtracts one. The other types toggle between -1 and a marker, which
					// updateMapInfor reads back when saving.
					if (cell.value == COUNT_BOX
							|| cell.value == LOCK)
						cell.setInfor(cell.getInfor()
								+ (editting == 1 ? 1 : -1));
					// A box toggles between -1 and INVISIBLE_BOX (2).
					if (cell.value == BOX) {
						if (cell.getInfor() == -1) {
							cell.setInfor(INVISIBLE_BOX);
						} else {
							cell.setInfor(-1);
						}
					}					
					// A key toggles into an ice box and back; updateMapInfor then saves it as
					// ICE_BOX.
					if (cell.value == KEY) {
						if (cell.getInfor() == -1) {
							cell.setInfor(ICE_BOX);
						} else {
							cell.setInfor(-1);
						}
					}
					if (cell.value == GOAL) {
						if (cell.getInfor() == -1) {
							cell.setInfor(INVISIBLE_GOAL);
						} else {
							cell.setInfor(-1);
						}
					}
					if (cell.value == BLOCK) {
						if (cell.getInfor() == -1) {
							cell.setInfor(REMOVEABLE_CELL);
						} else {
							cell.setInfor(-1);
						}
					}
					// A man or princess toggles between -1 and 1; updateMapInfor saves a man with
					// infor other than -1 at stack index 1 as PRINCESS.
					if (cell.value == MAN
							|| cell.value == PRINCESS) {
						if (cell.getInfor() == -1) {
							cell.setInfor(1);
						} else {
							cell.setInfor(-1);
						}
					}

					return false;
				}

				// With no held sprite, the top sprite of the pressed cell is lifted off its stack
				// and follows the finger. If a sprite is already held, the press only starts a new
				// drag of it.
				if (currentSprite == null) {
					if (mSokobanCells[i][j].size() == 0)
						return false;
					currentSprite = mSokobanCells[i][j].get(mSokobanCells[i][j]
							.size() - 1);
					mSokobanCells[i][j].remove(mSokobanCells[i][j].size() - 1);
				}
			}

			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				// hasEnteredGrid is set by any move at or past the grid's top-left corner and stays
				// set until a drop. Once it is set, row and column are clamped into the grid, so the
				// dragged sprite never leaves it.
				if (i >= 0 && j >= 0)
					hasEnteredGrid = true;
				if (hasEnteredGrid) {
					if (i >= HEIGHT - 1)
						i = HEIGHT - 1;
					if (j >= WIDTH - 1)
						j = WIDTH - 1;

					if (i < 0)
						i = 0;
					if (j < 0)
						j = 0;
				}
				// The held sprite snaps to the top-left corner of the cell under the finger, so
				// row 3 and column 5 give (jOffSet + 160, iOffSet + 96).
				if (currentSprite != null) {
					currentSprite.setPosition(
							SokobanCell.jOffSet + j * CELL_SIZE, SokobanCell.iOffSet + i
									* CELL_SIZE);
				}
			}
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				// A drop counts only after a move has reached the grid; a release without one
				// leaves currentSprite held and off any stack.
				if (currentSprite != null && hasEnteredGrid) {
					hasEnteredGrid = false;
					// The release point is clamped into the grid again, so a release at row 15
					// lands in row 11.
					if (i >= HEIGHT - 1)
						i = HEIGHT - 1;
					if (j >= WIDTH - 1)
						j = WIDTH - 1;

					if (i < 0)
						i = 0;
					if (j < 0)
						j = 0;

					// The stack size is the layer the sprite would take. A size of 0 or 1 adds the
					// sprite, while 2 means the cell is full: the held sprite is only hidden and
					// stays in currentSprite.
					int layer = mSokobanCells[i][j].size();
					if (layer == 2) {
						currentSprite.setVisible(false);
					} else {
						Log.i("", "---------> i  = " + i + " j = " + j);
						// Each higher layer is drawn shifted upwards
						EditorSprite cell = new EditorSprite(
								currentSprite.getCellValue(),
								currentSprite.getX(),
								currentSprite.getY() + layer * SokobanCell.yLevelOffSet,
								currentSprite.getTextureRegion(),
								MapEditorScene.this);
						// The new sprite copies the held one's infor, so settings made with the
						// edit button move with it; the held sprite is then hidden and released.
						cell.setInfor(currentSprite.getInfor());
						addCell(cell, i, j);

						currentSprite.setVisible(false);
						currentSprite = null;
					}
				}
			}
			return false;
		}

		@Override
		public void setPriority(int priority) {
		}
	};

	private int getIbyY(float y) {
		// The origin iOffSet = 70 matches drawLine. Rounding down gives y = 60 row -1, so touches
		// above or left of the grid fall to isOutOfBound.
		return (int) Math.floor((y - SokobanCell.iOffSet) / CELL_SIZE);
	}

	/**
	 * Math.floor keeps positions left of the grid negative. x = jOffSet - 1 gives -0.03, which
	 * floors to -1, whereas a plain int cast would give column 0; x = jOffSet + 65 gives column 2.
	 */
	private int getJbyX(float x) {
		return (int) Math.floor((x - SokobanCell.jOffSet) / CELL_SIZE);
	}

	/**
	 * Returns a fresh clone of the palette region for a tile code, so each grid sprite gets its
	 * own region. PRINCESS reuses the man texture, ICE_BOX the key texture, and any other code
	 * falls back to the box texture.
	 */
	private TiledTextureRegion getTextureFromId(int id) {
		TiledTextureRegion textureRegion;
		switch (id) {
		case BOX:
			textureRegion = mBoxMasterTextureRegion.clone();
			break;
		case COUNT_BOX:
			textureRegion = mBoxCDTextureRegion.clone();
			break;
		case MAN:
			textureRegion = mCharTextureRegion.clone();
			break;
		case PRINCESS:
			textureRegion = mCharTextureRegion.clone();
			break;
		case SPACE:
			textureRegion = mSanMasterTextureRegion.clone();
			break;
		case BLOCK:
			textureRegion = mTreeWallTextureRegion.clone();
			break;
		case GOAL:
			textureRegion = mDestMasterTextureRegion.clone();
			break;
		case LOCK:
			textureRegion = mLockTextureRegion.clone();
			break;
		case ICE_BOX:
			textureRegion = mKeyTextureRegion.clone();
			break;
		case KEY:
			textureRegion = mKeyTextureRegion.clone();
			break;
		default:
			textureRegion = mBoxMasterTextureRegion.clone();
			break;
		}
		return textureRegion;
	}

	/**
	 * Looks up every editor texture by name in the activity's resource manager; all regions except
	 * the left panel are cast to tiled regions.
	 */
	private void initResource() {
		mLeftPanelTextureRegion = ttMng
				.getTextureRegion("igMELeftPanelTextureRegion");
		mButtonNexTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMEButtonNextTextureRegion");
		mButtonNewTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMEButtonNewTextureRegion");
		mButtonPlayTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMEButtonPlayTextureRegion");
		mButtonPrevTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMEButtonPrevTextureRegion");

		mFrameTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMEFrameTextureRegion");
		mBoxMasterTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMEBoxMasterTextureRegion");
		mBoxCDTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMEBoxCDTextureRegion");
		mTreeWallTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMETreeWallTextureRegion");
		mDestMasterTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMEDestMasterTextureRegion");
		mSanMasterTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMESanMasterTextureRegion");
		mCharTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMECharTextureRegion");
		mEraserTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMEEraserTextureRegion");
		mKeyTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMEKeyTextureRegion");
		mLockTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMELockTextureRegion");
		mEditorTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMEEditorTextureRegion");
	}

	/**
	 * True when (i, j) lies outside rows 0 to 11 or columns 0 to 13.
	 */
	private boolean isOutOfBound(int i, int j) {
		return i >= HEIGHT || i < 0 || j >= WIDTH || j < 0;
	}

	private void loadMap(int mapId) {

		synchronized (mSokobanCells) {
			isLoadComplete = false;
			// Builds the file path the same way as getMapEditorPath but from mapId; the callers
			// set currendMap to mapId first, so both name the same file.
			String path = "0" + mapId;
			path = path.substring(path.length() - 2, path.length());
			path = MAP_EDITOR_PATH + path + ".xml";
			CollectionMetadata mCollectionMetadata = new CollectionMetadata(
					mContext, path);
			// When the file holds no map, including when it is missing, the bundled template is
			// written to getMapEditorPath and the file is parsed again.
			if (mCollectionMetadata.mapCount == 0) {
				// No map file yet: start from the bundled template
				try {
					InputStream input = mContext.getAssets().open(
							"maps/01.xml");
					byte[] data = null;
					try {
						data = ReadText.getStreamContentAsBytes(input);
						ReadText.dataToFile(data, getMapEditorPath());
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
				mCollectionMetadata = new CollectionMetadata(mContext, path);
			}
			// Only the first map in the file is edited.
			MapMetadata map = mCollectionMetadata.getMap(0);
			mapInforList = map.cloneMapInfoList();
			// A new array replaces the stacks. Layer 0 is skipped, and each non-zero code in
			// layers 1 and 2 is appended in order, so a cell with a code only in layer 2 gets that
			// sprite at stack index 0.
			mSokobanCells = new ArrayList[HEIGHT][WIDTH];
			for (int i = 0; i < HEIGHT; i++) {
				for (int j = 0; j < WIDTH; j++) {
					mSokobanCells[i][j] = new ArrayList<EditorSprite>();
					for (int layer = 1; layer < TOTAL_LAYER; layer++) {
						int k = mapInforList[i][j][layer];
						if (k != 0) {
							EditorSprite cell = new EditorSprite(k, i, j,
									layer - 1, getTextureFromId(k),
									MapEditorScene.this);
							addCell(cell, i, j);
							// Loaded princess and ice box sprites get the same infor values the
							// edit toggles give, so they keep their variant when saved again.
							if (cell.getCellValue() == PRINCESS) {
								cell.setInfor(1);
							}
							if (cell.getCellValue() == ICE_BOX) {
								cell.setInfor(ICE_BOX);
							}
						}
					}

				}
			}
			// Info entries restore extra values onto the sprites. Their Layer is the stack index
			// plus one, which matches what updateMapInfor writes.
			mCellInforList = map.getCellInforList();

			int lenght = mCellInforList.size();
			for (int kk = 0; kk < lenght; kk++) {
				CellInfo pCellInfo = mCellInforList.get(kk);
				// Countdown boxes and locks take their counter from the entry's value.
				if (pCellInfo.getType().equals("COUNT_DOWN_BOX")) {
					mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
							.get(pCellInfo.getLayer() - 1).setInfor(
									pCellInfo.getValue());
				}
				if (pCellInfo.getType().equals("LOCK_CELL")) {
					mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
							.get(pCellInfo.getLayer() - 1).setInfor(
									pCellInfo.getValue());
				}
				if (pCellInfo.getType().equals("INVISIBLE_GOAL")) {
					mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
							.get(pCellInfo.getLayer() - 1).setInfor(
									INVISIBLE_GOAL);
				}
				// The saved grid holds 0 where an invisible box sat, so the box is rebuilt here by
				// inserting it at Layer - 1, beneath any sprite already above it.
				if (pCellInfo.getType().equals("INVISIBLE_BOX")) {
					// View a new box
					mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
							.add(pCellInfo.getLayer() - 1, new EditorSprite(BOX, pCellInfo
									.getRow(), pCellInfo.getColumn(),
									pCellInfo.getLayer() - 1,
									getTextureFromId(BOX),
									MapEditorScene.this));
					mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
							.get(pCellInfo.getLayer() - 1).setInfor(
									INVISIBLE_BOX);
				}
				if (pCellInfo.getType().equals("REMOVEABLE_CELL")) {
					mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
							.get(pCellInfo.getLayer() - 1).setInfor(
									REMOVEABLE_CELL);
				}
			}

			SokobanActivity.currentLevelEditor = currendMap;
			// Drawing resumes only once every stack has been rebuilt.
			isLoadComplete = true;
		}
	}

	/**
	 * Logs each layer grid row by row, then each Info entry in the file's tag form. It indexes
	 * mapInforList as [layer][row][column], the layout updateMapInfor builds just before calling
	 * it.
	 */
	private void logOutMapinfor() {
		for (int layer = 0; layer < TOTAL_LAYER; layer++) {
			Log.i("", "------------> layer " + layer);
			for (int i = 0; i < HEIGHT; i++) {
				String s = "------------>";
				for (int j = 0; j < WIDTH; j++) {
					s = s + " " + mapInforList[layer][i][j];
				}
				Log.i("", s);
			}

		}

		for (CellInfo cellInfor : mCellInforList) {
			Log.i("", "------><Info Type = \"" + cellInfor.getType()
					+ "\" Row = \"" + cellInfor.getRow() + "\" Column = \""
					+ cellInfor.getColumn() + "\" Layer = \""
					+ cellInfor.getLayer() + "\"> " + cellInfor.getValue()
					+ "</Info>");
		}

	}

	/**
	 * Destroys every sprite in every stack, skipping null stacks and null entries.
	 */
	private void onDesTroy() {
		if (mSokobanCells != null) {
			for (int i = 0; i < HEIGHT; i++) {
				for (int j = 0; j < WIDTH; j++) {
					if (mSokobanCells[i][j] == null)
						continue;
					for (int layer = 0; layer < mSokobanCells[i][j].size(); layer++) {
						if (mSokobanCells[i][j].get(layer) != null)
							mSokobanCells[i][j].get(layer).destroy();
					}
				}
			}
		}
	}

	@Override
	protected void onManagedDraw(GL10 pGL) {
		// While loading, nothing is drawn, not even the panel and buttons, so a half-built grid
		// never shows.
		if(!isLoadComplete)return;
		super.onManagedDraw(pGL);
		// Each stack draws from the bottom up so upper layers cover lower ones, and the held
		// sprite draws last, above the whole grid.
		for (int i = 0; i < HEIGHT; i++) {
			for (int j = 0; j < WIDTH; j++) {
				if (mSokobanCells[i][j] == null)
					continue;
				for (int layer = 0; layer < mSokobanCells[i][j].size(); layer++) {
					mSokobanCells[i][j].get(layer).onDraw(pGL);
				}
			}
		}
		if (currentSprite != null) {
			currentSprite.onDraw(pGL);
		}

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Null stacks are skipped because the initial array holds no lists until loadMap fills it.
		for (int i = 0; i < HEIGHT; i++) {
			for (int j = 0; j < WIDTH; j++) {
				if (mSokobanCells[i][j] == null)
					continue;
				for (int layer = 0; layer < mSokobanCells[i][j].size(); layer++) {
					mSokobanCells[i][j].get(layer).onUpdate(pSecondsElapsed);
				}
			}
		}
		if (currentSprite != null) {
			currentSprite.onUpdate(pSecondsElapsed);
		}

	}

	/**
	 * Builds one Level element: fixed Id, Width and Height attributes, the three layer blocks, one
	 * Info tag per extra value, and an S tag with zero moves and pushes. It reads mapInforList
	 * layer first, so updateMapInfor must run before it.
	 */
	private String parseMapInfoToString() {
		String layer0Text = toStringLayer(mapInforList[0], 0);
		String layer1Text = toStringLayer(mapInforList[1], 1);
		String layer2Text = toStringLayer(mapInforList[2], 2);
		String file = "    <Level Id=\"1\" Width=\"12\" Height=\"12\">\n";
		file += layer0Text + "\n";
		file += layer1Text + "\n";
		file += layer2Text + "\n";
		CellInfo pCellInfo;
		int lenght = mCellInforList.size();
		for (int kk = 0; kk < lenght; kk++) {
			pCellInfo = mCellInforList.get(kk);
			file += "<Info Type = \"" + pCellInfo.getType() + "\" Row = \""
					+ pCellInfo.getRow() + "\" Column = \""
					+ pCellInfo.getColumn() + "\" Layer = \""
					+ pCellInfo.getLayer() + "\"> " + pCellInfo.getValue()
					+ "</Info>\n";
		}
		file += "<S Moves = \"0\" Pushes = \"0\" > </S> \n";
		file += "    </Level>\n";
		return file;
	}

	/**
	 * updateMapInfor runs first so the written text reflects the current stacks. Only the first
	 * Level element in the file is replaced, and the text before and after it is kept; any
	 * exception, such as from a missing file, is caught and printed.
	 */
	private void saveToFile(String path) {
		updateMapInfor();
		try {
			String srcString = IOUtil.fileToString(path);
			int startLevelTag = srcString.indexOf("<Level ");
			int endLevelTag = srcString.indexOf("</Level>")
					+ "</Level>".length();
			String header = srcString.substring(0, startLevelTag);
			String end = srcString.substring(endLevelTag);
			IOUtil.stringToFile(header + parseMapInfoToString() + end, path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param currentSprite
	 *            the currentSprite to set
	 */
	public void setCurrentSprite(EditorSprite currentSprite) {
		this.currentSprite = currentSprite;
	}

	/**
	 * Stores the mode, passes it to the edit button and enlarges that button 1.5 times while a
	 * mode is active.
	 */
	public void setEdittingStatus(int status) {
		editting = status;
		mEditor.setCurrentStatus(editting);
		mEditor.setScale((editting == 0) ? 1.0f : 1.5f);
	}

	/**
	 * 
	 * @param status
	 *            the erasing status to set
	 */
	public void setErasingStatus(boolean status) {
		// The eraser button is shown 1.5 times larger while erasing is on.
		isErasing = status;
		mEraser.setScale((status) ? 1.5f : 1.0f);
	}

	/**
	 * Pads the text of value with spaces to lenght characters, or cuts it to lenght - 3 characters
	 * plus "..." when it is longer; null becomes "NULL". With lenght 4, 101 gives "101 " and 12345
	 * gives "1...".
	 */
	public String toString(Object value, int lenght) {
		String temp;
		if (value == null) {
			temp = "NULL";
		} else {
			temp = value.toString();
			if (temp.length() > lenght) {
				temp = temp.substring(0, lenght - 3);
				temp += "...";
				return temp;
			}
			while (temp.length() < lenght) {
				temp += " ";
			}
		}
		return temp;
	}

	/**
	 * Writes one <Ln> line per row holding the 14 codes in 4-character columns, so a row starting
	 * with 23 and 101 reads "<L1>23  101 ...".
	 */
	private String toStringLayer(int[][] layer, int layerNumber) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < HEIGHT; i++) {
			builder.append("        <L" + layerNumber + ">");
			for (int j = 0; j < WIDTH; j++) {
				builder.append(toString(new Integer(layer[i][j]), 4));
			}
			builder.append("</L" + layerNumber + ">\n");
		}
		return builder.toString();
	}

	/**
	 * Flattens the stacks into three layer grids. Layer 0 is WATER in every cell, stack index 0
	 * goes to layer 1 and index 1 to layer 2, and extra values go to a new Info list whose Layer
	 * is the stack index plus one.
	 */
	public void updateMapInfor() {
		int[][] mapInforLayer0 = new int[HEIGHT][WIDTH];
		int[][] mapInforLayer1 = new int[HEIGHT][WIDTH];
		int[][] mapInforLayer2 = new int[HEIGHT][WIDTH];
		mCellInforList = new ArrayList<CellInfo>();
		for (int i = 0; i < HEIGHT; i++) {
			for (int j = 0; j < WIDTH; j++) {
				mapInforLayer0[i][j] = WATER;
				if (mSokobanCells[i][j] == null)
					continue;
				for (int k = 0; k < mSokobanCells[i][j].size(); k++) {
					EditorSprite cell = mSokobanCells[i][j].get(k);
					switch (k) {
					case 0:
						mapInforLayer1[i][j] = cell.getCellValue();
						if (cell.getCellValue() == KEY&&cell.getInfor()==ICE_BOX){
							mapInforLayer1[i][j] = ICE_BOX;
						}
						break;
					case 1:
						mapInforLayer2[i][j] = cell.getCellValue();
						if (cell.getCellValue() == MAN&&cell.getInfor()!=-1){
							mapInforLayer2[i][j] = PRINCESS;
						}
						if (cell.getCellValue() == KEY&&cell.getInfor()==ICE_BOX){
							mapInforLayer2[i][j] = ICE_BOX;
						}
						break;
					default:
						break;
					}
					
					// Counters are saved for every countdown box and lock whatever their value,
					// while the other variants are saved only when their marker is set.
					if (cell.getCellValue() == COUNT_BOX) {
						mCellInforList.add(new CellInfo("COUNT_DOWN_BOX", i, j,
								k + 1, cell.getInfor()));
					}
					if (cell.getCellValue() == LOCK) {
						mCellInforList.add(new CellInfo("LOCK_CELL", i, j,
								k + 1, cell.getInfor()));
					}
					if (cell.getCellValue() == GOAL && cell.getInfor() == INVISIBLE_GOAL) {
						mCellInforList.add(new CellInfo("INVISIBLE_GOAL", i, j,
								k + 1, cell.getInfor()));
					}
					if (cell.getCellValue() == BOX && cell.getInfor() == INVISIBLE_BOX) {
						mCellInforList.add(new CellInfo("INVISIBLE_BOX", i, j,
								k + 1, cell.getInfor()));
						if (k == 0)
							mapInforLayer1[i][j] = 0; // Don't need to save
														// layer 1
						if (k == 1)
							mapInforLayer2[i][j] = 0;// Don't need to save
														// layer 2
					}
					if (cell.getCellValue() == BLOCK && cell.getInfor() == REMOVEABLE_CELL) {
						mCellInforList.add(new CellInfo("REMOVEABLE_CELL", i,
								j, k + 1, cell.getInfor()));
					}
				}
			}
		}
		// The grids are stored layer first, replacing the row-first array that loadMap built.
		mapInforList = new int[TOTAL_LAYER][][];
		mapInforList[0] = mapInforLayer0;
		mapInforList[1] = mapInforLayer1;
		mapInforList[2] = mapInforLayer2;
		logOutMapinfor();

	}
}
