// Stand-in of the AndEngine fork: position (and the base position given at construction), scale,
// colour, velocity and acceleration applied each frame, and shape modifiers.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {
	protected float mX;
	protected float mY;
	private final float mBaseX;
	private final float mBaseY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;
	private float mVelocityX;
	private float mVelocityY;
	private float mAccelerationX;
	private float mAccelerationY;
	private float mAngularVelocity;
	private boolean mUpdatePhysics = true;
	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

	public Shape(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
		this.mBaseX = pX;
		this.mBaseY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getBaseX() {
		return this.mBaseX;
	}

	public float getBaseY() {
		return this.mBaseY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public abstract float getWidth();

	public abstract float getHeight();

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public float getScaleCenterX() {
		return this.mScaleCenterX;
	}

	public float getScaleCenterY() {
		return this.mScaleCenterY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	/**
	 * Empty in this stub, since nothing is drawn. AndEngine keeps the two GL blend factors for
	 * drawing.
	 */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	public float getVelocityY() {
		return this.mVelocityY;
	}

	public void setVelocity(final float pVelocity) {
		this.mVelocityX = pVelocity;
		this.mVelocityY = pVelocity;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	public float getAngularVelocity() {
		return this.mAngularVelocity;
	}

	public void setAngularVelocity(final float pAngularVelocity) {
		this.mAngularVelocity = pAngularVelocity;
	}

	public void setUpdatePhysics(final boolean pUpdatePhysics) {
		this.mUpdatePhysics = pUpdatePhysics;
	}

	public void addShapeModifier(final IShapeModifier pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	/**
	 * Only the translation is undone, so scale and rotation don't affect local coordinates.
	 * AndEngine applies the inverse of the shape's full transformation.
	 */
	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return new float[] { pX - this.mX, pY - this.mY };
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		return new float[] { pX + this.mX, pY + this.mY };
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * Physics first (velocity += acceleration * s, position += velocity * s, through setPosition),
	 * then the modifiers present at the start of the frame; finished ones are dropped afterwards.
	 */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// The angular velocity is kept but never turned into rotation, because this stub has no
		// rotation. AndEngine's physics step also turns the shape by the angular velocity times
		// the elapsed seconds.
		if (this.mUpdatePhysics) {
			this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
			this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
			if (this.mVelocityX != 0 || this.mVelocityY != 0)
				this.setPosition(this.mX + this.mVelocityX * pSecondsElapsed, this.mY + this.mVelocityY * pSecondsElapsed);
		}
		final ArrayList<IShapeModifier> modifiers = this.mShapeModifiers;
		final int count = modifiers.size();
		if (count == 0)
			return;
		for (int i = 0; i < count; i++)
			modifiers.get(i).onUpdateShapeModifier(pSecondsElapsed, this);
		modifiers.removeIf(IShapeModifier::isFinished);
	}
}
