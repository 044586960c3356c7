/*
 * Shows a yes/no confirmation dialog over either a MapCollectionScene or the in-game
 * MenuIngameScene of a SokobanGameScene. The text sprite is tiled, and textStatus keeps the index
 * of the frame shown, TEXT_BUY or TEXT_QUIT. The yes handler reads textStatus to choose its
 * action. From the map collection, yes closes the dialog and opens the full app's market page. In
 * a game, both buttons close the dialog, bring back the menu buttons and make the dimming
 * rectangle visible again. Yes then opens a web page for TEXT_BUY or a market publisher search
 * otherwise. After the search, and after no, the text is reset to TEXT_BUY.
 */
package com.fenlaro.boxPrince;

import android.content.Intent;
import android.net.Uri;

import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.ingame.MenuIngameScene;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.util.Common;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BuyOrWatchScene extends GUIScene {

	/**
	 * These serve both as tile indices of the text region and as values of textStatus.
	 */
	public static final int TEXT_BUY = 1;
	public static final int TEXT_QUIT = 0;

	private TiledTextureRegion mTextTextureRegion;
	private TiledTextureRegion mButtonYesTextureRegion;
	private TiledTextureRegion mButtonNoTextureRegion;
	private TextureRegion mBoardTextureRegion;

	private SokobanActivity mContext;

	private Sprite mBoardSprite;
	private TiledSprite mTextSprite;
	private Button btYes;
	private Button btNo;

	/**
	 * Dimming rectangle, which callers can hide or show through setColorBackGround.
	 */
	private Rectangle mRectang;

	private int textStatus;

	// ====================================================
	// Constructor
	// ====================================================
	public BuyOrWatchScene(Engine engine, SokobanActivity context) {
		super(engine, "buyScene", 1);
		mContext = context;
		createUI();
	}

	// ====================================================
	// Method to create UI
	// ====================================================
	private void createUI() {

		initResource();

		mRectang = new Rectangle(0, 0, SokobanActivity.CAMERA_WIDTH,
				SokobanActivity.CAMERA_HEIGHT);
		mRectang.setColor(0f, 0f, 0f, 0.5f);
		getBottomLayer().addEntity(mRectang);

		// Centres the board on the camera: x = (CAMERA_WIDTH - board width) / 2, and likewise for
		// y.
		mBoardSprite = new Sprite(
				(SokobanActivity.CAMERA_WIDTH - mBoardTextureRegion.getWidth()) / 2,
				(SokobanActivity.CAMERA_HEIGHT - mBoardTextureRegion
						.getHeight()) / 2, mBoardTextureRegion);
		getBottomLayer().addEntity(mBoardSprite);

		// Centres the text across the board and places it 37 pixels below the board's top.
		mTextSprite = new TiledSprite(
				mBoardSprite.getX()
						+ (mBoardSprite.getWidth() - mTextTextureRegion
								.getWidth()) / 2, mBoardSprite.getY()
						+ DELTA_TEXT, mTextTextureRegion);
		getBottomLayer().addEntity(mTextSprite);
		mTextSprite.setCurrentTileIndex(TEXT_BUY);

		// Set Text status
		setTextStatus(TEXT_BUY);

		// Yes sits 24, 124 from the board's corner; no sits on the same row, 90 pixels past yes's
		// right edge.
		btYes = new Button(mContext, mBoardSprite.getX() + DELTA_CONFIRM_YES_X,
				mBoardSprite.getY() + DELTA_CONFIRM_YES_Y,
				mButtonYesTextureRegion, "", null);
		btYes.setId("ButtonYes");
		addComponent(btYes, getBottomLayer());
		btYes.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// The engine's current scene is the parent of this dialog; for any other scene
				// type the tap does nothing.
				Scene parentScene = engine.getScene();
				if (parentScene instanceof MapCollectionScene) {
					parentScene.clearChildScene();
					Intent goToMarket = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.fenlaro.boxPrince.full"));
					mContext.startActivity(goToMarket);
				} else if (parentScene instanceof SokobanGameScene) {
					// This dialog is the menu scene's child, so clearing that child closes the
					// dialog; the cast fails if the game scene's child is not a MenuIngameScene.
					MenuIngameScene mIngameScene = (MenuIngameScene) ((SokobanGameScene) parentScene)
							.getChildScene();
					mIngameScene.clearChildScene();
					mIngameScene.setVisibleLayerButton(true);
					setColorBackGround(true);
					// TEXT_BUY opens a web page; any other status runs a market search with a
					// "pub:" query.
					if (getTextStatus() == BuyOrWatchScene.TEXT_BUY) {
						Intent goToFenlaRo = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://mobile.example"));
						mContext.startActivity(goToFenlaRo);
					} else {
						Common.openAndSubmitSearchQueryToMarket(mContext, "pub:"
								+ "ExampleStudio");
						// Resets the text to the buy text for the next showing.
						setTextConfirm(TEXT_BUY);
					}
				}
			}
		});

		btNo = new Button(mContext, btYes.getX() + btYes.getWidth()
				+ DELTA_CONFIRM_NO_X,
				btYes.getY(), mButtonNoTextureRegion, "", null);
		btNo.setId("ButtonNo");
		addComponent(btNo,getBottomLayer());
		btNo.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				Scene parentScene = engine.getScene();
				if (parentScene instanceof MapCollectionScene) {
					parentScene.clearChildScene();
				} else if (parentScene instanceof SokobanGameScene) {
					MenuIngameScene mIngameScene = (MenuIngameScene) ((SokobanGameScene) parentScene)
							.getChildScene();
					mIngameScene.clearChildScene();
					mIngameScene.setVisibleLayerButton(true);
					setColorBackGround(true);
					setTextConfirm(TEXT_BUY);
				}

			}
		});
	}

	private void initResource() {

		mButtonYesTextureRegion = (TiledTextureRegion) mContext
				.getBuyTextureRegion("buyTexture_yes_2x1");

		mButtonNoTextureRegion = (TiledTextureRegion) mContext
				.getBuyTextureRegion("buyTexture_no_2x1");

		mTextTextureRegion = (TiledTextureRegion) mContext
				.getBuyTextureRegion("buyTexture_text");

		mBoardTextureRegion = mContext
				.getBuyTextureRegion("buyTexture_board");

	}

	public void setColorBackGround(boolean visible) {
		mRectang.setVisible(visible);
	}

	/**
	 * Changes the shown frame and textStatus together; setTextStatus alone changes what yes does
	 * without changing the text shown.
	 */
	public void setTextConfirm(int index) {
		mTextSprite.setCurrentTileIndex(index);
		setTextStatus(index);
	}

	public void setTextStatus(int status) {
		this.textStatus = status;
	}

	public int getTextStatus() {
		return textStatus;
	}

	/**
	 * Pixel offsets used only by createUI to place the text and buttons relative to the board.
	 */
	private final static float DELTA_TEXT = 37;

	private final static float DELTA_CONFIRM_YES_X = 24;

	private final static float DELTA_CONFIRM_YES_Y = 124;

	private final static float DELTA_CONFIRM_NO_X = 90;

}
