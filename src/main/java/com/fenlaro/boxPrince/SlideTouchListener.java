/*
 * Turns scene touches into horizontal slide gestures reported to an ISlideTouch. A down inside the
 * rectangle 30..690 by 120..430 records the start point. Moves are ignored until the x distance
 * from it reaches 30, which fires onSlideStart and then onSliding for later moves. An up fires
 * onSlideEnd, or onSlideCancel if no slide began. A touch leaving the rectangle ends a running
 * slide. hasTouchDown and onStart carry the gesture state between events.
 */
package com.fenlaro.boxPrince;

import com.fenlaro.sokoban.gui.ISlideTouch;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * 
 * @category Slide touch event listener
 * 
 */
public class SlideTouchListener implements Scene.IOnSceneTouchListener {

	/**
	 * Minimum absolute x distance from the down point before a slide starts.
	 */
	private static final float MINIMUM_SLIDE_DISTANCE = 30;
	float startX = 0;
	float startY = 0;
	boolean isSlideOn = false;
	private ISlideTouch slideTouch;
	private boolean onStart;
	private boolean hasTouchDown;

	public SlideTouchListener(ISlideTouch slideTouch) {
		this.slideTouch = slideTouch;
	}

	private float getDelta(String lastDirection, float currentX,
			float currentY, float startX, float startY) {
		// Only the x change counts; the other arguments are unused. Start 100 and current 140 give
		// 40.
		return currentX - startX;
	}

	private String getDirection(float currentX, float currentY, float startX,
			float staY) {
		// Compares against the field startX, not the parameter. A positive x change gives
		// "LEFT_DIRECTION"; zero or negative gives "RIGHT_DIRECTION".
		if (currentX - this.startX > 0)
			return "LEFT_DIRECTION";
		else
			return "RIGHT_DIRECTION";
	}

	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		final int X_MIN = 30;
		final int X_MAX = 690;
		final int Y_MIN = 120;
		final int Y_MAX = 430;

		float touchX = pSceneTouchEvent.getX();
		float touchY = pSceneTouchEvent.getY();

		// Direction and delta are computed before the action is known, so on ACTION_DOWN they use
		// the previous start point.
		final String direction = getDirection(pSceneTouchEvent.getX(),
				pSceneTouchEvent.getY(), startX, startY);

		final float delta = getDelta(direction, pSceneTouchEvent.getX(),
				pSceneTouchEvent.getY(), startX, startY);

		// Outside the game area: end a running slide
		if (touchX < X_MIN || touchX > X_MAX || touchY < Y_MIN
				|| touchY > Y_MAX) {
			// Ending here does not reset hasTouchDown, so a later move back inside the area can
			// start a new slide without a new down.
			if (onStart) {
				onStart = false;
				slideTouch.onSlideEnd(direction, delta, pSceneTouchEvent);
				return true;
			}
			return false;
		}

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			startX = pSceneTouchEvent.getX();
			startY = pSceneTouchEvent.getY();
			hasTouchDown = true;
			return false;
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (!hasTouchDown)
				return false;

			// With start x 100, a move to 120 (delta 20) is ignored, while a move to 135 (delta
			// 35) starts the slide. Once started, small deltas still report onSliding.
			if (Math.abs(delta) < MINIMUM_SLIDE_DISTANCE && !onStart)
				return false;

			if (!onStart) {
				slideTouch.onSlideStart(direction, delta, pSceneTouchEvent);
				onStart = true;
			} else {
				slideTouch.onSliding(direction, delta, pSceneTouchEvent);
			}
			return true;
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if (!hasTouchDown)
				return false;

			hasTouchDown = false;
			if (!onStart) {
				// Returns false so that an up which never became a slide is not consumed.
				slideTouch.onSlideCancel(direction, delta, pSceneTouchEvent);
				return false;
			}
			slideTouch.onSlideEnd(direction, delta, pSceneTouchEvent);
			onStart = false;
			return true;
		}
		return false;

	}

	public int getPriority() {
		return 0;
	}

	public void setPriority(int pPriority) {

	}

	public void onCancelEvent(Scene scene, TouchEvent event) {
	}
}
