package com.fenlaro.sokoban.gui;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A touchable GUI element with a string id. GUIListener hit-tests it with contains and sends it the
 * touches of a gesture that began on it.
 */
public interface Component extends IShape {
	public String getId();

	public void setId(String id);

	public void onTouchDown(TouchEvent pSceneTouchEvent);

	public void onTouchMove(TouchEvent pSceneTouchEvent);

	public void onTouchMoveOut(TouchEvent pSceneTouchEvent);

	public void onTouchUp(TouchEvent pSceneTouchEvent);

	public void onTouchCancel(TouchEvent pSceneTouchEvent);

	public void onMotionMoveIn(TouchEvent pSceneTouchEvent);
}
