/*
 * Toggle button for a settings screen with a text label attached to its left and centred
 * vertically on the tile.
 */
package com.fenlaro.sokoban.gui;

import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ToggleButtonSetting extends ToggleButton {
	private TextSprite text;
	private static final float DELTA_X = -439;
	public ToggleButtonSetting(BaseGameActivity context, float pX, float pY,
			float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion, String txt,
			FontTextureRegion font) {
		super(context, pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion, txt,
				font);
	
		// Size is taken from one tile, not from the whole tiled texture.
		this.width = pTiledTextureRegion.getTileWidth();
		this.height = pTiledTextureRegion.getTileHeight();
		
		// Without both a font and text, no label is created.
		if(font != null && txt != null){
			text = new TextSprite(0, 0, txt, font, 10);
			// Example: a tile 60 high with text 20 high puts the label at y 20, 439 pixels left of
			// the button.
			this.addEntity(text,DELTA_X, (height-text.getTextHeight())/2);
		}
	}
	public ToggleButtonSetting(final BaseGameActivity context,final float pX,  final float pY, final TiledTextureRegion pTiledTextureRegion, String txt, FontTextureRegion font) {
		this(context, pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion,  txt, font);
	}
}
