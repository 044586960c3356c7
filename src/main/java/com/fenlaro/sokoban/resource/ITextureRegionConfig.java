/*
 * Builds texture regions, optionally per theme, and releases any cached region.
 */
package com.fenlaro.sokoban.resource;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface ITextureRegionConfig {
	TextureRegion getTextureRegion();
	TextureRegion getTextureRegion(String theme);
	void destroyCache();
}
