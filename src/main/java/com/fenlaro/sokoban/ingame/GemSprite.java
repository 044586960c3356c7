/*
 * Draws one gem as an animated sprite whose tile index is its status value. The grid constructor
 * places it on 46 by 50 cells: row 2, column 3 lands at 138 + OFFSETGEM_X, 100 + OFFSETGEM_Y.
 */
package com.fenlaro.sokoban.ingame;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GemSprite extends AnimatedSprite
{
	public static  int width=46;
	public static int height=50;
	private int statusGem;
	public GemSprite(float pX, float pY, float pWith, float pHeight,
			TiledTextureRegion pTiledTextureRegion, int status)
	{
		super(pX, pY, pTiledTextureRegion);
		statusGem=status;
		setCurrentTileIndex(status);
	}


	public GemSprite(int row, int comlumn,
		TiledTextureRegion pTiledTextureRegion, int status)
	{
		super(width * comlumn+LeftControlPanelLayer.OFFSETGEM_X, height * row+LeftControlPanelLayer.OFFSETGEM_Y, pTiledTextureRegion.getTileWidth(),
			pTiledTextureRegion.getTileHeight(),
			pTiledTextureRegion);

		statusGem=status;
		setCurrentTileIndex(status);
		// Uses premultiplied-alpha blending, so source colours are added unscaled over the
		// background.
		setBlendFunction(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public int getStatusGem()
	{
		return statusGem;
	}

}
