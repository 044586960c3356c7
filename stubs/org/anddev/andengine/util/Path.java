// Stand-in of the AndEngine fork: a list of points for a PathModifier, built with chained to(x,y).
package org.anddev.andengine.util;

public class Path {
	private final float[] mCoordinatesX;
	private final float[] mCoordinatesY;
	private int mSize;

	public Path(final int pCapacity) {
		this.mCoordinatesX = new float[pCapacity];
		this.mCoordinatesY = new float[pCapacity];
	}

	public Path to(final float pX, final float pY) {
		this.mCoordinatesX[this.mSize] = pX;
		this.mCoordinatesY[this.mSize] = pY;
		this.mSize++;
		return this;
	}

	public int getSize() {
		return this.mSize;
	}

	public float getX(final int pIndex) {
		return this.mCoordinatesX[pIndex];
	}

	public float getY(final int pIndex) {
		return this.mCoordinatesY[pIndex];
	}
}
