// Stand-in of the AndEngine fork: a line from (x1,y1) to (x2,y2) (kept, never drawn).
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class Line extends Shape {
	private final float mX2;
	private final float mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		super(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	@Override
	public float getWidth() {
		return this.mX2 - this.getBaseX();
	}

	@Override
	public float getHeight() {
		return this.mY2 - this.getBaseY();
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}
}
