// Stand-in of the AndEngine fork: base of shapes, layers and scenes; keeps visibility and routes
// onUpdate/onDraw to the overridable onManagedUpdate/onManagedDraw. Nothing is rendered.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

public abstract class Entity implements IEntity {
	private boolean mVisible = true;

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public void onDraw(final GL10 pGL) {
		if (this.mVisible)
			this.onManagedDraw(pGL);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
	}

	public void destroy() {
	}

	protected void onManagedDraw(final GL10 pGL) {
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
	}
}
