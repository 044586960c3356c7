/*
 * Works like TextureRegionConfig, but for a tiled region: one asset is split into a grid of tile
 * columns and rows. Caching keeps the first tiled region and hands out clones afterwards; without
 * caching, every request reloads the asset. The theme argument is ignored.
 */
package com.fenlaro.sokoban.resource;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TileTextureRegionConfig implements ITextureRegionConfig {

	Texture texture;
	String path;
	private Context context;
	int pTexturePositionX;
	int pTexturePositionY;
	int pTileColumns;
	int pTileRows;
	private boolean isCache = false;
	/**
	 * Holds the first tiled region built while caching is on; it stays null when caching is off,
	 * because that branch only uses a local variable.
	 */
	private TiledTextureRegion region;
	public TileTextureRegionConfig(Texture pTexture, Context pContext,  String pAssetPath,
	        int pTexturePositionX,int pTexturePositionY,int pTileColumns,
	        int pTileRows){
		this( pTexture,  pContext,   pAssetPath,
			        pTexturePositionX, pTexturePositionY,  pTileColumns,
			        pTileRows,false);
	}
	
	public TileTextureRegionConfig(Texture pTexture, Context pContext,  String pAssetPath,
    int pTexturePositionX,int pTexturePositionY,int pTileColumns,
    int pTileRows, boolean isCache){
		this.texture=pTexture;
		this.context = pContext;
		this.path = pAssetPath;
		this.pTexturePositionX = pTexturePositionX ;
		this.pTexturePositionY = pTexturePositionY ;
		this.pTileColumns = pTileColumns;
		this.pTileRows = pTileRows;
		this.isCache = isCache;
	}
	
	@Override
	public void destroyCache() {
		// Does nothing unless caching is on and a region has already been built.
		if(isCache&&region!=null){
			region.destroy();
		}
	}
	
	/**
	 * Columns and rows set how the asset image is cut into tiles; for example, 3 columns and 2
	 * rows give six tiles.
	 */
	public TiledTextureRegion createTextureRegion(){
		return TextureRegionFactory.createTiledFromAsset(this.texture,this.context,this.path,
				this.pTexturePositionX,this.pTexturePositionY,this.pTileColumns,this.pTileRows);
	}
	@Override
	public TextureRegion getTextureRegion() {
		// Declared as the tiled type so it matches the cached field and its clone; callers receive
		// it through the plain TextureRegion return type.
		TiledTextureRegion region;
		if(isCache){
			if(this.region==null){
				this.region = createTextureRegion();
				region = this.region;
			}else{
				region = this.region.clone();
			}
		}else{
			region = createTextureRegion();
		}
		return region;
	}
	@Override
	public TextureRegion getTextureRegion(String theme) {
		return getTextureRegion();
	}
 
}
