// Stand-in of the AndEngine fork: a font; measures text as 0.6 x size per character.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final float mSize;

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mSize = pSize;
	}

	public int getStringWidth(final String pText) {
		return Math.round(pText.length() * this.mSize * 0.6f);
	}

	public int getLineHeight() {
		return Math.round(this.mSize);
	}
}
