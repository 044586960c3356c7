/*
 * Touch listener that returns, for each scene touch, the activate flag as it stood before the
 * inherited GUIListener handling ran; callers set the flag through setActivate.
 */
package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class BoxListener extends GUIListener {

	boolean activate = false;

	public BoxListener(GUIScene guiScene) {
		super(guiScene);
	}

	public BoxListener(ArrayList<Component> btList) {
		super(btList);
	}

	public boolean getActivate() {
		return activate;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneMotionEvent) {
		// Read before the inherited handler runs, so the result is the flag as it was when this
		// event arrived.
		boolean b =  activate;
		super.onSceneTouchEvent(pScene, pSceneMotionEvent);
		return b;
	}

	public void setActivate(boolean b) {
		this.activate = b;
	}

}
