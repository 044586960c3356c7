/*
 * Routes touch events to GUI components and tracks the one pressed on ACTION_DOWN until the
 * matching up or cancel. A down hit-tests each component. A move or an up goes only to the pressed
 * component, split by whether the point is still inside it.
 */
package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

import android.view.MotionEvent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class GUIListener implements Scene.IOnSceneTouchListener {

	private int priority;
	
	/**
	 * When built from a GUIScene this is that scene's own component list, so components added
	 * later are seen here.
	 */
	public ArrayList<Component> list = new ArrayList<Component>();
	protected Component touchDownBT = null;

	
	
	@Override
	public int getPriority() {	
		return priority;
	}

	@Override
	public void setPriority(int priority) {
		this.priority=priority;
	}
	
	
	public GUIListener(GUIScene guiScene) {
		list = guiScene.getComponents();
		this.priority = 10;
	}

	/**
	 * Priority stays at the int default of 0 with this constructor.
	 */
	public GUIListener(ArrayList<Component> btList) {
		this.list = btList;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneMotionEvent) {
		Component bt;

		if (pSceneMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			int lenght = list.size();
			for (int k = 0; k < lenght; k++) {
				bt = list.get(k);
				if (bt.contains(pSceneMotionEvent.getX(),
						pSceneMotionEvent.getY())) {
					// Every component under the point gets onTouchDown, but the last one hit in
					// list order is the one that later receives move and up.
					touchDownBT = bt;
					bt.onTouchDown(pSceneMotionEvent);
				}
			}
			// A down is reported handled even when nothing was hit, so GUIScene then cancels the
			// listeners after this one.
			return true;
		} else if (pSceneMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if (touchDownBT == null)
				return false;

			if (!touchDownBT.contains(pSceneMotionEvent.getX(),
					pSceneMotionEvent.getY())) {
				touchDownBT.onTouchMoveOut(pSceneMotionEvent);
			} else {
				touchDownBT.onTouchMove(pSceneMotionEvent);
			}
			return true;
		} else if (pSceneMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			if (touchDownBT == null) {
				return false;
			} else {
				if (!touchDownBT.contains(pSceneMotionEvent.getX(),
						pSceneMotionEvent.getY())) {
					touchDownBT.onTouchCancel(pSceneMotionEvent);
				} else {
					touchDownBT.onTouchUp(pSceneMotionEvent);
				}
			}
			touchDownBT = null;
			return true;
		} else if (pSceneMotionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			// A cancelled gesture resets the pressed component and ends like an up.
			onCancelEvent(pScene, pSceneMotionEvent);
			return true;
		} else
			return false;

	}

	@Override
	public void onCancelEvent(Scene scene, TouchEvent pSceneTouchEvent) {
		if (touchDownBT != null) {
			touchDownBT.onTouchCancel(pSceneTouchEvent);
			touchDownBT = null;
		}
	}

}
