// Stand-in of the AndEngine fork: places an asset image on a texture and returns its region, sized
// from the image file (a tiled region's tiles divide that size).
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;

public class TextureRegionFactory {
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final AssetTextureSource source = new AssetTextureSource(pContext, pAssetPath);
		pTexture.addTextureSource(pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, source.getWidth(), source.getHeight(), pAssetPath);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final AssetTextureSource source = new AssetTextureSource(pContext, pAssetPath);
		pTexture.addTextureSource(pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, source.getWidth(), source.getHeight(), pAssetPath, pTileColumns, pTileRows);
	}
}
