// Stand-in of the AndEngine fork: an image that can be placed on a texture.
package org.anddev.andengine.opengl.texture.source;

public interface ITextureSource {
	public int getWidth();

	public int getHeight();
}
