package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Floor lock that a key box opens. Its type, the value of the level's LOCK_CELL info, says what
 * opening it does: 0 shows the hidden goals, 1 takes the removable cells away, 2 brings in the
 * hidden boxes. Locking it again undoes that. Tile 0 shows it locked and tile 8 unlocked.
 */
public class LockCell extends SokobanCell {

	protected static final int LOCKED_STATE = 0;
	protected static final int UNLOCKED_STATE = 8;
	private static final int TYPE_INVISIBLE_GOAL = 0;
	private static final int TYPE_REMOVEABLE_CELL = 1;
	private static final int TYPE_INVISIBLE_BOX = 2;

	private int type;
	private boolean isLocked = true;

	public LockCell(InGameLayer pInGameLayer, int i, int j, int pIndex,
			TiledTextureRegion pTiledTextureRegion) {
		super(pInGameLayer, i, j, pIndex, pTiledTextureRegion);
		setName(LOCK_CELL);
		updateState();
	}

	public void setType(int pType) {
		type = pType;
	}

	/**
	 * Nothing happens when the lock is already in that state. Unlocking plays the key-on-lock
	 * sound.
	 */
	public void setLockedStatus(boolean pIsLocked) {
		if (isLocked == pIsLocked)
			return;
		isLocked = pIsLocked;
		updateState();
		if (!isLocked && ingameLayer.isSoundOn)
			ingameLayer.playSound(InGameLayer.KEY_ONLOCK_SOUND);
		switch (type) {
		case TYPE_INVISIBLE_GOAL:
			ingameLayer.updateVisibleGoal(isLocked);
			break;
		case TYPE_REMOVEABLE_CELL:
			ingameLayer.updateRemoveableCell(isLocked);
			break;
		case TYPE_INVISIBLE_BOX:
			ingameLayer.updateVisibleBox(isLocked);
			break;
		}
	}

	/**
	 * Only the lock goes back to locked. The layer rebuilds its goals, cells and boxes itself when
	 * the stage restarts.
	 */
	@Override
	public void resetStatus() {
		super.resetStatus();
		isLocked = true;
		updateState();
	}

	public void updateState() {
		setCurrentTileIndex(isLocked ? LOCKED_STATE : UNLOCKED_STATE);
	}
}
