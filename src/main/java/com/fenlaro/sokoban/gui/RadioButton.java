/*
 * A Button that stays selected once tapped, either on its own or under a ButtonGroup. onTouchDown
 * marks the press, and later moves switch between the pressed and normal tiles. onTouchUp selects
 * the button, vibrates, plays the click sound and calls every action listener. setStatus maps a
 * requested tile through the selection flag, while setSelected sets the tile directly.
 */
package com.fenlaro.sokoban.gui;

import android.view.MotionEvent;

import com.fenlaro.sokoban.font.FontTextureRegion;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class RadioButton extends Button{

	private ButtonGroup group;
	private boolean hasTouchMoveOut=false;
	/**
	 * Public, so it can be set directly, but only setSelected also updates the tile.
	 */
	public boolean isSelected = false;

	public RadioButton(final BaseGameActivity context, float pX,
			float pY, float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion, String txt, FontTextureRegion font) {
		super(context,pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion,txt,font);
	}

	public RadioButton(final BaseGameActivity context, float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,String txt,FontTextureRegion font) {
		this(context,pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion
				.getTileHeight(), pTiledTextureRegion,txt,font);
	}


	@Override
	public float[] getSceneCenterCoordinates() {
		// Returns null, so callers get no center point from this button.
		return null;
	}

	public boolean isHasTouchMoveOut() {
		return hasTouchMoveOut;
	}



	public boolean isSelected() {
		return isSelected;
	}


	@Override
	public boolean onAreaTouched(MotionEvent pSceneMotionEvent) {
		return false;
	}

	/**
	 * Touch-area handling always declines; the press logic lives in the on* callbacks.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	@Override
	public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {

		if (!this.isEnable) {
			super.setStatus(DISABLE_TILED);
		} else if (this.hasTouchDown) {
			// Tile 1 is passed through setStatus, which shows tile 0 instead when the button is
			// already selected.
			super.setStatus(1);
		}	
	}

	@Override
	public void onMotionOut(MotionEvent pSceneMotionEvent) {

	}

	@Override
	public void onTouchCancel(TouchEvent pSceneMotionEvent) {

		if (this.hasTouchDown) {
			this.setStatus(0);
			hasTouchDown = false;
		}
	}

	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {

		// The press is recorded even when disabled; onTouchUp then ignores it.
		hasTouchDown = true;
		if (!this.isEnable) {
			super.setStatus(DISABLE_TILED);
		} else {
			super.setStatus(1);
			
		}
	}

	@Override
	public void onTouchMove(TouchEvent pSceneMotionEvent) {
		this.onMotionMoveIn(pSceneMotionEvent);
	}

	@Override
	public void onTouchMoveOut(TouchEvent pSceneMotionEvent) {
		
		if(!this.isEnable){
			super.setStatus(DISABLE_TILED);
		} else if (this.hasTouchDown) {
			this.setStatus(0);
		}
	}

	@Override
	public void onTouchUp(TouchEvent pSceneMotionEvent) {			
		// Only a press that started here on an enabled, unselected button counts, so touching an
		// already selected button never deselects it.
		if (this.isEnable && this.hasTouchDown && !isSelected) {		
			if(this.group != null){
				group.setButtonSelected(this);
			}else{
				// Without a group the flag goes from false to true, and setStatus(0) then shows
				// tile 1, because a selected button inverts the status.
				isSelected= !isSelected;
				this.setStatus(0);
			}
			// A 15 ms vibration as tap feedback.
			this.context.getEngine().vibrate(15L);
			this.playClickSound();
			int lenght = this.actionListionerList.size();
			for(int k = 0; k < lenght; k++){
				this.actionListionerList.get(k).actionPerforment(this, pSceneMotionEvent);
			}
		}
		// The press ends here, so later moves no longer show it pressed.
		hasTouchDown = false;
	}

	public void setGroup(ButtonGroup buttonGroup) {
		this.group = buttonGroup;
	}

	public void setHasTouchMoveOut(boolean hasTouchMoveOut) {
		this.hasTouchMoveOut = hasTouchMoveOut;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	
		if(!this.isEnable){
			this.setCurrentTileIndex(DISABLE_TILED);
		}else if(isSelected){
			this.setCurrentTileIndex(1);
		}else{
			this.setCurrentTileIndex(0);
		}
	}

	@Override
	public void setStatus(int status) {
		
		if(!this.isEnable){
			super.setCurrentTileIndex(DISABLE_TILED);
		}else if(!isSelected){
			super.setCurrentTileIndex(status);
		}else{
			// a selected button shows the opposite tile of the given status
			if(status == 0){
				this.setCurrentTileIndex(1);
			}else{
				this.setCurrentTileIndex(0);
			}
		}

	}

}
