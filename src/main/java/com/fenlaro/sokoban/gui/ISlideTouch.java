package com.fenlaro.sokoban.gui;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * This is an Interface for control touch movement.
 */

public interface ISlideTouch {

	/**
	 * These values are passed as dir to the slide callbacks.
	 */
	public static final String UP_DIRECTION = "UP_DIRECTION";
	public static final String DOWN_DIRECTION = "DOWN_DIRECTION";
	public static final String LEFT_DIRECTION = "LEFT_DIRECTION";
	public static final String RIGHT_DIRECTION = "RIGHT_DIRECTION";

	/**
	 * 
	 * @param dir Direction of move, UP , DOWN , LEFT or RIGHT.
	 * @param dis Distance from start point to current position.
	 * @param touchEvent The touch event.
	 */
	public void onSlideEnd(String dir, float dis, TouchEvent touchEvent);
	/**
	 * dir, dis and touchEvent mean the same as in onSlideEnd.
	 */
	public void onSlideStart(String dir, float dis, TouchEvent touchEvent);
	public void onSliding(String dir, float dis, TouchEvent touchEvent);
	public void onSlideCancel(String dir, float dis, TouchEvent touchEvent);
}
