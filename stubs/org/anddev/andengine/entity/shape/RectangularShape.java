// Stand-in of the AndEngine fork: a shape with a width and height; contains() is the axis-aligned
// box [x, x+width] x [y, y+height].
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.opengl.buffer.BufferObject;

public abstract class RectangularShape extends Shape {
	protected float mWidth;
	protected float mHeight;
	protected final BufferObject mVertexBuffer = new BufferObject();

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mScaleCenterX = pWidth * 0.5f;
		this.mScaleCenterY = pHeight * 0.5f;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	/**
	 * Scale and rotation are ignored here. AndEngine tests the point against the shape's
	 * transformed corners.
	 */
	@Override
	public boolean contains(final float pX, final float pY) {
		return pX >= this.mX && pX <= this.mX + this.mWidth && pY >= this.mY && pY <= this.mY + this.mHeight;
	}

	public float[] getSceneCenterCoordinates() {
		return new float[] { this.mX + this.mWidth * 0.5f, this.mY + this.mHeight * 0.5f };
	}
}
