package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Box on ice. A push sends it sliding one cell at a time until the next cell is blocked, and the
 * grid is updated after every cell. Over open water it sinks through BoxCell's falling move, whose
 * finish sets isFinishMove. isFinishMove is false while it slides, so undo, replay and the
 * character switch wait for it.
 */
public class IceBox extends BoxCell {

	public boolean isFinishMove = true;

	public IceBox(InGameLayer inGameLayer, int pi, int pj, int pIndex,
			TiledTextureRegion pTiledTextureRegion) {
		super(inGameLayer, pi, pj, pIndex, pTiledTextureRegion);
		setName(SokobanCell.ICE_CELL);
	}

	@Override
	public void pathMove(final int di, final int dj) {
		isFinishMove = false;
		if (ingameLayer.isSoundOn)
			ingameLayer.playSound(InGameLayer.PUSH_BOX_SOUND);
		slide(di, dj);
	}

	/**
	 * A next cell holding only its water base (one entry) sinks the box, a free floor (two entries)
	 * takes it, and anything else stops it where it is.
	 */
	private void slide(final int di, final int dj) {
		int count = ingameLayer.isOutOfBounds(i + di, j + dj) ? 0 : ingameLayer
				.getCellList(i + di, j + dj).size();
		if (count == 1) {
			pathMove(di, dj, true);
			return;
		}
		if (count != 2) {
			stop();
			return;
		}
		stopAnimation(DEFALT_STATE);
		if (isOnGoal) {
			((GoalCell) ingameLayer.getUnderLayerCell(this)).setDefaultState();
		}
		pathMove(di, dj, new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IShapeModifier pShapeModifier,
					IShape pShape) {
				ingameLayer.removeCell(IceBox.this, i, j);
				setIJ(i + di, j + dj);
				isMoving = false;
				ingameLayer.addCell(IceBox.this, i, j);
				setLayer(ingameLayer.getLayer(IceBox.this));
				SokobanCell ngamCell = ingameLayer.getUnderLayerCell(IceBox.this);
				setOnGoal(ngamCell.getName().equals("GOAL_CELL")
						&& ((GoalCell) ngamCell).isVisible);
				if (isOnGoal) {
					((GoalCell) ngamCell).setUnderBoxState();
				}
				slide(di, dj);
			}
		});
	}

	/**
	 * The stage is checked here because BoxCell checks it only for boxes named BOX_CELL.
	 */
	private void stop() {
		updateState();
		isFinishMove = true;
		if (isOnGoal) {
			if (ingameLayer.isSoundOn)
				ingameLayer.playSound(InGameLayer.BOX_IN_DES_SOUND);
			if (ingameLayer.checkStagePass()) {
				ingameLayer.showStagePass();
			}
		}
	}

	@Override
	public void resetStatus() {
		super.resetStatus();
		isFinishMove = true;
	}
}
