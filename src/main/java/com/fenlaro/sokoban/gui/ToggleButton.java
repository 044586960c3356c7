/*
 * Button that flips a selected flag on each completed tap and shows it through the tile index.
 * Touches come in through the Component callbacks from a listener: down and moves inside show the
 * pressed tile, and moving out or cancelling restores the normal one. Up toggles, vibrates, plays
 * the click and notifies every action listener. setStatus inverts the tile choice while selected,
 * so the pressed look is always the opposite of the resting look.
 */
package com.fenlaro.sokoban.gui;

import android.view.MotionEvent;

import com.fenlaro.sokoban.font.FontTextureRegion;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ToggleButton  extends Button{
	public boolean isSelected=false;
	public ToggleButton(final BaseGameActivity context,final float pX,  final float pY,  final float pTileWidth, final float pTileHeight,
			final TiledTextureRegion pTiledTextureRegion, String txt, FontTextureRegion font) {
		super(context, pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion,  txt,  font);

	}
	
	public ToggleButton(final BaseGameActivity context,final float pX,  final float pY, final TiledTextureRegion pTiledTextureRegion, String txt, FontTextureRegion font) {
		this(context, pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion,  txt, font);
	}
	
	/**
	 * Returns null and never reports an area touch, so this button reacts only through the onTouch
	 * callbacks.
	 */
	@Override
	public float[] getSceneCenterCoordinates() {
		return null;
	}
	public boolean isSelected() {
		return isSelected;
	}
	@Override
	public boolean onAreaTouched(MotionEvent pSceneMotionEvent) {
		return false;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
	@Override
	public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
		if (!isEnable){
			super.setStatus( DISABLE_TILED);
		return;
		}
		setStatus(1);
	}
	@Override
	public void onMotionOut(MotionEvent pSceneMotionEvent) {	
	}
	@Override
	public void onTouchCancel(TouchEvent pSceneMotionEvent) {
		this.setStatus(0);
		hasTouchDown = false;
	}
	
	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {
		hasTouchDown = true;
		if (!isEnable){
		super.setStatus( DISABLE_TILED);
			return;
		}
		setStatus(1);
	}


	@Override
	public void onTouchMove(TouchEvent pSceneMotionEvent) {
		// Moving inside the button keeps showing the pressed tile, the same as onMotionMoveIn.
		onMotionMoveIn(pSceneMotionEvent);
	}

	@Override
	public void onTouchMoveOut(TouchEvent pSceneMotionEvent) {
		if (!isEnable){
			super.setStatus( DISABLE_TILED);
			return;
		}
		this.setStatus( 0);
		
	}

	
	@Override
	public void onTouchUp(TouchEvent pSceneMotionEvent) {
		// Toggle only if the press started on this enabled button.
		if (hasTouchDown == true && isEnable){
			isSelected=!isSelected;
			//change Status
			setStatus(0);
			
			context.getEngine().vibrate(15);
			playClickSound();
			int lenght = actionListionerList.size();
			for(int k=0; k< lenght; k++){
				actionListionerList.get(k).actionPerforment( this , pSceneMotionEvent);
			}
		}
		// Cleared on every up, so a later up without a new down on this button does nothing.
		hasTouchDown = false;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		if(isSelected){
			// Sets the tile directly and skips setStatus, so the disabled tile is not applied
			// here.
			setCurrentTileIndex(1);
		}
		else{
			setCurrentTileIndex(0);
		}
	}
	
	@Override
	public void setStatus(int status){
		// Disabled shows DISABLE_TILED whatever the status. Unselected uses the status as the
		// tile. Selected swaps it, so status 0 gives tile 1 and any other status gives tile 0.
		if (!isEnable){
			super.setCurrentTileIndex( DISABLE_TILED);
			return;
		}	
		
		if (isSelected==false){
			super.setCurrentTileIndex(status);		
		}
		else {
			if  (status==0){
				setCurrentTileIndex(1);
			}
			else setCurrentTileIndex(0);
			
		}
	}
	

}
