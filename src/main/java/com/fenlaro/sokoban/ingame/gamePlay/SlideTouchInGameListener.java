/*
 * Scene touch listener that turns a swipe into a move. It stores the point where the touch starts.
 * On release SokobanSolution derives a move char from the start and end points, which is passed to
 * updateMove only if both points are right of x = 180. A 15 ms vibration follows unless the char
 * is ' ' or 's'. Every event is reported as handled.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import com.fenlaro.sokoban.ingame.SokobanSolution;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class SlideTouchInGameListener implements Scene.IOnSceneTouchListener {

	float touchDownX;
	float touchDownY;
	float touchUpX;
	float touchUpY;
	private InGameLayer inGame;
	private static final float CONTROL_PANEL_DIVIER = 180;
	long startTime = 0;

	public SlideTouchInGameListener(InGameLayer inGame) {
		this.inGame = inGame;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public void setPriority(int pPriority) {

	}

	/**
	 * Clears only startTime; the stored touch-start point stays.
	 */
	@Override
	public void onCancelEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		startTime = 0;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneMotionEvent) {
		if (pSceneMotionEvent.getAction() == TouchEvent.ACTION_DOWN) {
			touchDownX = pSceneMotionEvent.getX();
			touchDownY = pSceneMotionEvent.getY();
			startTime = System.currentTimeMillis();
		}

		// Uses the last touch-start point. If no start was seen, touchDownX is still 0, which
		// fails the 180 check, so nothing moves.
		if (pSceneMotionEvent.getAction() == TouchEvent.ACTION_UP) {
			touchUpX = pSceneMotionEvent.getX();
			touchUpY = pSceneMotionEvent.getY();
			
			char moveChar = SokobanSolution.getMoveIdWhenTouch(touchDownX, touchDownY, touchUpX, touchUpY);
			// swipes that touch the control panel area are ignored
			if(touchDownX>CONTROL_PANEL_DIVIER && touchUpX>CONTROL_PANEL_DIVIER){
				inGame.updateMove(moveChar);
				if (moveChar != ' ' && moveChar != 's') {
					inGame.getEngine().vibrate(15);
				}
			}
		}

		return true;
	}
	
	

}
