// Stand-in of the AndEngine fork: a texture atlas; keeps which asset images are placed where and
// whether it is "loaded to hardware" (set at once by the TextureManager, from any thread).
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

public class Texture {
	private final ArrayList<String> mTextureSources = new ArrayList<String>();
	private volatile boolean mLoadedToHardware;
	private String mId;

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public void setId(final String pId) {
		this.mId = pId;
	}

	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}

	void setLoadedToHardware(final boolean pLoadedToHardware) {
		this.mLoadedToHardware = pLoadedToHardware;
	}

	/** Records that the asset image is placed at (x,y) of this atlas. */
	public synchronized void addTextureSource(final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		this.mTextureSources.add(pAssetPath + "@" + pTexturePositionX + "," + pTexturePositionY);
	}

	/** Removes every placement of the asset image at (x,y). */
	public synchronized void removeTextureSource(final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final String source = pAssetPath + "@" + pTexturePositionX + "," + pTexturePositionY;
		this.mTextureSources.removeIf(source::equals);
	}
}
