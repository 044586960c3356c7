/*
 * Shows an "about" overlay: a half-transparent black layer over the whole camera, then a board,
 * strips along its top and bottom, a logo, a text component and a back button. The constructor
 * stores the resource manager and activity, then calls createUI, which first runs initResource so
 * that every texture region is loaded before any sprite reads it. The back button's listener casts
 * the engine's current scene to MainMenuScene and clears its child scene, so this scene must be
 * shown as a child of a MainMenuScene.
 */
package com.fenlaro.boxPrince;

import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.RunTextSprite;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.ui.activity.IGameResourceManager;

/***
 * 1/ Declare Resource
 * 2/ Declare Components
 * 3/ Constructor
 * 4/ Creating the scene
 * 5/ Init Resource
 * 
 * 
 */
public class AboutUsScene extends GUIScene {

	/****
	 * Declare Resource
	 *****/

	private IGameResourceManager ttMng;

	private TextureRegion mAboutBoardTextureRegion;

	private TextureRegion mAboutBoardTopTextureRegion;

	private TextureRegion mAboutBoardBottomTextureRegion;

	private TextureRegion mAboutContentTextureRegion;

	private TextureRegion mAboutGameLogoTextureRegion;

	/**
	 * initResource casts this region to TiledTextureRegion, so the resource stored under its key
	 * must be tiled or a ClassCastException is thrown.
	 */
	private TiledTextureRegion mAboutBackButtonTextureRegion;

	/*****
	 * Declare Components
	 *******/

	private Sprite mSpriteAboutBoard;

	private Sprite mSpriteAboutBoardTop;

	private Sprite mSpriteAboutBoardBottom;

	private Sprite mSpriteAboutGameLogo;

	private Button mAboutBackButton;

	private RunTextSprite mContentSprite;
	/*****
	 * Declare Etc.
	 ************/

	private BaseGameActivity context;

	/******
	 * Constructor
	 ********/
	public AboutUsScene(Engine engine, BaseGameActivity context) {
		super(engine, "ABOUT_US_SCENE", 3);
		// Both fields are set before createUI because initResource reads ttMng and the Button
		// constructor needs context.
		ttMng = context.getGameResourceManager();
		this.context = context;

		createUI();
	}

	/******
	 * Try to create UI
	 *******/
	private void createUI() {
		initResource();
		// Horizontal offset of the layout, designed for an 854 pixel wide screen
		final float offSetX = (SokobanActivity.CAMERA_WIDTH - 854) / 2;

		// Create dark background
		RectangularShape mRectang = new Rectangle(0, 0,
				SokobanActivity.CAMERA_WIDTH, SokobanActivity.CAMERA_HEIGHT);
		// Half-opaque black dims whatever scene lies behind this overlay.
		mRectang.setColor(0f, 0f, 0f, 0.5f);
		getBottomLayer().addEntity(mRectang);

		// With an 854-wide camera, offSetX is 0, so the board sits at x 278 and y 34.
		mSpriteAboutBoard = new Sprite(DELTA_BOARD_X + offSetX, OFFSET_BOARD_Y, mAboutBoardTextureRegion);
		getBottomLayer().addEntity(mSpriteAboutBoard);

		// Top strip shares the board's x and starts at y 0; the bottom strip's y is the camera
		// height minus its own height, so it touches the lower edge.
		mSpriteAboutBoardTop = new Sprite(mSpriteAboutBoard.getX(), 0,
				mAboutBoardTopTextureRegion);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA adds the source colour unscaled and scales the
		// background by one minus source alpha, which suits textures with premultiplied alpha.
		mSpriteAboutBoardTop.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		getTopLayer().addEntity(mSpriteAboutBoardTop);

		mSpriteAboutBoardBottom = new Sprite(mSpriteAboutBoard.getX(),
				SokobanActivity.CAMERA_HEIGHT
						- mAboutBoardBottomTextureRegion.getHeight(),
				mAboutBoardBottomTextureRegion);
		mSpriteAboutBoardBottom.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		getTopLayer().addEntity(mSpriteAboutBoardBottom);

		mSpriteAboutGameLogo = new Sprite(DELTA_LOGO_X + offSetX,
				mSpriteAboutBoard.getY(), mAboutGameLogoTextureRegion);
		getBottomLayer().addEntity(mSpriteAboutGameLogo);

		// Fixed position without offSetX, so the button keeps to the left edge whatever the camera
		// width.
		mAboutBackButton = new Button(context, OFFSET_BACK_BUTTON_X,
				OFFSET_BACK_BUTTON_Y, mAboutBackButtonTextureRegion, "", null);
		mAboutBackButton.setId("BackButton");
		addComponentToBottomLayer(mAboutBackButton);

		//Add event

		mAboutBackButton.addActionListener(new ActionListener() {

			// Throws ClassCastException if the current scene is not a MainMenuScene.
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				((MainMenuScene) engine.getScene()).clearChildScene();

			}

		});

		// Content is placed relative to the board, e.g. board at 278, 34 puts it at 424, 134.
		mContentSprite = new RunTextSprite(mSpriteAboutBoard.getX() + DELTA_CONTENT_X,
				mSpriteAboutBoard.getY() + DELTA_CONTENT_Y,
				mAboutContentTextureRegion);
		mContentSprite.setId("ContentSprite");
		addComponent(mContentSprite, getLayer(1));
	}

	/******
	 * Init resource
	 *********/
	private void initResource() {

		mAboutBoardTextureRegion = ttMng
				.getTextureRegion("aboutBoardTextureRegion");
		mAboutBoardTopTextureRegion = ttMng
				.getTextureRegion("aboutBoardTopTextureRegion");
		mAboutBoardBottomTextureRegion = ttMng
				.getTextureRegion("aboutBoardBottomTextureRegion");

		mAboutContentTextureRegion = ttMng
				.getTextureRegion("aboutContentTextureRegion");
		mAboutGameLogoTextureRegion = ttMng
				.getTextureRegion("aboutGameLogoTextureRegion");

		mAboutBackButtonTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("aboutBackButtonTextureRegion");

	}

	/**
	 * Pixel offsets used only by createUI.
	 */
	private final static float OFFSET_BOARD_Y = 34;

	private final static float OFFSET_BACK_BUTTON_X = 3;

	private final static float OFFSET_BACK_BUTTON_Y = 430;

	private final static float DELTA_CONTENT_X = 146;

	private final static float DELTA_CONTENT_Y = 100;

	private final static float DELTA_BOARD_X = 278;
	
	private final static float DELTA_LOGO_X = 68;
	
}
