/*
 * Builds one texture atlas from a PNG asset for each character of the given text, and maps each
 * character to its region in that atlas. Glyphs are laid out left to right in a single row. Each
 * slot is as wide as the first character's image, so every image is assumed to share that size.
 * Call loadFont before the regions are drawn; unloadFont releases the texture and destroys every
 * region.
 */
package com.fenlaro.sokoban.font;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class FontTextureRegion {
	private Texture fontTexture;
	HashMap<Character, TextureRegion> charactorMap = new HashMap<Character, TextureRegion>();
	int width;
	int height;
	private BaseGameActivity context;

	/**
	 * Returns the smallest power of two strictly greater than number: 100 gives 128, and 64 also
	 * gives 128.
	 */
	public static int getPowOf2(int number) {
		for (int i = 0; i < 20000; i++) {
			double result = Math.pow(2, i);
			if (result > number)
				return (int) result;
		}
		return -1;
	}

	public FontTextureRegion(BaseGameActivity context, String path,
			String Text) {
		// Text must be non-empty, because its first character's image sets the glyph size; an
		// empty string throws here.
		ITextureSource firstGlyphSource = new AssetTextureSource(context,
				path + Text.charAt(0) + ".png");
		this.width = firstGlyphSource.getWidth();
		this.height = firstGlyphSource.getHeight();
		// Example: 10 characters with 20-pixel glyphs need 200 pixels, so the atlas is 256 wide; a
		// 30-pixel glyph height gives 32.
		fontTexture = new Texture(
				getPowOf2(firstGlyphSource.getWidth() * Text.length()),
				getPowOf2(firstGlyphSource.getHeight()), TextureOptions.BILINEAR);
		int count = 0;
		for (char tempTxt : Text.toCharArray()) {
			String glyphPath;
			// Punctuation that is awkward in file names maps to a named asset; every other
			// character uses itself as the file name.
			switch (tempTxt) {
			case '.':
				glyphPath = path + "dot" + ".png";
				break;
			case ':':
				glyphPath = path + "colon" + ".png";
				break;
			case '_':
				glyphPath = path + "underline" + ".png";
				break;
			case '-':
				glyphPath = path + "sub" + ".png";
				break;
			case '^':
				glyphPath = path + "pow" + ".png";
				break;
			case '%':
				glyphPath = path + "percent" + ".png";
				break;
			case ',':
				glyphPath = path + "comma" + ".png";
				break;
			case '(':
				glyphPath = path + "openbracket" + ".png";
				break;
			case ')':
				glyphPath = path + "closebracket" + ".png";
				break;
			default:
				glyphPath = path + tempTxt + ".png";
			}
			// The glyph at position count starts at x = count * glyph width, y = 0. A repeated
			// character takes another slot, but its map entry is replaced by the later region.
			TextureRegion region = TextureRegionFactory.createFromAsset(
					fontTexture, context, glyphPath, count * firstGlyphSource.getWidth(), 0);
			charactorMap.put(tempTxt, region);
			count++;
		}
		this.context = context;
	}

	public int getHeight() {
		return height;
	}

	public TextureRegion getTextureRegion(char tempTxt) {
		return charactorMap.get(tempTxt);
	}

	public int getWidth() {
		return width;
	}

	public void loadFont() {
		context.getEngine().getTextureManager().loadTexture(fontTexture);
	}

	public void unloadFont() {
		context.getEngine().getTextureManager().unloadTexture(fontTexture);
		for (Map.Entry<Character, TextureRegion> entyr : charactorMap.entrySet()) {
			entyr.getValue().destroy();
		}
	}
}
