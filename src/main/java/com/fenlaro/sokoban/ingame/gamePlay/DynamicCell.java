/*
 * Adds grid movement to a cell: (i, j) is its row and column, and isMoving flags an animation in
 * progress. pathMove slides the sprite one step of (di, dj) cells in TIME_MOVE (0.15 s) and
 * updates the grid coordinates only when the slide ends, or hands the end to a caller's listener.
 * swapMove instead jumps at once and re-registers the cell with the layer at its new position.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Path;

public class DynamicCell extends SokobanCell {

	public int di = 0;
	public int dj = 0;
	public boolean isMoving = false;
	/**
	 * Seconds for one one-cell slide; subclasses reuse it for their own paths.
	 */
	protected float TIME_MOVE = 0.15f;

	public DynamicCell(InGameLayer pInGameLayer, int pi, int pj, int pIndex,
			TiledTextureRegion pTiledTextureRegion) {
		super(pInGameLayer, pi, pj, pIndex, pTiledTextureRegion);
	}

	public int getI() {
		return i;
	}

	public int getJ() {
		return j;
	}

	public void pathMove(final int di, final int dj) {
		isMoving = true;
		Path mPath = new Path(2).to(getX(), getY()).to(
				getX() + cellWith * dj, getY() + cellWith * di);
		PathModifier swapMoveModifier = new PathModifier(TIME_MOVE, mPath,
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IShapeModifier pShapeModifier, IShape pShape) {
						setIJ(i + di, j + dj);
						isMoving = false;
					}
				});
		addShapeModifier(swapMoveModifier);
	}

	/**
	 * Unlike the two-argument form, this leaves setIJ, isMoving and any layer updates to the given
	 * listener.
	 */
	public void pathMove(final int di, final int dj,
			IShapeModifier.IShapeModifierListener pLis) {
		isMoving = true;
		Path mPath = new Path(2).to(getX(), getY()).to(
				getX() + cellWith * dj, getY() + cellWith * di);
		PathModifier swapMoveModifier = new PathModifier(TIME_MOVE, mPath,
				pLis);
		addShapeModifier(swapMoveModifier);
	}

	public void resetStatus() {
		super.resetStatus();
		isMoving = false;
		di = 0;
		dj = 0;
		setPosition(i, j);
	}

	public void setIJ(int pi, int pj) {
		i = pi;
		j = pj;
	}

	public void swapMove(int di, int dj) {
		// The cell is removed under its old (i, j) before they change, or the layer would look it
		// up at the new spot.
		ingameLayer.removeCell(this, i, j);
		setPosition(getX() + ((dj)) * cellWith, getY() + ((di))
				* cellWith);
		setIJ(i + di, j + dj);
		ingameLayer.addCell(this,i, j);

	}

}
