/*
 * Builds a horizontally paged more-games screen: background, board, icon, back and market buttons,
 * side panels, page markers, and the game pages parsed from XML, placed one camera width apart.
 * Slides arrive through the ISlideTouch callbacks. onSlideStart records the touch x and the first
 * page's x. onSliding drags every page by the change since the previous call. onSlideEnd animates
 * either to the neighbouring page or back to where the drag began. isSliding blocks slide input
 * while an animation runs. The modifier listener clears it and snaps every page onto the resting
 * positions in pageX. currentPage drives which marker is selected and which market listing opens.
 */
package com.fenlaro.sokoban.moreGame;

import android.content.Intent;
import android.net.Uri;

import com.fenlaro.boxPrince.SlideTouchListener;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.ButtonGroup;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ISlideTouch;
import com.fenlaro.sokoban.gui.PressableRadioButton;
import com.fenlaro.sokoban.resource.ResouceManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MoreGameScene extends GUIScene implements Constants, ISlideTouch {

	private static final float BACK_X = 5;

	private static final int BOARD_Y = 66;

	private static final float BACK_Y = 432;

	private static final String TAG = "MoreGameScene";

	private static final int MORE_GAME_ICO_Y = 5;

	private static final int PAGE_MARKER_WIDTH = 35;

	private static final int PAGE_MARKER_PADDING = 0;

	private static final int PAGE_MARKER_Y = 380;

	/**
	 * A drag longer than this many pixels switches page on release; shorter drags spring back.
	 */
	private final int DISTANCE_PERFORM_SLIDE = 150;

	/**
	 * Duration of both the page-switch and the spring-back animations.
	 */
	private final float HOLD_PAGE_SLIDE_TIME = 0.2f;

	private final float PART_OF_PAGE_SLIDE_TIME = 0.2f;

	private Sprite bgSprite;

	private Sprite moreGameIcoSprite;

	private Button backButton;

	private Button marketButton;

	private ButtonGroup pageMarkerGroup;

	private PressableRadioButton[] pageMarker;

	private Sprite boardSprite;

	private SokobanActivity context;

	private Engine engine;

	/**
	 * Camera width, also used as the distance between adjacent pages.
	 */
	private float CAMERA_WIDTH;

	private float CAMERA_HEIGHT;

	/**
	 * Touch x when the slide started; compared with endX on release.
	 */
	float startX;

	float endX;

	float startY;

	float endY;

	/**
	 * First page's x when the slide started, used to measure how far the drag moved the pages.
	 */
	float savedPositionX = 0;

	/**
	 * True from the moment an animation is registered until its listener fires; all slide
	 * callbacks return early meanwhile.
	 */
	boolean isSliding = false;

	/**
	 * Delta already applied by the previous onSliding call, so each call moves pages only by the
	 * increment.
	 */
	float lastDelta = 0;

	/**
	 * Resting x of each page's first element; every entry shifts by one camera width on each page
	 * change.
	 */
	private int[] pageX;

	private TextureRegion moreGameIcoTexture;

	private TextureRegion boardTexture;

	private TextureRegion backgroundTexture;

	private TiledTextureRegion backTexture;

	private TiledTextureRegion viewOnMarket;

	private TiledTextureRegion pageMarkTexture;

	private ResouceManager ttMng;

	private ArrayList<GamePage> gamePages;

	/**
	 * Index of the shown page, kept within 0 to size - 1 by the bounds check in onSlideEnd.
	 */
	private int currentPage = 0;

	/**
	 * init must run before loadRes, because loadRes iterates the pages that init parses.
	 */
	public MoreGameScene(Engine engine, SokobanActivity context) {
		super(engine, "MOREGAMES_SCENE", 3);
		this.context = context;
		this.engine = engine;
		this.CAMERA_WIDTH = engine.getCamera().getWidth();
		this.CAMERA_HEIGHT = engine.getCamera().getHeight();
		this.ttMng = (ResouceManager) context.getGameResourceManager();
		init();
		loadRes();
		addOnSceneTouchListener(new SlideTouchListener(this));
	}

	/**
	 * Besides releasing the scene's own regions, unloads the resources of every page's elements
	 * before the base class tears down.
	 */
	@Override
	public void destroy() {
		// release texture regions
		backgroundTexture.destroy();
		pageMarkTexture.destroy();
		boardTexture.destroy();
		backTexture.destroy();
		moreGameIcoTexture.destroy();
		for (GamePage pageToDestroy : gamePages) {
			pageToDestroy.unloadElementResources(engine);
		}
		super.destroy();
	}

	/**
	 * initResources runs first because the sprite positions below depend on texture widths.
	 */
	private void init() {
		// get texture region from ResouceManager
		initResources();
		// Centres a background 854 pixels wide; on a camera 480 wide it starts at x = (480 - 854)
		// / 2 = -187.
		bgSprite = new Sprite((CAMERA_WIDTH - 854) / 2, 0, backgroundTexture);
		boardSprite = new Sprite((CAMERA_WIDTH - boardTexture.getWidth()) / 2,
				BOARD_Y, boardTexture);
		moreGameIcoSprite = new Sprite((CAMERA_WIDTH - moreGameIcoTexture
				.getWidth()) / 2, MORE_GAME_ICO_Y, moreGameIcoTexture);

		// Side panels sit on the background's left and right edges, 20 pixels below the top of the
		// board.
		leftPanel = new Sprite(bgSprite.getX(), boardSprite.getY() + 20,
				leftPanelTexture);
		rightPanel = new Sprite(bgSprite.getX() + bgSprite.getWidth()
				- rightPanelTexture.getWidth(), boardSprite.getY() + 20,
				rightPanelTexture);
		// Premultiplied-alpha blending for the panel sprites.
		leftPanel.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		rightPanel.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		backButton = new Button(context, BACK_X, BACK_Y, backTexture, "", null);
		backButton.setId("Back");
		backButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				/*
				 * set to back scene
				 */
				context.setScene("mainMenuScene");

			}
		});
		// Right-aligned with a 4-pixel margin, on the same row as the back button.
		marketButton = new Button(context, CAMERA_WIDTH
				- viewOnMarket.getTileWidth() - 4, BACK_Y, viewOnMarket, "",
				null);
		marketButton.setId("GotoMarket");
		marketButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// run intent to market
				new Exception("DevUser MoreGameScene.init()" + currentPage)
						.printStackTrace();
				String url = "com.fenlaro.WorldcupPuzzleWags";
				// Page 0 and any page past 1 open the first listing; only page 1 opens the second.
				if (MoreGameScene.this.currentPage == 0) {
					url = "com.fenlaro.WorldcupPuzzleWags";
				} else if (MoreGameScene.this.currentPage == 1) {
					url = "com.fenlaro.WorldcupPuzzle";
				}
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + url));
				context.startActivity(goToMarket);

			}
		});
		// Image elements are placed at the board's x plus 28, which puts them inside the board.
		gamePages = ReadMoregameXml.parse(context,
				(int) (boardSprite.getX() + 28));
		pageX = new int[gamePages.size()];
		// Page i is shifted by i camera widths, so only page 0 starts on screen; with a camera 480
		// wide and a first element at 108, page 2 records pageX 1068.
		for (int i = 0; i < gamePages.size(); i++) {
			GamePage page = gamePages.get(i);
			page.initElements();
			page.movePage(i * CAMERA_WIDTH, 0);
			page.addToScene(this);
			pageX[i] = page.getX();
		}
		pageMarkerGroup = new ButtonGroup();
		pageMarker = new PressableRadioButton[gamePages.size()];
		// Centres the marker row: three markers 35 wide with no padding on a camera 480 wide start
		// at (480 - 105) / 2 = 187.
		int GP_PageMarker_X = (int) ((CAMERA_WIDTH - (pageMarker.length
				* PAGE_MARKER_WIDTH + (pageMarker.length - 1)
				* PAGE_MARKER_PADDING)) / 2);
		for (int i = 0; i < pageMarker.length; i++) {
			pageMarker[i] = new PressableRadioButton(context, i
					* PAGE_MARKER_WIDTH + GP_PageMarker_X, PAGE_MARKER_Y,
					pageMarkTexture.clone(), "", null);
			pageMarker[i].setId("Page Marker" + i);
			// Markers only show the current page; their selection is set in code by onSlideEnd.
			pageMarker[i].setPressable(false);
			pageMarkerGroup.addButton(pageMarker[i]);
			addComponent(pageMarker[i], 1);
		}
		// Needs at least one parsed page; with none the marker array is empty and this index
		// fails.
		pageMarkerGroup.setButtonSelected(pageMarker[0]);

		// add to bottom layer
		getBottomLayer().addEntity(bgSprite);
		getBottomLayer().addEntity(boardSprite);
		getBottomLayer().addEntity(moreGameIcoSprite);
		// add to top layer
		addComponentToTopLayer(backButton);
		addComponentToTopLayer(marketButton);

		// Panels go on the top layer, above the bottom-layer background, board and icon.
		getTopLayer().addEntity(leftPanel);
		getTopLayer().addEntity(rightPanel);
	}

	private void loadRes() {
		// load all resources to screen
		for (GamePage page : gamePages) {
			page.loadElementResources(engine);
		}
	}

	private Sprite leftPanel;

	private Sprite rightPanel;

	private TextureRegion leftPanelTexture;

	private TextureRegion rightPanelTexture;

	/**
	 * Looks regions up by key in the resource manager; the three tiled ones are cast because
	 * buttons and markers need tiles, and the cast fails if the stored region is of another kind.
	 */
	private void initResources() {
		backgroundTexture = ttMng.getTextureRegion("mgBGTextureRegion");
		boardTexture = ttMng.getTextureRegion("mgBoardTextureRegion");
		moreGameIcoTexture = ttMng.getTextureRegion("mgIcoTextureRegion");
		backTexture = (TiledTextureRegion) ttMng
				.getTextureRegion("mgBackTextureRegion");
		viewOnMarket = (TiledTextureRegion) ttMng
				.getTextureRegion("mgViewOnMarketTextureRegion");
		pageMarkTexture = (TiledTextureRegion) ttMng
				.getTextureRegion("mgPageMarkTexture");

		leftPanelTexture = ttMng.getTextureRegion("mgLeftPanel");
		rightPanelTexture = ttMng.getTextureRegion("mgRightPanel");
	}

	/**
	 * Does nothing in either case; the pages stay where the last onSliding left them.
	 */
	@Override
	public void onSlideCancel(String direction, float delta, TouchEvent pEvent) {
		if (isSliding) {
		}
	}

	@Override
	public void onSlideEnd(String pDirection, float pDelta, TouchEvent pEvent) {
		if (isSliding)
			return;
		// Reset so that the next drag starts its increments from zero.
		this.lastDelta = 0;
		endX = pEvent.getX();
		// Positive when the finger moved left, which maps to direction +1, the next page.
		final float movedDistance = this.startX - this.endX;
		// A release at the start point ends the slide with no animation.
		if (movedDistance == 0)
			return;
		final int PAGE_TO_PAGE_DISTANCE = (int) CAMERA_WIDTH;
		final int finalDirection = (movedDistance > 0) ? 1 : -1;
		// How far the drag moved the pages; a left drag of 200 from 108 to -92 gives -200.
		final float slidedOffset = gamePages.get(0).getX() - savedPositionX;
		// Switches only when the drag is long enough and a page exists in that direction;
		// otherwise the pages spring back.
		if (Math.abs(movedDistance) > DISTANCE_PERFORM_SLIDE
				&& ((currentPage > 0 && finalDirection == -1) || (currentPage < gamePages
						.size() - 1 && finalDirection == 1))) {
			// Real slide
			for (GamePage page : gamePages) {
				// Fires once for every element of every page; each call clears isSliding and snaps
				// all pages to pageX.
				final IShapeModifier.IShapeModifierListener listener = new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IShapeModifier pShapeModifier,
							IShape pShapeModified) {
						isSliding = false;
						savedPositionX = 0;
						setPagePosition();
					}
				};
				// Target is x - direction * (width - |offset|); with width 480, x -92 and offset
				// -200 this gives -372, which is 108 - 480, exactly one page on from the start.
				page.setShapeModifier(HOLD_PAGE_SLIDE_TIME, page.getX()
						- finalDirection
						* (PAGE_TO_PAGE_DISTANCE - Math.abs(slidedOffset)),
						page.getY(), listener);
			}
			isSliding = true;
			// currentPage and pageX change at once, before the animation finishes, so the
			// listener's snap uses the new positions.
			currentPage += finalDirection;
			for (int i = 0; i < pageX.length; i++) {
				pageX[i] -= finalDirection * CAMERA_WIDTH;
			}
			pageMarkerGroup.setButtonSelected(pageMarker[currentPage]);
		} else {
			// Slide back to prev page
			for (GamePage page : gamePages) {
				final IShapeModifier.IShapeModifierListener listener = new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IShapeModifier pShapeModifier,
							IShape pShapeModified) {
						isSliding = false;
						setPagePosition();
					}
				};
				// Moves back by |offset| against the drag; with a left drag of 100, x 8 returns to
				// 108.
				page.setShapeModifier(HOLD_PAGE_SLIDE_TIME, page.getX()
						+ finalDirection * Math.abs(slidedOffset), page.getY(),
						listener);
			}
			// Set after all modifiers are registered; the listener clears it again.
			isSliding = true;
		}
	}

	@Override
	public void onSlideStart(String direction, float pDelta, TouchEvent pEvent) {
		// Ignored during an animation, so savedPositionX keeps the value the running slide needs.
		if (isSliding)
			return;
		startX = pEvent.getX();
		savedPositionX = gamePages.get(0).getX();
	}

	@Override
	public void onSliding(String direction, float pDelta, TouchEvent pEvent) {
		if (isSliding)
			return;
		// Treats pDelta as the total since the slide began and moves by its change: deltas 10 then
		// 25 move the pages by 10 and then 15.
		lastDelta = pDelta - lastDelta;
		for (GamePage page : gamePages) {
			page.movePage(lastDelta, 0);
		}
		lastDelta = pDelta;
	}

	/**
	 * Puts each page's first element exactly on its pageX, whatever position the animation ended
	 * at.
	 */
	public void setPagePosition() {
		for (int i = 0; i < gamePages.size(); i++) {
			gamePages.get(i).setNewPosX(pageX[i]);
		}
	}
}
