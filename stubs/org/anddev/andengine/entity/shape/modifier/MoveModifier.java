// Stand-in of the AndEngine fork: moves a shape linearly (through its setPosition) over a duration;
// at the end the shape is on the end point and the listener is told once.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class MoveModifier implements IShapeModifier {
	private final float mDuration;
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;
	private float mSecondsElapsed;
	private boolean mFinished;
	private IShapeModifierListener mShapeModifierListener;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this.mDuration = pDuration;
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	public void setShapeModifierListener(final IShapeModifierListener pShapeModifierListener) {
		this.mShapeModifierListener = pShapeModifierListener;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void onUpdateShapeModifier(final float pSecondsElapsed, final IShape pShape) {
		if (this.mFinished)
			return;
		this.mSecondsElapsed += pSecondsElapsed;
		final float percentage = Math.min(this.mSecondsElapsed / this.mDuration, 1);
		if (percentage < 1) {
			pShape.setPosition(this.mFromX + (this.mToX - this.mFromX) * percentage, this.mFromY + (this.mToY - this.mFromY) * percentage);
		} else {
			pShape.setPosition(this.mToX, this.mToY);
			this.mFinished = true;
			if (this.mShapeModifierListener != null)
				this.mShapeModifierListener.onModifierFinished(this, pShape);
		}
	}
}
