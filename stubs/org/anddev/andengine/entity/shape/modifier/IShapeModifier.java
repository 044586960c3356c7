// Stand-in of the AndEngine fork: something that changes a shape over time, frame by frame.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public interface IShapeModifier {
	/** Called by the shape each frame until isFinished(). */
	public void onUpdateShapeModifier(float pSecondsElapsed, IShape pShape);

	public boolean isFinished();

	public static interface IShapeModifierListener {
		public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape);
	}
}
