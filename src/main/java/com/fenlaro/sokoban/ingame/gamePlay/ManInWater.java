/*
 * Sprite that stands in for a ManCell while he is in the water, placed 5 px to his left. It clones
 * the given tiled region so its frame state is its own. It plays an 11-frame fall chosen by the
 * man's facing direction at 30 ms per frame. When the fall ends it loops the last three frames at
 * 100 ms each and plays the drop sound if sound is on. ManCell creates, draws, updates and
 * destroys it.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ManInWater extends AnimatedSprite {

	/**
	 * Each direction uses 11 tiles: END - START + 1 = 11, which matches FRAME_COUNT.
	 */
	private static final int START_DOWN = 0;
	private static final int END_DOWN = 10;
	private static final int START_LEFT = 11;
	private static final int END_LEFT = 21;
	private static final int START_RIGHT = 22;
	private static final int END_RIGHT = 32;
	private static final int START_UP = 33;
	private static final int END_UP = 43;
	
	/**
	 * Each loop starts two tiles before its END, so it covers three frames; for example, down
	 * loops tiles 8-10.
	 */
	private static final int START_LOOP_DOWN = 8;
	private static final int START_LOOP_LEFT = 19;
	private static final int START_LOOP_RIGHT = 30;
	private static final int START_LOOP_UP = 41;
	
	private static final int FRAME_COUNT = 11;
	private static final int TIME_DURATION = 30;
	private static final int TIME_DURATION_LOOP = 100;

	/**
	 * Per-frame durations for the looping part; the length must equal the three loop frames.
	 */
	private final long[] frameDuration = { TIME_DURATION_LOOP, TIME_DURATION_LOOP, TIME_DURATION_LOOP };

	private InGameLayer mInGameLayer;
	private ManCell mManCell;
	public static final int xOffSet = -5;
	public static final int yOffSet = 0;

	public ManInWater(ManCell mManCell, TiledTextureRegion pTiledTextureRegion) {
		super(mManCell.getX() + xOffSet, mManCell.getY() + yOffSet, pTiledTextureRegion.clone());
		this.mManCell = mManCell;
		mInGameLayer = mManCell.getIngameLayer();
		animate();
	}

	/**
	 * The local array shadows the field and gives the fall 11 × 30 ms = 330 ms. A direction
	 * outside the four codes starts no animation.
	 */
	public void animate() {
		long[] frameDuration = new long[FRAME_COUNT];
		Arrays.fill(frameDuration, TIME_DURATION);
		switch (mManCell.getDitection()) {
		case ManCell.RIGHT:
			setCurrentTileIndex(START_RIGHT);
			animate(frameDuration, START_RIGHT, END_RIGHT, 0, new IAnimationListener() {

				@Override
				public void onAnimationEnd(AnimatedSprite arg0) {
					// loop the last frames with the slower durations
					animate(ManInWater.this.frameDuration, START_LOOP_RIGHT, END_RIGHT, true);
					playDropIntoWaterSound();
				}
			});
			break;
		case ManCell.DOWN:
			setCurrentTileIndex(START_DOWN);
			animate(frameDuration, START_DOWN, END_DOWN, 0, new IAnimationListener() {

				@Override
				public void onAnimationEnd(AnimatedSprite arg0) {
					animate(ManInWater.this.frameDuration, START_LOOP_DOWN, END_DOWN, true);
					playDropIntoWaterSound();
				}
			});
			break;
		case ManCell.UP:
			setCurrentTileIndex(START_UP);
			animate(frameDuration, START_UP, END_UP, 0, new IAnimationListener() {

				@Override
				public void onAnimationEnd(AnimatedSprite arg0) {
					animate(ManInWater.this.frameDuration, START_LOOP_UP, END_UP, true);
					playDropIntoWaterSound();
				}
			});
			break;
		case ManCell.LEFT:
			setCurrentTileIndex(START_LEFT);
			animate(frameDuration, START_LEFT, END_LEFT, 0, new IAnimationListener() {

				@Override
				public void onAnimationEnd(AnimatedSprite arg0) {
					animate(ManInWater.this.frameDuration, START_LOOP_LEFT, END_LEFT, true);
					playDropIntoWaterSound();
				}
			});
			break;
		}
	}

	/**
	 * Plays the drop-into-water sound only when sound is on.
	 */
	private void playDropIntoWaterSound() {
		// Reads the sound flag at the moment the fall ends, so the sound follows the current
		// setting.
		if (mManCell.getIngameLayer().isSoundOn)
		{
			mManCell.getIngameLayer().playSound(InGameLayer.DROP_INTO_WATER_SOUND);
		}
	}

	@Override
	protected void onManagedDraw(GL10 pGL) {
		super.onManagedDraw(pGL);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
}
