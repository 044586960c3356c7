// Stand-in of the AndEngine fork: loading and unloading set Texture.isLoadedToHardware() at once.
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public void loadTexture(final Texture pTexture) {
		pTexture.setLoadedToHardware(true);
	}

	public void unloadTexture(final Texture pTexture) {
		pTexture.setLoadedToHardware(false);
	}

	public void loadTextures(final Texture... pTextures) {
		for (final Texture texture : pTextures)
			this.loadTexture(texture);
	}

	public void unloadTextures(final Texture... pTextures) {
		for (final Texture texture : pTextures)
			this.unloadTexture(texture);
	}
}
