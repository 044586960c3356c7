/*
 * Routes scene touches to a list of components, letting one component own a gesture from down to
 * up. The component hit on down is stored in touchDownBT, and later moves, ups and cancels go only
 * to it.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIListener;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class DPadListener extends GUIListener  {
	private Sprite bg;
	public DPadListener(ArrayList<Component> btList, Sprite mBackgroundHudSprite){
		super(btList);
		bg = mBackgroundHudSprite;
	}

	@Override
	public int getPriority() {
		return -1;
	}

	@Override
	public void onCancelEvent(Scene scene, TouchEvent pSceneTouchEvent) {
		// Does nothing when no component was pressed.
		if(touchDownBT != null){
			touchDownBT.onTouchCancel(pSceneTouchEvent);
			touchDownBT = null;
		}
	}


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneMotionEvent) {
		if(pSceneMotionEvent.getAction() == TouchEvent.ACTION_DOWN){
			int lenght = list.size();
			// List order decides overlaps: the first component containing the point gets the
			// press.
			for(int k=0; k< lenght; k++){
				Component  bt = list.get(k);
				if(bt.contains(pSceneMotionEvent.getX(), pSceneMotionEvent.getY())){
					touchDownBT = bt;
					bt.onTouchDown(pSceneMotionEvent);
					return true;
				}
			}
			
			// consume touches on the HUD background
			return bg.contains(pSceneMotionEvent.getX(), pSceneMotionEvent.getY());
		} 
		else if(pSceneMotionEvent.getAction() == TouchEvent.ACTION_MOVE){
			if(touchDownBT == null) return false; 
			// The press is kept when the finger leaves the component, so it still receives moves
			// and the final up or cancel.
			if(!touchDownBT.contains(pSceneMotionEvent.getX(), pSceneMotionEvent.getY())){
				touchDownBT.onTouchMoveOut(pSceneMotionEvent);
			}else{
				touchDownBT.onTouchMove(pSceneMotionEvent);
			}
			return true;
		} else if(pSceneMotionEvent.getAction() == TouchEvent.ACTION_UP) {
			// A move or up without a pressed component is left unhandled.
			if(touchDownBT == null) return false; 
			// Releasing outside the component cancels it instead of firing its up action.
			// touchDownBT is cleared either way.
			if(!touchDownBT.contains(pSceneMotionEvent.getX(), pSceneMotionEvent.getY())){
				touchDownBT.onTouchCancel(pSceneMotionEvent);
			}else{
				touchDownBT.onTouchUp(pSceneMotionEvent);
			}
			touchDownBT = null;
			return true;
		} else if(pSceneMotionEvent.getAction() == TouchEvent.ACTION_CANCEL) {
			// A cancelled gesture resets the pressed component and ends like an up.
			onCancelEvent(pScene, pSceneMotionEvent);
			return true;
		}
		return false;
	}

	

}
