package com.fenlaro.sokoban.ingame.gamePlay;

import java.util.Random;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Draws a goal square that either loops an idle animation, shows a fixed under-box frame, or shows
 * an invisible frame. updateState picks among these from isVisible and isUnderBox. The setters
 * that end in State refresh the frames at once, while setUnderBox only stores the flag. Boxes call
 * setUnderBoxState and setDefaultState as they arrive and leave, and read isVisible to decide
 * whether landing here counts.
 */
public class GoalCell extends SokobanCell {
	

	Random rg = new Random();

	protected static final int START_DEFALT_STATE = 0;
	protected static final int END_DEFALT_STATE = 7;
	protected static final int UNDER_BOX_STATE = 4;
	protected static final int INVISIBLE_STATE = 8;
	
	protected boolean isVisible = true;
	public boolean isUnderBox;

	/**
	 * One duration per idle frame 0..7; only the first entry is changed, in updateState.
	 */
	long[] timeDutation = { TIME_DURATION, TIME_DURATION, TIME_DURATION,
			TIME_DURATION, TIME_DURATION, TIME_DURATION, TIME_DURATION,
			TIME_DURATION };

	public GoalCell(InGameLayer pInGameLayer, int i, int j, int pIndex,
			TiledTextureRegion pTiledTextureRegion) {
		this(pInGameLayer, i, j, pIndex, pTiledTextureRegion, false);
	}

	public GoalCell(InGameLayer pInGameLayer, int i, int j, int pIndex,
			TiledTextureRegion pTiledTextureRegion, boolean pIsUnderBox) {
		super(pInGameLayer, i, j, pIndex, pTiledTextureRegion);
		setName("GOAL_CELL");
		setUnderBox(pIsUnderBox);
		updateState();
	}
	
	@Override
	public void resetStatus() {
		super.resetStatus();
		isVisible = true;
		isUnderBox = false;

		updateState();
	}

	public void setDefaultState() {
		isUnderBox = false;
		updateState();
	}

	public void setUnderBox(boolean pIsUnderBox) {
		// Stores the flag only; the constructor calls updateState right after.
		isUnderBox = pIsUnderBox;
	}

	public void setUnderBoxState() {
		isUnderBox = true;
		updateState();
	}
	
	public void setVisibleStatus(boolean pIsVisible){
		isVisible=pIsVisible;
		updateState();
	}

	public void updateState() {
		// Invisibility wins over the under-box look.
		if (!isVisible){
			stopAnimation(INVISIBLE_STATE);
		}else{
			// Randomize the first frame's duration so goals don't animate in sync
			timeDutation[START_DEFALT_STATE] =  rg.nextInt(1000)+2000;
			if (!isUnderBox) {
				animate(timeDutation, START_DEFALT_STATE, END_DEFALT_STATE, true);
			} else {
				stopAnimation(UNDER_BOX_STATE);
			}
		}
	}

}
