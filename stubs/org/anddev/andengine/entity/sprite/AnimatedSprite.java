// Stand-in of the AndEngine fork: a tiled sprite that steps through tiles each frame (frame times
// in ms); a finite animation stops on its last frame and tells its listener once. animate() may be
// called from any thread.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	private static final int LOOP_CONTINUOUS = -1;

	private volatile Animation mAnimation;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/** Loops over all tiles. */
	public AnimatedSprite animate(final long pFrameDurationEach) {
		return this.animate(pFrameDurationEach, true, null);
	}

	public AnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		return this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	/** Plays all tiles pLoopCount + 1 times. */
	public AnimatedSprite animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final long[] frameDurations = new long[this.getTextureRegion().getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		return this.animate(frameDurations, 0, frameDurations.length - 1, pLoopCount, pAnimationListener);
	}

	public AnimatedSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		return this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	/** Plays tiles pFirstTileIndex..pLastTileIndex pLoopCount + 1 times (0: once). */
	public AnimatedSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.setCurrentTileIndex(pFirstTileIndex);
		// In AndEngine, animate throws an IllegalArgumentException when pFrameDurations does not
		// hold one duration for each tile from pFirstTileIndex to pLastTileIndex. This stub takes
		// the array without checking its length.
		this.mAnimation = new Animation(pFrameDurations, pFirstTileIndex, pLastTileIndex - pFirstTileIndex + 1, pLoopCount, pAnimationListener);
		return this;
	}

	public boolean isAnimationRunning() {
		return this.mAnimation != null;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimation = null;
		this.setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		final Animation animation = this.mAnimation;
		if (animation == null)
			return;
		animation.mMillisInFrame += pSecondsElapsed * 1000;
		while (animation.mMillisInFrame >= animation.mFrameDurations[animation.mFrame]) {
			animation.mMillisInFrame -= animation.mFrameDurations[animation.mFrame];
			if (animation.mFrame < animation.mFrameCount - 1) {
				animation.mFrame++;
			} else if (animation.mLoopsLeft == 0) {
				if (this.mAnimation == animation)
					this.mAnimation = null;
				if (animation.mAnimationListener != null)
					animation.mAnimationListener.onAnimationEnd(this);
				return;
			} else {
				if (animation.mLoopsLeft > 0)
					animation.mLoopsLeft--;
				animation.mFrame = 0;
			}
			this.setCurrentTileIndex(animation.mFirstTileIndex + animation.mFrame);
		}
	}

	private static class Animation {
		final long[] mFrameDurations;
		final int mFirstTileIndex;
		final int mFrameCount;
		final IAnimationListener mAnimationListener;
		int mLoopsLeft;
		int mFrame;
		float mMillisInFrame;

		Animation(final long[] pFrameDurations, final int pFirstTileIndex, final int pFrameCount, final int pLoopCount, final IAnimationListener pAnimationListener) {
			this.mFrameDurations = pFrameDurations;
			this.mFirstTileIndex = pFirstTileIndex;
			this.mFrameCount = pFrameCount;
			this.mLoopsLeft = pLoopCount;
			this.mAnimationListener = pAnimationListener;
		}
	}

	public static interface IAnimationListener {
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
