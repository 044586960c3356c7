package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Pushable key. When a push or an undo step has moved it, the lock it left is locked again and a
 * lock it now stands on is unlocked.
 */
public class KeyBoxCell extends BoxCell {

	private SokobanCell leftCell;
	/**
	 * Set by a push and cleared by the first update after BoxCell's move has cleared isMoving, which
	 * happens once the key is registered on its new cell.
	 */
	private boolean isPushed = false;

	public KeyBoxCell(InGameLayer inGameLayer, int pi, int pj, int pIndex,
			TiledTextureRegion pTiledTextureRegion) {
		super(inGameLayer, pi, pj, pIndex, pTiledTextureRegion);
	}

	@Override
	public void pathMove(final int di, final int dj, boolean isFall) {
		leftCell = ingameLayer.getUnderLayerCell(this);
		super.pathMove(di, dj, isFall);
		isPushed = true;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (isPushed && !isMoving) {
			isPushed = false;
			updateLocks();
		}
	}

	@Override
	public void swapMove(int di, int dj) {
		leftCell = ingameLayer.getUnderLayerCell(this);
		super.swapMove(di, dj);
		updateLocks();
	}

	private void updateLocks() {
		if (leftCell instanceof LockCell) {
			((LockCell) leftCell).setLockedStatus(true);
		}
		SokobanCell underCell = ingameLayer.getUnderLayerCell(this);
		if (underCell instanceof LockCell) {
			((LockCell) underCell).setLockedStatus(false);
		}
	}

	@Override
	public void resetStatus() {
		super.resetStatus();
		isPushed = false;
	}
}
