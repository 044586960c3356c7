/*
 * Shows the lose board over the running game. Construction plays the lost sound, builds a board
 * with replay and undo buttons, and then pauses the clock of the engine's current scene, which
 * must be a SokobanGameScene. Replay restarts the stage, resets the clock and clears the child
 * scene. Undo calls the layer's undo and clears the child scene without touching the clock.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.resource.ResouceManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LoseScene extends GUIScene {

	/**
	 * Replay sits at (222 + 72, 154 + 118) = (294, 272), and undo sits directly to its right at x
	 * = 294 plus the replay button's width.
	 */
	private static final int DELTA_X = 72;

	private static final int DELTA_Y = 118;

	private static final int OFFSET_X = 222;

	private static final int OFFSET_Y = 154;

	public static final String SOUND_LOST = "sound_lost";

	private TextureRegion mBoardLoseTextureRegion;
	private TiledTextureRegion mButtonReplayTextureRegion;
	private TiledTextureRegion mButtonUndoTextureRegion;

	private Button mButtonReplay;
	private Button mButtonUndo;
	private Sprite mBoardLoseSprite;

	private ResouceManager ttMng;
	private SokobanActivity context;

	public LoseScene(Engine engine, final SokobanActivity context) {
		super(engine, "LOSE_SCENE", 1);
		this.context = context;
		ttMng = (ResouceManager) context.getGameResourceManager();
		// play sound lost
		context.getGameResourceManager().playSound(SOUND_LOST);

		createUI();
		// At this point the engine's scene is still the game scene that this board overlays, so
		// the cast and the clock pause apply to that game.
		SokobanGameScene ingameScene = (SokobanGameScene) engine.getScene();
		ingameScene.getControlPanel().pauseClock();

		// call garbage collector
		System.gc();
	}

	/**
	 * create screen UI
	 */
	private void createUI() {
		initResource();

		mBoardLoseSprite = new Sprite(OFFSET_X, OFFSET_Y,
				mBoardLoseTextureRegion);
		getTopLayer().addEntity(mBoardLoseSprite);
		/**
		 * butotn replay
		 */
		mButtonReplay = new Button(context, OFFSET_X + DELTA_X, OFFSET_Y
				+ DELTA_Y, mButtonReplayTextureRegion, "", null);
		mButtonReplay.setId("replay");
		addComponentToTopLayer(mButtonReplay);

		/**
		 * add listener
		 */
		mButtonReplay.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				SokobanGameScene ingameScene = (SokobanGameScene) engine
						.getScene();
				// Replays the stage before resetting the clock, then clears the child scene so
				// play continues on the fresh stage.
				ingameScene.getIngameLayer().replayStage();
				ingameScene.getControlPanel().resetClock();
				ingameScene.clearChildScene();

			}
		});

		/**
		 * button undo
		 */
		mButtonUndo = new Button(context,
				OFFSET_X + DELTA_X + mButtonReplay.getWidth(), OFFSET_Y
						+ DELTA_Y, mButtonUndoTextureRegion, "", null);
		addComponentToTopLayer(mButtonUndo);
		mButtonUndo.setId("undo");

		/**
		 * event when touch button
		 */
		mButtonUndo.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				SokobanGameScene ingame = (SokobanGameScene) engine.getScene();
				ingame.getIngameLayer().undo();
				ingame.clearChildScene();
			}
		});

	}

	private void initResource() {
		// All three regions come from the shared resource manager by key; the two button regions
		// must be tiled, or the casts fail.
		mBoardLoseTextureRegion = ttMng
				.getTextureRegion("loseBoardLoseTextureRegion");
		mButtonReplayTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("loseButtonReplayTextureRegion");
		mButtonUndoTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("loseButtonUndoTextureRegion");
	}

}
