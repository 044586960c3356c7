/*
 * Describes one texture region by texture, asset path and position, and builds it on request. With
 * caching on, the first region built is kept and later requests get clones of it. With caching
 * off, each request builds a fresh region from the asset. The theme argument is ignored.
 */
package com.fenlaro.sokoban.resource;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class TextureRegionConfig implements ITextureRegionConfig {
	Texture texture;
	String path;
	private Context context;
	int pTexturePositionX;
	int pTexturePositionY;
	private TextureRegion region;
	private boolean isCache = false;
	
	public TextureRegionConfig(Texture pTexture, Context pContext, String pAssetPath,
			int pTexturePositionX, int pTexturePositionY, boolean isCache) {
		this.texture = pTexture;
		this.context = pContext;
		this.path = pAssetPath;
		this.pTexturePositionX = pTexturePositionX;
		this.pTexturePositionY = pTexturePositionY;
		this.isCache = isCache;
	}
	public TextureRegionConfig(Texture pTexture, Context pContext, String pAssetPath,
			int pTexturePositionX, int pTexturePositionY) {
		this(pTexture, pContext,pAssetPath,pTexturePositionX,pTexturePositionY, false);
	}
	
	/**
	 * Each call loads the asset again into the same position of the texture.
	 */
	public TextureRegion createTextureRegion(){
		return TextureRegionFactory.createFromAsset(this.texture,this.context,this.path,
				this.pTexturePositionX,this.pTexturePositionY);
	}

	@Override
	public TextureRegion getTextureRegion() {
		// In cached mode the first caller receives the stored instance itself, and every later
		// caller a clone of it.
		TextureRegion region;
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
	@Override
	public void destroyCache() {
		// Destroys only the stored region; clones already handed out are left as they are.
		if(isCache&&region!=null){
			region.destroy();
		}
	}
}
