// Stand-in of the AndEngine fork: moves a shape (through its setPosition) along a path, each
// segment taking time in proportion to its length. Waypoint 0 is reported on the first update,
// waypoint k when it is reached, the last one at the end, and then the finish listener, once.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.Path;

public class PathModifier implements IShapeModifier {
	private final float mDuration;
	private final Path mPath;
	private final float[] mDistances;
	private final IShapeModifierListener mShapeModifierListener;
	private final IPathModifierListener mPathModifierListener;
	private float mSecondsElapsed;
	private int mNextWaypoint;
	private boolean mFinished;

	public PathModifier(final float pDuration, final Path pPath, final IShapeModifierListener pShapeModifierListener) {
		this(pDuration, pPath, pShapeModifierListener, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IShapeModifierListener pShapeModifierListener, final IPathModifierListener pPathModifierListener) {
		this.mDuration = pDuration;
		this.mPath = pPath;
		this.mShapeModifierListener = pShapeModifierListener;
		this.mPathModifierListener = pPathModifierListener;
		// A path of fewer than two points is accepted here and only fails with an array index
		// error on the first update, while AndEngine's PathModifier rejects it in its constructor
		// with an IllegalArgumentException.
		final int size = pPath.getSize();
		this.mDistances = new float[size];
		for (int i = 1; i < size; i++)
			this.mDistances[i] = this.mDistances[i - 1] + (float) Math.hypot(pPath.getX(i) - pPath.getX(i - 1), pPath.getY(i) - pPath.getY(i - 1));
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
		final int last = this.mDistances.length - 1;
		final float percentage = Math.min(this.mSecondsElapsed / this.mDuration, 1);
		final float distance = this.mDistances[last] * percentage;
		final Path path = this.mPath;
		if (percentage < 1) {
			int segment = 0;
			while (segment < last - 1 && this.mDistances[segment + 1] <= distance)
				segment++;
			final float segmentLength = this.mDistances[segment + 1] - this.mDistances[segment];
			final float segmentPercentage = segmentLength == 0 ? 1 : (distance - this.mDistances[segment]) / segmentLength;
			pShape.setPosition(path.getX(segment) + (path.getX(segment + 1) - path.getX(segment)) * segmentPercentage, path.getY(segment) + (path.getY(segment + 1) - path.getY(segment)) * segmentPercentage);
		} else {
			pShape.setPosition(path.getX(last), path.getY(last));
		}

		while (this.mNextWaypoint <= last) {
			final boolean reached = this.mNextWaypoint < last ? this.mDistances[this.mNextWaypoint] <= distance : percentage >= 1;
			if (!reached)
				break;
			if (this.mPathModifierListener != null)
				this.mPathModifierListener.onWaypointPassed(this, pShape, this.mNextWaypoint);
			this.mNextWaypoint++;
		}
		if (percentage >= 1) {
			this.mFinished = true;
			if (this.mShapeModifierListener != null)
				this.mShapeModifierListener.onModifierFinished(this, pShape);
		}
	}

	public static interface IPathModifierListener {
		public void onWaypointPassed(PathModifier pPathModifier, IShape pShape, int pWaypointIndex);
	}
}
