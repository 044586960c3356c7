/*
 * Draws a string as a fixed row of sprites, one per character slot, each showing a glyph region
 * from a FontTextureRegion. The slots are created once from maxLength, and setText only swaps
 * their texture regions, so changing the text allocates no new sprites. Moving the rectangle moves
 * every slot by the same offset.
 */
package com.fenlaro.sokoban.font;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TextSprite extends BaseRectangle {
	private FontTextureRegion font;
	Sprite[] sprites;
	private String text = "";
	private float scale = 1.0f;
	private int maxsize;

	public TextSprite(float pX, float pY, String text,
			FontTextureRegion font, int maxLenght) {
		super(pX, pY, 0, 0);
		this.font = font;
		this.maxsize = maxLenght;
		initText(maxsize);
		setText(text);
	}

	public TextSprite(float pX, float pY, String text,
			FontTextureRegion font, int maxLenght, float scale) {
		super(pX, pY, 0, 0);
		this.font = font;
		this.maxsize = maxLenght;
		this.scale = scale;
		initText(maxsize);
		setText(text);
	}

	@Override
	public void destroy() 
	{
		for(Sprite sprite:sprites)
		{
			sprite.destroy();
		}
		super.destroy();
	}

	public void expandSize(int newSize) {

	}

	public String getText() {
		return text;
	}

	public int getTextHeight() {
		return font.getHeight();
	}

	public int getTextWidth() {
		// Unscaled width: character count times glyph width. It leaves out the scale factor and
		// the 2-pixel gaps used in the layout.
		return text.length() * font.getWidth() ;
	}

	private void initText(int maxsize) {
		sprites = new Sprite[maxsize];
		for (int i = 0; i < maxsize; i++) {
			// The font must contain a space glyph for blank slots; otherwise the region is null
			// and the slot is skipped when drawing.
			TextureRegion blank = font.getTextureRegion(' ');
			// Slot i sits at x + i * (glyphWidth * scale + 2); with 20-pixel glyphs and scale 1.5,
			// slot 2 starts 64 pixels to the right.
			Sprite sprite = new Sprite(getX() + i
					* (font.getWidth() * scale + 2), getY(),
					font.getWidth() * scale, font.getHeight() * scale,
					blank) 
					{ 
						// Releases only this sprite's vertex buffer; the shared font texture is
						// released by FontTextureRegion.
						@Override
						public void destroy() 
						{
							BufferObjectManager.getActiveInstance().unloadBufferObject(
									mVertexBuffer); 
							}
								
						};
			sprites[i] = sprite;
		}
	}


	@Override
	protected void onManagedDraw(GL10 pGL) {
		super.onManagedDraw(pGL);
		for (Sprite sprite : sprites)
			if (sprite.getTextureRegion() != null)
				sprite.onDraw(pGL);
	}

    @Override
	public void setPosition(float pX, float pY) {
		final float oldX = this.getX();
		final float oldY = this.getY();
		super.setPosition(pX, pY);
		for (Sprite sprite : sprites) {
			// Keeps each slot's offset from the rectangle by applying the move delta.
			sprite.setPosition(sprite.getX() - oldX + pX, sprite.getY()
					- oldY + pY);
		}
	}

	public void setText(String newText) {
		// Slots past the end of newText show a space. Characters beyond maxsize are not displayed,
		// although text keeps the whole string.
		for (int i = 0; i < maxsize; i++) {
			Sprite sprite = sprites[i];
			char character = ' ';
			if (i < newText.length())
				character = newText.charAt(i);
			sprite.setTextureRegion(font.getTextureRegion(character));
		}
		this.text = newText;
	}
}
