/*
 * Scrolls a text image slowly upward and wraps it between a top and bottom band of a
 * 480-pixel-high screen. A touch down stops it and stores the finger's y. The matching up or
 * cancel adds the release y, flings the text that way if the drag covered at least 20 pixels, and
 * then clears the list. Each frame, onManagedUpdate wraps the position and slows a fling back to
 * the normal scroll.
 */
package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class RunTextSprite extends Sprite implements Component{
	private String id;
	private static final float OFFSET_BOTTOM_Y = 46;
	private static final float OFFSET_TOP_Y = 96;
	private static final float NORMAL_VELOCITY = 30f;
	private static final float ACCELERATION = 250f;
	private static final float FAST_VELOCITY = 600f;
	private static final int PADDING = 20;
	private static final int CAMERA_HEIGHT = 480;
	private float height;
	/**
	 * Down y at index 0 and release y at index 1, so onTouchDown must run before up or cancel
	 * reads it.
	 */
	private ArrayList<Float> posY=new ArrayList<Float>();
	
	
	public RunTextSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		height=pTextureRegion.getHeight();
		setVelocity(0,-NORMAL_VELOCITY);
	}
	
	public RunTextSprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// wrap the text around between the top and bottom offsets
		if(getY()<OFFSET_TOP_Y-height){
			// The text has fully passed above y 96 (its bottom edge is above it), so it reappears
			// at y 434, which is 480 minus 46.
			this.setPosition(getX(), CAMERA_HEIGHT-OFFSET_BOTTOM_Y);
		}
		else if(getY()>CAMERA_HEIGHT-OFFSET_BOTTOM_Y){
			this.setPosition(getX(), OFFSET_TOP_Y);
		}
		else if(Math.abs(getVelocityY())<=200 && Math.abs(getVelocityY())>0){
			this.setVelocity(0,-NORMAL_VELOCITY);
			this.setAcceleration(0, 0);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
		
	}

	@Override
	public void onTouchCancel(TouchEvent pSceneMotionEvent) {
		posY.add(pSceneMotionEvent.getY());
		// deltaY is release y minus down y. The outcome is the same as onTouchUp.
		final float deltaY=posY.get(1)-posY.get(0);
		if(deltaY<0 && Math.abs(deltaY)>=PADDING){
			this.setVelocity(0,-FAST_VELOCITY);
			this.setAcceleration(0, ACCELERATION);
		}
		else if(deltaY>0 && Math.abs(deltaY)>=PADDING){
			this.setVelocity(0,FAST_VELOCITY);
			this.setAcceleration(0, -ACCELERATION);
		}
		else{
			this.setVelocity(0,-NORMAL_VELOCITY);
		}
		posY.clear();
	}

	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {
		posY.add(pSceneMotionEvent.getY());
		setVelocity(0);
	}

	@Override
	public void onTouchMove(TouchEvent pSceneMotionEvent) {
		
	}

	@Override
	public void onTouchMoveOut(TouchEvent pSceneMotionEvent) {
		
	}

	@Override
	public void onTouchUp(TouchEvent pSceneMotionEvent) {
		posY.add(pSceneMotionEvent.getY());
		// Example: down at 300 and up at 250 gives -50, which is at least 20 pixels, so the text
		// flings upward at -600. A 10-pixel drag just resumes the slow scroll.
		final float deltaY=posY.get(1)-posY.get(0);
		if(deltaY>0 && Math.abs(deltaY)>=PADDING){
			this.setVelocity(0,FAST_VELOCITY);
			this.setAcceleration(0, -ACCELERATION);
		}
		else if(deltaY<0 && Math.abs(deltaY)>=PADDING){
			this.setVelocity(0,-FAST_VELOCITY);
			this.setAcceleration(0, ACCELERATION);
		}
		else{
			this.setVelocity(0,-NORMAL_VELOCITY);
		}	
		posY.clear();
	}

	@Override
	public void setId(String id) {
		this.id=id;		
	}

}
