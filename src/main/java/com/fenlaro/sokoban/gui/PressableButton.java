/*
 * A Button whose touch handling can be switched off with setPressable. While it is off, down,
 * move, move-out, up and cancel events are dropped before they reach Button. onTouchMove goes
 * through onMotionMoveIn, so moves are gated by the same flag. Events dropped while it is off are
 * not replayed when it is turned back on.
 */
package com.fenlaro.sokoban.gui;

import com.fenlaro.sokoban.font.FontTextureRegion;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class PressableButton extends Button{
	
	private boolean canBePressed = true;
	
	public PressableButton(final BaseGameActivity context, float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,String txt,FontTextureRegion font) {
		super(context,pX, pY, pTiledTextureRegion,txt,font);
	}

	
	@Override
	public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
		if(canBePressed)
			super.onMotionMoveIn(pSceneMotionEvent);
	}


	@Override
	public void onTouchCancel(TouchEvent pSceneMotionEvent) {
		if(canBePressed)
			super.onTouchCancel(pSceneMotionEvent);
	}


	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {
		if(canBePressed)
			super.onTouchDown(pSceneMotionEvent);
	}


	@Override
	public void onTouchMove(TouchEvent pSceneMotionEvent) {
		this.onMotionMoveIn(pSceneMotionEvent);
	}


	@Override
	public void onTouchMoveOut(TouchEvent pSceneMotionEvent) {
		if(canBePressed)
			super.onTouchMoveOut(pSceneMotionEvent);
	}


	@Override
	public void onTouchUp(TouchEvent pSceneMotionEvent) {
		if(canBePressed)
			super.onTouchUp(pSceneMotionEvent);
	}


	/**
	 * Can be changed in the middle of a press; an up that arrives while it is off never reaches
	 * Button.
	 */
	public void setPressable(boolean isPressable) {
		this.canBePressed = isPressable;
	}

}
