/*
 * Sprite that bobs up and down by offSetY from its start height, with the sign of the given
 * velocity choosing the side: a negative one keeps it between startY - offSetY and startY, a
 * positive one between startY and startY + offSetY.
 */
package com.fenlaro.sokoban.gui;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BoxMovingSprite extends Sprite {
	
	private float startY;
	private float mVelocity;
	private float offSetY;
	
	public BoxMovingSprite(float pX, float pY, float pWidth, float pHeight,
			TextureRegion pTextureRegion, float pBoxVelocity,float offSet) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		this.startY = pY;
		this.offSetY = offSet;
		mVelocity = pBoxVelocity;
		setVelocity(0, mVelocity);
	}
	
	public BoxMovingSprite(float pX, float pY, TextureRegion pTextureRegion, float pBoxVelocity,float offSet) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(),
				pTextureRegion,pBoxVelocity,offSet);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// With startY 100, offSetY 20 and velocity -5, the sprite rises until y drops below 80 and
		// turns to +5, then turns back to -5 once y passes 100; between the bounds the current
		// velocity is kept.
		if (getY() < startY - offSetY && getY() > 0 && mVelocity < 0) {
			setVelocity(0, -mVelocity);
		} else if (getY() < startY && getY() > 0 && mVelocity > 0) {
			setVelocity(0, mVelocity);
		} else if (getY() > startY && mVelocity < 0) {
			setVelocity(0, mVelocity);
		} else if (getY() > startY + offSetY && mVelocity > 0) {
			setVelocity(0,  -mVelocity);
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}

}
