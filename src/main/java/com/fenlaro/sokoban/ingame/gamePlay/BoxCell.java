/*
 * Models a pushable box that tracks whether it rests on a goal or has sunk into water, and shows
 * that with its tile frames. A push runs a path animation, and the grid position changes only in a
 * listener once the target cell is reached. The box is taken off its old cell, given its new (i,
 * j) and added back, and the cell under it is then checked. A goal cell, only while visible, turns
 * on the goal animation and the goal's under-box look, and a water cell makes the box sink.
 * swapMove does the same bookkeeping with no animation. isOnGoal, isOnWater and isUpdate are read
 * by these listeners after the call has returned.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Path;

public class BoxCell extends DynamicCell {
	protected static final int FALL_DURATION = 3;
	protected static final float TIME_FALL = 0.2f;
	protected static final int DEFALT_STATE = 0;
	/**
	 * Goal animation runs over frames 0..7; frame 8 is the sunken-in-water tile.
	 */
	protected static final int END_ON_GOAL_STATE = 7;
	protected static final int END_ON_WATER_STATE = 8;
	protected static final int START_ON_GOAL_STATE = 0;
	protected static final int START_ON_WATER_STATE = 0;
	/**
	 * Pixels the box drops below its cell to look sunk; swapMove lifts it back by the same amount.
	 */
	protected static final int FALL_DISTAN = 21;
	protected boolean isOnGoal = false;
	protected boolean isOnWater = false;
	/**
	 * Set to true at the fall path's target waypoint, so the end-of-path listener skips a second
	 * grid update.
	 */
	protected boolean isUpdate;

	public BoxCell(InGameLayer inGameLayer, int pi, int pj, int pIndex,
			TiledTextureRegion pTiledTextureRegion) {
		this(inGameLayer, pi, pj, pIndex, pTiledTextureRegion, false);
	}

	public BoxCell(InGameLayer inGameLayer, int pi, int pj, int pIndex,
			TiledTextureRegion pTiledTextureRegion, boolean pIsOnGoal) {
		super(inGameLayer, pi, pj, pIndex, pTiledTextureRegion);
		setName("BOX_CELL");
		setLayer(pIndex);
		setOnGoal(pIsOnGoal);
		updateState();
	}

	public void setLayer(int pLayer) {
		layer = pLayer;
	}

	public int getLayer() {
		return layer;
	}

	public boolean hasDisplacedCell = false;

	public void setOnWater() {
	}

	private int layer;

	public void setUnOnGoalStatus() {
		isOnGoal = false;
		updateState();
	}

	public void setOnGoalStatus() {
		isOnGoal = true;
		updateState();
	}

	public void setOnGoal(boolean pOnGoal) {
		// Sets the flag only; callers must call updateState to refresh the frames.
		isOnGoal = pOnGoal;
	}

	public void resetStatus() {
		super.resetStatus();
		isOnGoal = false;
		isOnWater = false;

		updateState();
	}

	/**
	 * Water takes priority over goal: a sunk box shows frame 8 even if isOnGoal is still set.
	 */
	public void updateState() {
		if (isOnWater)
		{
			setCurrentTileIndex(END_ON_WATER_STATE);
		}
		else if (isOnGoal)
		{
			animate(TIME_DURATION, DEFALT_STATE, END_ON_GOAL_STATE);
		}
		else
		{
			stopAnimation(DEFALT_STATE);
		}
	}

	public void fallDown() {
		// Plays frames 0..8 while sliding down FALL_DISTAN pixels; isOnWater is set only when the
		// slide finishes.
		animate(TIME_DURATION, START_ON_WATER_STATE, END_ON_WATER_STATE);
		Path mPath = new Path(2).to(getX(), getY()).to(getX(),
				getY() + FALL_DISTAN);
		PathModifier swapMoveModifier = new PathModifier(TIME_MOVE, mPath,
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IShapeModifier pShapeModifier, IShape pShape) {
						isOnWater = true;
					}
				});
		addShapeModifier(swapMoveModifier);
	}

	public void pathMove(final int di, final int dj) {
		stopAnimation(DEFALT_STATE);
		SokobanCell underCell = ingameLayer.getUnderLayerCell(this);
		// Leaving a goal turns the goal's under-box look off before the move starts.
		if (isOnGoal) {
			((GoalCell) (underCell)).setDefaultState();
		}
		super.pathMove(di, dj, new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IShapeModifier pShapeModifier,
					IShape pShape) {
				ingameLayer.removeCell(BoxCell.this, i, j);
				setIJ(i + di, j + dj);
				isMoving = false;
				ingameLayer.addCell(BoxCell.this, i, j);
				SokobanCell ngamCell = ingameLayer.getUnderLayerCell(BoxCell.this);
				// An invisible goal does not count, so the box stays off-goal on it.
				if (ngamCell.getName().equals("GOAL_CELL")
						&& ((GoalCell)ngamCell).isVisible) {
					setOnGoal(true);
					if(ingameLayer.isSoundOn)
						ingameLayer.playSound(InGameLayer.BOX_IN_DES_SOUND);
				} else {
					isOnGoal = false;
				}
				updateState();
				if (ngamCell.getName().equals("WATER_CELL")) {
					fallDown();
					if(ingameLayer.isSoundOn)
						ingameLayer.playSound(InGameLayer.DROP_INTO_WATER_SOUND);
				}
				if (isOnGoal) {
					((GoalCell) (ngamCell)).setUnderBoxState();
				}
			}

		});
	}

	/**
	 * Pushes the box one cell by (di, dj); with isFall the path gets a third point FALL_DISTAN
	 * pixels below the target. The whole fall path takes TIME_FALL (0.2 s). For example, di=0 and
	 * dj=1 from (2,3) ends at (2,4), cellWith pixels to the right.
	 */
	public void pathMove(final int di, final int dj, final boolean isFall) {
		isUpdate = false;
		if(ingameLayer.isSoundOn)
			ingameLayer.playSound(InGameLayer.PUSH_BOX_SOUND);
		IShapeModifier.IShapeModifierListener mIShapeModifierListener = new IShapeModifier.IShapeModifierListener() {

			@Override
			public void onModifierFinished(IShapeModifier pShapeModifier,
					IShape pShape) {
				if (!isUpdate) {
					ingameLayer.removeCell(BoxCell.this, i, j);
					setIJ(i + di, j + dj);
					isMoving = false;					
					ingameLayer.addCell(BoxCell.this, i, j);
					SokobanCell ngamCell = ingameLayer.getUnderLayerCell(BoxCell.this);
					if (ngamCell.getName().equals("GOAL_CELL")
							&& ((GoalCell)ngamCell).isVisible) {
						setOnGoal(true);
						if(ingameLayer.isSoundOn)
							ingameLayer.playSound(InGameLayer.BOX_IN_DES_SOUND);
						((GoalCell) (ngamCell)).setUnderBoxState();
						// Only a plain box runs the stage-pass check here; subclasses that rename
						// themselves handle it their own way.
						if ((getName() == "BOX_CELL")&& ingameLayer.checkStagePass()) {
							ingameLayer.showStagePass();
						}	
					} else {
						isOnGoal = false;
					}
					updateState();
					
				} else if (name.equals("ICE_CELL")) {
					((IceBox)(BoxCell.this)).isFinishMove=true;
					
				}
				// Runs on both paths so the stored layer matches where the layer now holds the
				// box.
				layer = ingameLayer.getLayer(BoxCell.this);
			}
		};
		isMoving = true;
		stopAnimation(DEFALT_STATE);
		// Taken before the move, while (i, j) is still the old cell.
		SokobanCell ngamCell = ingameLayer.getUnderLayerCell(this);
		if (isOnGoal) {
			((GoalCell) (ngamCell)).setDefaultState();
		}
		if (!isFall) {

			Path mPath = new Path(2).to(getX(), getY()).to(
					getX() + cellWith * dj, getY() + cellWith * di);
			PathModifier swapMoveModifier = new PathModifier(TIME_MOVE, mPath,
					mIShapeModifierListener);
			addShapeModifier(swapMoveModifier);
		} else {
			Path mPath = new Path(3).to(getX(), getY())
					.to(getX() + cellWith * dj, getY() + cellWith * di)
					.to(getX() + cellWith * dj,
							getY() + cellWith * di + FALL_DISTAN);

			addShapeModifier(new PathModifier(TIME_FALL, mPath,
					mIShapeModifierListener,
					new PathModifier.IPathModifierListener() {

						@Override
						public void onWaypointPassed(
								PathModifier pPathModifier, IShape pShape,
								int pWaypointIndex) {
							// Waypoint 1 is the target cell; the last segment is the drop
							if (pWaypointIndex == 1) {
								ingameLayer.removeCell(BoxCell.this, i, j);
								setIJ(i + di, j + dj);
								isMoving = false;
								ingameLayer.addCell(BoxCell.this, i, j);
								SokobanCell ngamCell = ingameLayer.getUnderLayerCell(BoxCell.this);
								// No cell under the target means open water, so the box sinks.
								if (ngamCell == null) {
									if(ingameLayer.isSoundOn)
										ingameLayer.playSound(InGameLayer.DROP_INTO_WATER_SOUND);
									isOnWater = true;
								} else {

									setOnGoal(ngamCell.getName().equals(
											"GOAL_CELL"));
								}
								updateState();
								if (ngamCell != null && isOnGoal) {
									((GoalCell) (ngamCell)).setUnderBoxState();									
									if ((getName() == "BOX_CELL")&& ingameLayer.checkStagePass()) {
										ingameLayer.showStagePass();
									}

								} 
								isUpdate = true;
							}
						}
					}));

		}
	}

	/**
	 * Moves the box by (di, dj) at once, with no animation, and then recomputes its goal and water
	 * status at the new cell.
	 */
	public void swapMove(int di, int dj) {
		SokobanCell ngamCell = ingameLayer.getUnderLayerCell(this);
		if (ngamCell != null) {
			if (ngamCell.getName().equals("GOAL_CELL")) {
				((GoalCell) (ngamCell)).setDefaultState();
			}
		}
		super.swapMove(di, dj);
		SokobanCell ngamcell = ingameLayer.getUnderLayerCell(BoxCell.this);
		setOnGoal(ngamcell.getName().equals("GOAL_CELL"));
		if (isOnGoal) {
			((GoalCell) (ngamcell)).setUnderBoxState();
		}
		if (isOnWater) {
			isOnWater = false;
			// Undoes the sink offset, since the box is now shown as resting on its cell.
			setPosition(getX(), getY() + -FALL_DISTAN);
		}
		updateState();
		layer = ingameLayer.getLayer(this);
	}

}
