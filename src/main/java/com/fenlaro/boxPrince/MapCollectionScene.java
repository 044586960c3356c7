/*
 * Shows the level-collection picker as pages of twelve medal buttons, with two tabs that switch
 * between a master list and a classic list. The constructor picks one list to build the
 * CollectionButtons from. changePageListType then refills those same buttons with the chosen
 * list's statuses, swaps the background and page-indicator group, and setCollectionButtonPosition
 * lays the pages side by side, one camera width apart. Horizontal drags arrive through the
 * ISlideTouch callbacks in the order onSlideStart, onSliding, onSlideEnd; they drag the buttons
 * with the finger, then animate either on to the adjacent page or back. The selected tab and each
 * tab's page are kept in static fields, so they carry over to the next instance of the scene.
 */
package com.fenlaro.boxPrince;

import android.view.MotionEvent;

import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.ButtonGroup;
import com.fenlaro.sokoban.gui.CollectionButton;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ISlideTouch;
import com.fenlaro.sokoban.gui.RadioButton;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.resource.ResouceManager;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MapCollectionScene extends GUIScene implements ISlideTouch {

	/**
	 * Passed to GUIScene as the layer count; createUI puts its entities on the bottom and top
	 * layers.
	 */
	private static final int DEFAUL_LAYER_COUNT_IN_MAPCOLLECTION = 3;

	/**
	 * Tile indexes for the two-tile left and right side sprites: tile 1 while the classic tab is
	 * shown, tile 0 for master.
	 */
	private static final int CLASSIC = 1;
	private static final int MASTER = 0;

	private TextureRegion mBgMaster;
	private TextureRegion mBgClassic;
	private TiledTextureRegion mButtonMedal;
	private TiledTextureRegion mButtonBack;
	private TiledTextureRegion mButtonMaster;
	private TiledTextureRegion mButtonClassic;
	private TiledTextureRegion mButtonPage;

	private TiledTextureRegion mAnimatedShineTextureRegion;
	private TiledTextureRegion mLeftTextureRegion;
	private TiledTextureRegion mRightTextureRegion;

	private TextureRegion mFullTextureRegion;

	private TiledSprite mSpriteLeft;
	private TiledSprite mSpriteRight;

	private Sprite mSpriteBackgroundCollection;
	/**
	 * Medal buttons in creation order; setCollectionButtonPosition treats index k as slot k % 12
	 * on page k / 12.
	 */
	protected ArrayList<CollectionButton> allCollection = new ArrayList<CollectionButton>();
	/**
	 * Filled by initResource and cloned for each medal, one region per digit of its collection id.
	 */
	private TiledTextureRegion[] mNumber = new TiledTextureRegion[10];

	private ButtonGroup btGroup = new ButtonGroup();
	/**
	 * Refers to whichever indicator group is visible; onSlideEnd and setCollectionButtonPosition
	 * select pages through it.
	 */
	private ButtonGroup pageIndicatorGroup = new ButtonGroup();
	private ButtonGroup pageIndicatorClassic = new ButtonGroup();
	private ButtonGroup pageIndicatorMaster = new ButtonGroup();
	private RadioButton btClassic;
	private RadioButton btMaster;
	private Button btBack;

	/**
	 * Static, so the last tab and the page reached in each tab outlive this scene and are restored
	 * by the next constructor.
	 */
	private static boolean showMasterMode = true;
	private static int currentMasterPage = 0;
	private static int currentClassicPage = 0;

	private ResouceManager ttMng;
	private int maxNumberLevel;

	private SokobanActivity context;

	/**
	 * Seconds for the animation that carries the buttons on to the adjacent page; the shorter time
	 * below is for snapping back.
	 */
	private static final float HOLD_PAGE_SLIDE_TIME = 0.3f;
	private static final float PART_OF_PAGE_SLIDE_TIME = 0.2f;

	/**
	 * Finger x at onSlideStart and onSlideEnd; their difference decides the direction and whether
	 * the page turns.
	 */
	float startX, endX;

	public static final String SOUND_SLIDE = "sound_slide";

	private static final String CLASSIC_BUTTON = "classicButton";

	private static final String MASTER_BUTTON = "masterButton";

	private static final String BACK_BUTTON = "backButton";

	/**
	 * Minimum horizontal finger travel for a released drag to turn the page.
	 */
	private final int DISTANCE_PERFORM_SLIDE = 150;

	/**
	 * The tab x offsets are added to the background sprite's x; the medal grid starts
	 * MEDAL_OFFSET_X right of it, with MEDAL_DELTA_X between columns.
	 */
	private static final int CLASSIC_OFFSET_X = 581;
	private static final int CLASSIC_OFFSET_Y = 79;
	private static final int MASTER_OFFSET_X = 95;
	private static final int MASTER_OFFSET_Y = 79;
	private static final int MEDAL_OFFSET_X = 117;
	private static final int MEDAL_OFFSET_ROW1_Y = 165;
	private static final int MEDAL_OFFSET_ROW2_Y = 257;
	private static final int BACKOFFSET = 3;
	private static final int INDEX_PAGE_Y = 340;
	private static final int MEDAL_DELTA_X = 110;
	private static final int DELTA_INDEXPAGE_X = 16;
	private static final int INDEX_PAGE_DELTA_X = 39;
	private static final float OFFSET_LEFT_Y = 142f;
	private static final float DELTA_LEFT = -1f;
	private static final float DELTA_RIGHT_X = 650f;
	/**
	 * pageList is the list on screen and always refers to pageMaster or pageClassic.
	 */
	protected MapCollectionPageList pageMaster;
	protected MapCollectionPageList pageClassic;
	protected MapCollectionPageList pageList;

	public MapCollectionScene(Engine engine, SokobanActivity mContext) {
		super(engine, DEFAUL_LAYER_COUNT_IN_MAPCOLLECTION);
		this.setName("mapCollectionScene");
		context = mContext;
		ttMng = (ResouceManager) context.getGameResourceManager();
		pageMaster = new MapCollectionPageList(12, "master", context);
		pageClassic = new MapCollectionPageList(12, "classic", context);
		pageList = pageClassic;
		// The list with more available entries, or master on a tie, becomes pageList, so createUI
		// builds the medal buttons from it; those buttons are later reused for the other list.
		if (pageClassic.getAvailable() <= pageMaster.getAvailable()) {
			pageList = pageMaster;
		}
		pageList.setCurrentPage(0);
		createUI();
		// createUI must run before changePageListType, which needs the buttons, sprites and
		// indicator groups that createUI makes.
		addOnSceneTouchListener(new SlideTouchListener(this));
		if (showMasterMode) {
			// The saved page is restored only if it still exists in that list; otherwise the
			// list's page is left unchanged.
			if (pageMaster.getAvailablePage() > currentMasterPage) {
				pageMaster.setCurrentPage(currentMasterPage);
			}
			changePageListType(pageMaster);
		} else {
			if (pageClassic.getAvailablePage() > currentClassicPage) {
				pageClassic.setCurrentPage(currentClassicPage);
			}
			// createUI leaves the side sprites on the master tile, so the classic branch switches
			// them here.
			mSpriteLeft.setCurrentTileIndex(CLASSIC);
			mSpriteRight.setCurrentTileIndex(CLASSIC);
			changePageListType(pageClassic);
		}
	}

	/**
	 * Makes pl the shown list. Statuses are copied onto the existing buttons in order, and buttons
	 * past the end of pl's data get a null status. Then the tab, indicator group, background and
	 * saved mode and page are updated, and the buttons are laid out for pl's current page.
	 * Example: with 20 entries and 24 buttons, buttons 20 to 23 get null.
	 */
	private void changePageListType(final MapCollectionPageList pl) {
		pageList = pl;
		List<CollectionStatus> list = pl.getAllData();
		int i = 0;
		for (; i < list.size(); i++) {
			allCollection.get(i).setCollectionStatus(list.get(i));
		}
		for (int j = i; j < allCollection.size(); j++) {
			allCollection.get(j).setCollectionStatus(null);
		}
		if ("master".equals(pl.getTypeCollection())) {
			pageIndicatorMaster.setVisible(true);
			btGroup.setSelectedItem(btMaster);
			pageIndicatorClassic.setVisible(false);
			pageIndicatorGroup = pageIndicatorMaster;
			mSpriteBackgroundCollection.setTextureRegion(mBgMaster);
			showMasterMode = true;
			// Recorded here so that a later instance reopens this tab on this page.
			currentMasterPage = pl.getCurrentPage();
		} else {
			btGroup.setSelectedItem(btClassic);
			pageIndicatorMaster.setVisible(false);
			pageIndicatorClassic.setVisible(true);
			pageIndicatorGroup = pageIndicatorClassic;
			mSpriteBackgroundCollection.setTextureRegion(mBgClassic);
			showMasterMode = false;
			currentClassicPage = pl.getCurrentPage();
		}
		setCollectionButtonPosition(pl.getCurrentPage());
	}

	/**
	 * Builds every visual piece once: the background, the tab radio buttons, the back button, one
	 * CollectionButton per non-null entry of pageList, the side sprites, and one indicator radio
	 * button per page of each list.
	 */
	private void createUI() {
		initResource();
		mSpriteBackgroundCollection = new Sprite(
				(SokobanActivity.CAMERA_WIDTH - 854) / 2, 0, mBgClassic);
		getBottomLayer().addEntity(mSpriteBackgroundCollection);
		
		btClassic = new RadioButton(context, mSpriteBackgroundCollection
				.getX() + CLASSIC_OFFSET_X, CLASSIC_OFFSET_Y, mButtonClassic,
				"", null);
		addComponentToBottomLayer(btClassic);
		btClassic.setSelected(true);
		btClassic.setId(CLASSIC_BUTTON);
		btClassic.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				mSpriteLeft.setCurrentTileIndex(CLASSIC);
				mSpriteRight.setCurrentTileIndex(CLASSIC);
				changePageListType(pageClassic);
			}
		});
		btMaster = new RadioButton(context, mSpriteBackgroundCollection.getX()
				+ MASTER_OFFSET_X, MASTER_OFFSET_Y, mButtonMaster, "", null);
		btMaster.setId(MASTER_BUTTON);
		addComponentToBottomLayer(btMaster);
		btMaster.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				mSpriteLeft.setCurrentTileIndex(MASTER);
				mSpriteRight.setCurrentTileIndex(MASTER);
				changePageListType(pageMaster);
			}
		});
		// Grouping the two tabs lets setSelectedItem in changePageListType move the highlight
		// between them.
		btGroup.addButton(btClassic);
		btGroup.addButton(btMaster);

		btBack = new Button(context, BACKOFFSET, SokobanActivity.CAMERA_HEIGHT
				- BACKOFFSET - mButtonBack.getHeight(), mButtonBack, "", null);
		btBack.setId(BACK_BUTTON);
		addComponentToBottomLayer(btBack);
		btBack.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				context.setScene("mainMenuScene");
			}
		});

		// Shared by every medal: it stores the tapped button's status as the current one in the
		// game status manager, then switches to the game scene.
		ActionListener listener = new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				CollectionStatus status = ((CollectionButton) component).getCollectionStatus();
				context.getGameStatusManager().setCurrentStatus(status);
				if (status.getCollectionId().equals("04")) {

				}
				context.setScene("inGameScene");

			}
		};
		int i;
		// Medals are placed page by page: page i sits i camera widths to the right, and slot j
		// falls in a two-row grid.
		for (i = 0; i < pageList.getAvailablePage(); i++) {
			List<CollectionStatus> pageItems = pageList.getPage(i);
			for (int j = 0; j < pageItems.size(); j++) {
				TiledTextureRegion medalTextureRegion = mButtonMedal.clone();

				TiledTextureRegion mAnimated = mAnimatedShineTextureRegion
						.clone();

				TextureRegion fullTextureRegion = null;

				if (pageItems.get(j) != null) {
					String id = pageItems.get(j).getCollectionId();
					// The two digits of the collection id are read from indexes 0 and 1 of this
					// split, and each picks one of the ten number textures; a non-digit character
					// throws NumberFormatException.
					String[] number = id.split("");
					TiledTextureRegion tensTextureRegion = mNumber[Integer
					                           						.parseInt(number[0])].clone();
					TiledTextureRegion onesTextureRegion = mNumber[Integer
					                           						.parseInt(number[1])].clone();
					CollectionButton mButton = new CollectionButton(context,
							pageItems.get(j), getPostionX(i, j),
							getPostionY(i, j), medalTextureRegion, tensTextureRegion,
							onesTextureRegion, mAnimated, fullTextureRegion);
					// The collection_ prefix is how the slide code finds medal buttons among all
					// components, and collection_0_0 is its reference for how far the pages have
					// moved.
					mButton.setId("collection_" + i + "_" + j);
					allCollection.add(mButton);
					mButton.addActionListener(listener);
					addComponent(mButton,getTopLayer());
				}
			}
		}

		//-----------------------left and right UI-------------//

		mSpriteLeft = new TiledSprite(mSpriteBackgroundCollection.getX()
				+ DELTA_LEFT, OFFSET_LEFT_Y, mLeftTextureRegion);
		// Both side sprites start on the master tile; the constructor and the tab listeners switch
		// the tile.
		mSpriteLeft.setCurrentTileIndex(MASTER);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend for textures whose colour is already
		// multiplied by alpha.
		mSpriteLeft.setBlendFunction(GL10.GL_ONE,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		getTopLayer().addEntity(mSpriteLeft);

		mSpriteRight = new TiledSprite(
				mSpriteLeft.getX() + mSpriteLeft.getWidth() + DELTA_RIGHT_X,
				OFFSET_LEFT_Y, mRightTextureRegion);
		mSpriteRight.setCurrentTileIndex(MASTER);
		mSpriteRight.setBlendFunction(GL10.GL_ONE,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		getTopLayer().addEntity(mSpriteRight);

		for (i = 0; i < pageClassic.getAvailablePage(); i++) {
			// Dots are centred as a row using integer arithmetic: x = (CAMERA_WIDTH - n * 39 + 16)
			// / 2 + i * 39 for n pages. For n = 3, dot 1 sits at (CAMERA_WIDTH - 101) / 2 + 39.
			float pX = (SokobanActivity.CAMERA_WIDTH
					- (pageClassic.getAvailablePage())
					* INDEX_PAGE_DELTA_X + DELTA_INDEXPAGE_X) / 2
					+ i* INDEX_PAGE_DELTA_X;
			// The touch callbacks are overridden with empty bodies, and the dots are selected from
			// code through their ButtonGroup.
			RadioButton pageCheck = new RadioButton(context, pX,
					INDEX_PAGE_Y, mButtonPage.clone(), "", null) {
				
				@Override
				public void onTouchUp(TouchEvent pSceneMotionEvent) {

				}
				
				@Override
				public void onTouchDown(TouchEvent pSceneMotionEvent) {

				}
				
				@Override
				public void onMotionOut(MotionEvent pSceneMotionEvent) {

				}
				
				@Override
				public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
					
				}
			};
			pageCheck.setId(i + "classic");
			addComponent(pageCheck,getBottomLayer());
			if (i == 0) {
				pageCheck.setSelected(true);
			}
			pageIndicatorClassic.addButton(pageCheck);
		}

		for (i = 0; i < pageMaster.getAvailablePage(); i++) {
			float pX = (SokobanActivity.CAMERA_WIDTH
					- (pageMaster.getAvailablePage())
					* INDEX_PAGE_DELTA_X + DELTA_INDEXPAGE_X) / 2
					+ i * INDEX_PAGE_DELTA_X;
			RadioButton pageCheck = new RadioButton(context, pX,
					INDEX_PAGE_Y, mButtonPage.clone(), "", null) {
				
				@Override
				public void onTouchUp(TouchEvent pSceneMotionEvent) {

				}
				
				@Override
				public void onTouchDown(TouchEvent pSceneMotionEvent) {

				}
				
				@Override
				public void onMotionOut(MotionEvent pSceneMotionEvent) {

				}
				
				@Override
				public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
					
				}
			};
			pageCheck.setId(i + "master");
			addComponent(pageCheck,getBottomLayer());
			if (i == 0) {
				pageCheck.setSelected(true);
			}
			pageIndicatorMaster.addButton(pageCheck);
		}

		// Master dots start visible; the constructor's later call to changePageListType sets the
		// final visibility for the restored tab.
		pageIndicatorMaster.setVisible(true);
		pageIndicatorClassic.setVisible(false);
		pageIndicatorGroup = pageIndicatorMaster;
	}

	@Override
	public void destroy() {
		// Releases each medal button and the loaded texture regions before the GUIScene teardown.
		int lenght = allCollection.size();
		for (int k = 0; k < lenght; k++) {
			allCollection.get(k).destroy();
		}

		mBgMaster.destroy();
		mBgClassic.destroy();
		mButtonMedal.destroy();
		mButtonPage.destroy();
		mFullTextureRegion.destroy();
		mAnimatedShineTextureRegion.destroy();
		lenght = mNumber.length;
		for (int k = 0; k < lenght; k++) {
			mNumber[k].destroy();
		}
		super.destroy();
	}

	/**
	 * Looks up a medal by creation index; an index at or past the end gives null.
	 */
	public CollectionButton getButton(int id) {
		if (allCollection == null)
			return null;
		if (id >= allCollection.size())
			return null;
		return allCollection.get(id);
	}


	/**
	 * Slot j uses column j on the first row and column j - 6 on the second, and the page adds i
	 * camera widths. Example: i = 1 and j = 8 give background x + 117 + 2 * 110 + CAMERA_WIDTH. A
	 * negative i places the page to the left of the screen.
	 */
	public float getPostionX(int i, int j) {
		int buttonInRow = pageList.getPageSize() / 2;
		float x;
		if (j < buttonInRow) {
			x = mSpriteBackgroundCollection.getX() + MEDAL_OFFSET_X
					+ j * MEDAL_DELTA_X;
		} else {
			// The fixed 6 matches buttonInRow only when the page size is 12.
			x = mSpriteBackgroundCollection.getX() + MEDAL_OFFSET_X
					+ (j - 6) * MEDAL_DELTA_X;
		}
		return i * SokobanActivity.CAMERA_WIDTH + x;
	}

	/**
	 * Slots before the half-page mark go on the upper row at y 165, and the rest on the lower row
	 * at y 257.
	 */
	public float getPostionY(int i, int j) {
		int buttonInRow = pageList.getPageSize() / 2;
		if (j < buttonInRow) {
			return MEDAL_OFFSET_ROW1_Y;
		} else {
			return MEDAL_OFFSET_ROW2_Y;
		}
	}

	/**
	 * Every region is fetched by name; the tiled ones are cast, so a name bound to a plain region
	 * fails with ClassCastException here.
	 */
	public void initResource() {
		mBgClassic = ttMng
				.getTextureRegion("mapCollectionTexture_classic_bg");

		mBgMaster = ttMng.getTextureRegion("mapCollectionTexture_master_bg");

		mButtonMedal = (TiledTextureRegion) ttMng
				.getTextureRegion("mapCollectionTexture_medalcollection_9x1");

		mButtonBack = (TiledTextureRegion) ttMng
				.getTextureRegion("mapCollectionTexture_btback_2x1");

		mButtonClassic = (TiledTextureRegion) ttMng
				.getTextureRegion("mapCollectionTexture_btclassic_1x2");

		mButtonMaster = (TiledTextureRegion) ttMng
				.getTextureRegion("mapCollectionTexture_btmaster_1x2");

		mButtonPage = (TiledTextureRegion) ttMng
				.getTextureRegion("mapCollectionTexture_pagenumber_2x1");

		mLeftTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("mapCollectionTexture_left_2x1");

		mRightTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("mapCollectionTexture_right_2x1");

		mAnimatedShineTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("mapCollectionTexture_shine_4x3");

		mFullTextureRegion = ttMng
				.getTextureRegion("mapCollectionTexture_full");

		// Digit regions come from the ResouceManager.msNumber names in index order 0 to 9.
		for (int i = 0; i < 10; i++) {
			mNumber[i] = (TiledTextureRegion) ttMng
					.getTextureRegion(ResouceManager.msNumber[i]);
		}

	}

	float startY, endY;

	@Override
	public void onSlideCancel(final String direction, float delta,
			TouchEvent pEvent) {
		if (isSliding == true) {
			return;
		}
	}

	@Override
	public void onSlideEnd(String pDirection, float pDelta, TouchEvent pEvent) {
		if (isSliding == true) {
			return;
		}

		// Reset so that the next drag's onSliding increments start from zero.
		lastDelta = 0;

		endX = pEvent.getX();
		// Positive when the finger moved left, which turns to the next page.
		final float movedDistance = startX - endX;

		// A release at the start point leaves the buttons where they are, with no animation.
		if (movedDistance == 0) {
			 return;
		}

		final int SLIDE_LEFT_TO_RIGHT = 1;
		final int SLIDE_RIGHT_TO_LEFT = -1;
		final int PAGE_TO_PAGE_DISTANCE = SokobanActivity.CAMERA_WIDTH;

		int finalDirection;

		if (movedDistance > 0) {
			finalDirection = SLIDE_LEFT_TO_RIGHT;
		} else {
			finalDirection = SLIDE_RIGHT_TO_LEFT;
		}

		// How far the drag actually moved the pages, measured on the first medal against the x
		// saved in onSlideStart.
		float slidedOffset = ((Button) getComponent("collection_0_0")).getX() - savedPositionX;

		// The rest of one full page width; adding it to the drag makes the total move exactly one
		// page.
		float remainingDistance = PAGE_TO_PAGE_DISTANCE - Math.abs(slidedOffset);

		// A page turn needs more than 150 of finger travel and a page in that direction. Example:
		// start 500 and end 300 give movedDistance 200 and direction 1. The pages were dragged by
		// -200, so each medal moves a further CAMERA_WIDTH - 200 left, and the next page ends
		// where the current one began.
		if (Math.abs(movedDistance) > DISTANCE_PERFORM_SLIDE
				&& ((pageList.getCurrentPage() > 0 && finalDirection == SLIDE_RIGHT_TO_LEFT) 
						|| (pageList.getCurrentPage() < pageList.getAvailablePage() - 1 && finalDirection == SLIDE_LEFT_TO_RIGHT))) {

			for (Component com : getComponents()) {
				final Button button = (Button) com;
				if (button.getId().startsWith("collection_")) {
					float toX = button.getX() - remainingDistance 
							* finalDirection;
					MoveModifier slideModifier = new MoveModifier(
							HOLD_PAGE_SLIDE_TIME, button.getX(), toX, button.getY(), button.getY());
					// Runs once per animated medal; each run clears the slide lock and snaps all
					// medals to exact slots for the current page.
					slideModifier
							.setShapeModifierListener(new IShapeModifier.IShapeModifierListener() {

								@Override
								public void onModifierFinished(
										IShapeModifier pShapeModifier,
										IShape pShape) {
									isSliding = false;
									savedPositionX = 0;
									setCollectionButtonPosition(pageList
											.getCurrentPage());
								}
							});
					button.addShapeModifier(slideModifier);
				}
			}
			// The page index changes before the animation ends, so the snap in onModifierFinished
			// targets the new page.
			pageList.setCurrentPage(pageList.getCurrentPage()
					+ finalDirection);
			// Kept for the next visit, as changePageListType does on a tab switch.
			if (showMasterMode) {
				currentMasterPage = pageList.getCurrentPage();
			} else {
				currentClassicPage = pageList.getCurrentPage();
			}
			// Moves the indicator dot to the new page.
			pageIndicatorGroup.setSelectedIndex(pageList.getCurrentPage());
			isSliding = true;
		} else {
			// When the drag is too short or there is no page that way, each medal moves back by
			// the dragged distance. Example: a 100 drag to the left gives slidedOffset -100 and
			// direction 1, so toX = x + 100.
			for (Component com : getComponents()) {
				final Button button = (Button) com;
				if (button.getId().startsWith("collection_")) {
					float toX = button.getX() + finalDirection
							* Math.abs(slidedOffset);
					MoveModifier slideModifier = new MoveModifier(PART_OF_PAGE_SLIDE_TIME,
							button.getX(), toX, button.getY(), button.getY());
					slideModifier
							.setShapeModifierListener(new IShapeModifier.IShapeModifierListener() {

								@Override
								public void onModifierFinished(
										IShapeModifier pShapeModifier,
										IShape pShape) {
									isSliding = false;
									setCollectionButtonPosition(pageList
											.getCurrentPage());
								}
							});
					button.addShapeModifier(slideModifier);
				}
			}
			isSliding = true;
		}

	}

	/**
	 * True while a page animation runs; every slide callback returns at once while it is set.
	 */
	private boolean isSliding = false;

	@Override
	public void onSlideStart(String direction, float pDelta, TouchEvent pEvent) {
		if (isSliding == true) {
			return;
		}
		startX = pEvent.getX();

		// Baseline x of the first medal; onSlideEnd compares against it to learn how far the pages
		// followed the finger.
		savedPositionX = ((Button) getComponent("collection_0_0")).getX();
		context.getGameResourceManager().playSound(SOUND_SLIDE);
	}

	float savedPositionX = 0;
	float lastDelta = 0;

	@Override
	public void onSliding(String direction, float pDelta, TouchEvent pEvent) {
		if (isSliding == true) {
			return;
		}
		// pDelta is treated as the total drag so far, so the medals move only by its change since
		// the previous call. Example: deltas of 10 then 25 move them 10, then 15.
		lastDelta = pDelta - lastDelta;

		for (Component com : getComponents()) {
			Button button = (Button) com;
			if (button.getId().startsWith("collection_")) {
				button.setPosition(button.getX() + lastDelta, button.getY());
			}
		}
		lastDelta = pDelta;
	}

	/**
	 * Puts medal k on page k / 12 minus currentPage, in slot k % 12, keeping its y. The current
	 * page lands on screen and the others sit whole camera widths to either side. Example: with
	 * currentPage 1, k = 14 gives page 0 and slot 2, while k = 3 gives page -1.
	 */
	private void setCollectionButtonPosition(int currentPage) {
		int i = 0;
		int lenght = allCollection.size();
		for (int k = 0; k < lenght; k++) {
			CollectionButton bt = allCollection.get(k);
			int btPage = i / 12 - currentPage;
			int j = i % 12;
			bt.setPosition(getPostionX(btPage, j), bt.getY());
			i++;
		}
		// The indicator group must hold at least currentPage + 1 buttons, or get throws.
		pageIndicatorGroup.setButtonSelected(pageIndicatorGroup.getBts()
				.get(currentPage));
	}

}
