/*
 * A box sprite that shows one line of text over a tiled background and keeps the string and a
 * child text sprite in step. The text sprite exists only when a font is given. setText then stores
 * the string and re-centres the sprite vertically within the box height.
 */
package com.fenlaro.sokoban.virtualkeyboard;

import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ContainerSprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EditBox extends ContainerSprite {
    private float height;
    private float mX, mY;
    private String mText;
    private FontTextureRegion mFont;
    private TextSprite mTextSprite;
    /**
     * Horizontal gap, in pixels, between the box's left edge and its text.
     */
    private static final int OFFSET_X = 5;

    public EditBox(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
            FontTextureRegion font) {
        this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion
                .getTileHeight(), pTiledTextureRegion, font);
    }

    /**
     * The text is centred vertically: in a 40-pixel-tall box, text 20 pixels high sits at y 10.
     */
    public EditBox(final float pX, final float pY, final float pWith, final float pHeight,
            final TiledTextureRegion pTiledTextureRegion, FontTextureRegion font) {
        super(pX, pY, pWith, pHeight, pTiledTextureRegion);
        mFont = font;
        height = pHeight;
        mText = "";
        mX = pX;
        mY = pY;
        if (mFont != null && mText != null) {
            mTextSprite = new TextSprite(OFFSET_X, (height - mFont.getHeight()) / 2.0f, "", font,
                    100);
            addEntity(mTextSprite, OFFSET_X, (height - mTextSprite.getTextHeight()) / 2.0f);
        }
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
        // With no font, no text sprite was created, so only mText changes.
        if (mFont != null) {
            mTextSprite.setText(text);
            mTextSprite.setPosition(
                    mX + OFFSET_X, mY + (height - mTextSprite.getTextHeight()) / 2.0f);
        }

    }

}
