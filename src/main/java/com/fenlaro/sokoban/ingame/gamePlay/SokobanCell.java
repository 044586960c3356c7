/*
 * Places an AndEngine animated sprite on the Sokoban grid by turning row i, column j and a layer
 * into pixels: x = j*32 + jOffSet and y = i*32 + 70 + layer*(-21). For example, row 2, column 3 on
 * layer 1 lands at x = 96 + jOffSet, y = 113. The constructors record both the current and the
 * starting row and column. setPosition(int, int) moves the sprite and updates the current pair,
 * and resetStatus restores the starting pair.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import com.fenlaro.boxPrince.SokobanActivity;

import java.util.Arrays;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SokobanCell extends AnimatedSprite implements Resetable {

	public static final String SPRITE_CELL = "SPRITE_CELL";
	public static final String MAN_CELL = "MAN_CELL";
	public static final String BOX_CELL = "BOX_CELL";
	public static final String INVISIBLE_BOX = "INVISIBLE_BOX";
	public static final String INVISIBLE_GOAL = "INVISIBLE_GOAL";
	public static final String GOAL_CELL = "GOAL_CELL";
	public static final String REMOVEABLE_CELL = "REMOVEABLE_CELL";
	public static final String KEY_CELL = "KEY_CELL";
	public static final String COUNT_DOWN_BOX = "COUNT_DOWN_BOX";
	public static final String LOCK_CELL = "LOCK_CELL";
	public static final String WATER_CELL = "WATER_CELL";
	public static final String ICE_CELL = "ICE_CELL";
	public static final float CELL_WITH = 32;
	public static final float iOffSet = 70;
	/**
	 * Centres a grid CELL_WITH*InGameLayer.WIDTH pixels wide in the width left after a 180 pixel
	 * strip on the left, then shifts it past that strip.
	 */
	public static final float jOffSet =(SokobanActivity.CAMERA_WIDTH-180-CELL_WITH*InGameLayer.WIDTH)/2+180;
	public static int TIME_DURATION = 100;
	public static final int xLevelOffSet = 0;
	/**
	 * Added once per layer to y, so each layer is drawn 21 pixels higher than the layer below it.
	 */
	public static final int yLevelOffSet = -21;

	protected int cellValue;

	protected float cellWith = CELL_WITH;



	/**
	 * i and j are the current row and column. The Primal fields keep the constructor values for
	 * resetStatus, and layerPrimal is the only layer used when repositioning.
	 */
	protected int i, j, iPrimal, jPrimal, layerPrimal;



	protected String name;

	public boolean isOndrawed = false;
	public boolean isOnUpdated = false;

	protected InGameLayer ingameLayer;
	public SokobanCell(InGameLayer inGameLayerIn,int i, int j,int layer, float pWidth, float pHeight,
			TiledTextureRegion p_TiledTextureRegion) {
		super(j*CELL_WITH+jOffSet, layer*yLevelOffSet+(i*CELL_WITH+iOffSet), pWidth, pHeight, p_TiledTextureRegion);
		this.i = i;
		this.j= j;
		iPrimal = i;
		jPrimal = j;
		layerPrimal = layer;
		name = "Sprite Cell";
		this.ingameLayer = inGameLayerIn;
	}


	public SokobanCell(InGameLayer inGameLayerIn,final int i, final int j,final int layer, final TiledTextureRegion pTiledTextureRegion)
	{
		super(j*CELL_WITH+jOffSet, i*CELL_WITH+iOffSet+layer*yLevelOffSet, pTiledTextureRegion);
		this.i = i;
		this.j= j;
		iPrimal = i;
		jPrimal = j;
		layerPrimal = layer;
		name = "Sprite Cell";
		this.ingameLayer = inGameLayerIn;

	}

	public void animate(final long pFrameDurationEach, final int pFirstTileIndex, final int pLastTileIndex) {
		// pLastTileIndex must be at least pFirstTileIndex - 1, or the array size is negative and
		// the call throws. Tiles 0 to 3 at 100 give {100, 100, 100, 100}.
		final long[] frameDurations = new long[pLastTileIndex - pFirstTileIndex + 1];
		Arrays.fill(frameDurations, pFrameDurationEach);

		this.animate(frameDurations, pFirstTileIndex, pLastTileIndex, true);
	}

	public void animate(final long pFrameDurationEach, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		final long[] frameDurations = new long[pLastTileIndex - pFirstTileIndex + 1];
		Arrays.fill(frameDurations, pFrameDurationEach);

		this.animate(frameDurations, pFirstTileIndex, pLastTileIndex, pLoop);
	}

	public void animate(final long pFrameDurationEach, final int pFirstTileIndex, final int pLastTileIndex, final IAnimationListener pAnimationListener) {
		final long[] frameDurations = new long[pLastTileIndex - pFirstTileIndex + 1];
		Arrays.fill(frameDurations, pFrameDurationEach);

		this.animate(frameDurations, pFirstTileIndex, pLastTileIndex, 0, pAnimationListener);
	}



	public int getCellValue() {
		return this.cellValue;
	}

	public InGameLayer getIngameLayer() {
		return ingameLayer;
	}


	public String getName() {
		return this.name;
	}

	@Override
	public void resetStatus() {
		i = iPrimal;
		j = jPrimal;
		isOndrawed = false;
		isOnUpdated = false;
	}

	public void setCellValue(final int value) {
		this.cellValue = value;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPosition(int i, int j) {
		// The layer stays at its constructor value, so moving to row 1, column 0 on layer 2 gives
		// x = jOffSet and y = 32 + 70 - 42 = 60.
		super.setPosition(j*CELL_WITH+jOffSet, i*CELL_WITH+iOffSet+layerPrimal*yLevelOffSet);
		this.i = i;
		this.j=j;
	}



}
