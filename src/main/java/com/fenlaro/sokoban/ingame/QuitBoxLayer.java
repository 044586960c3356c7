/*
 * Standalone quit confirmation for the game scene: a dimming overlay, a centred board and yes/no
 * buttons. The constructor registers a BoxListener holding the two buttons on the scene's touch
 * listeners. setVisible toggles that listener together with the layer, pausing the game clock
 * while the layer is shown and resuming it when hidden. Yes switches the activity to the map
 * collection scene, and No hides the layer.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.BoxListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public class QuitBoxLayer extends DynamicCapacityLayer {

	private static final int DELTA_YES_Y = 94;
	private static final int DELTA_YES_X = 26;

	private Sprite mBoardQuitSprite;

	private Button mButtonYes;
	private Button mButtonNo;

	private TiledTextureRegion mButtonYesTextureRegion;
	private TiledTextureRegion mButtonNoTextureRegion;
	private TextureRegion mBoardQuitTextureRegion;

	private IGameResourceManager ttMng;

	private SokobanActivity context;

	private SokobanGameScene mScene;

	private BoxListener mBoxListener;

	private ArrayList<Component> boxListButton = new ArrayList<Component>();

	/**
	 * mScene and context are assigned first because createUI uses both.
	 */
	public QuitBoxLayer(Engine engine, SokobanActivity mContext, SokobanGameScene mScene) {
		this.mScene = mScene;
		this.context = mContext;
		ttMng = mContext.getGameResourceManager();
		createUI();
	}

	private void createUI() {
		initResource();
		// Blur background
		RectangularShape mRectang = new Rectangle(0, 0, SokobanActivity.CAMERA_WIDTH, SokobanActivity.CAMERA_HEIGHT);
		mRectang.setColor(0f, 0f, 0f, 0.5f);
		addEntity(mRectang);

		// Board Quit
		mBoardQuitSprite = new Sprite((SokobanActivity.CAMERA_WIDTH - mBoardQuitTextureRegion.getWidth()) / 2, (SokobanActivity.CAMERA_HEIGHT - mBoardQuitTextureRegion.getHeight()) / 2, mBoardQuitTextureRegion);
		addEntity(mBoardQuitSprite);
		// Button Yes ---> map collection scene
		mButtonYes = new Button(context, mBoardQuitSprite.getX() + DELTA_YES_X, mBoardQuitSprite.getY() + DELTA_YES_Y, mButtonYesTextureRegion, "", null);
		mButtonYes.setId("YesQuit");
		addEntity(mButtonYes);
		boxListButton.add(mButtonYes);
		mButtonYes.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				context.setScene("mapCollectionScene");

			}
		});
		// Button No ---> Quay về Game
		mButtonNo = new Button(context, mBoardQuitSprite.getX() + 2 * DELTA_YES_X + mButtonYes.getWidth(), mBoardQuitSprite.getY() + DELTA_YES_Y, mButtonNoTextureRegion, "", null);
		mButtonNo.setId("NoQuit");

		boxListButton.add(mButtonNo);
		addEntity(mButtonNo);
		mButtonNo.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				// Goes through the overridden setVisible, so it also deactivates the touch
				// listener and resumes the clock.
				setVisible(false);
			}
		});
		// The buttons are added as plain entities, so touches reach them through this listener,
		// which knows only the two buttons and is registered on the game scene.
		mBoxListener = new BoxListener(boxListButton);
		mBoxListener.setPriority(-2);
		mScene.addOnSceneTouchListener(mBoxListener);

	}

	private void initResource() {
		mBoardQuitTextureRegion = ttMng.getTextureRegion("qbBoardQuitTextureRegion");
		mButtonYesTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("qbButtonYesTextureRegion");
		mButtonNoTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("qbButtonNoTextureRegion");

	}

	@Override
	public void setVisible(boolean pVisible) {
		// Listener activation follows visibility, so the buttons take touches only while the box
		// is shown, and the clock stops for as long as it is open.
		mBoxListener.setActivate(pVisible);
		if (pVisible) {
			mScene.getControlPanel().pauseClock();
		} else
			mScene.getControlPanel().resumeClock();
		super.setVisible(pVisible);
	}

}
