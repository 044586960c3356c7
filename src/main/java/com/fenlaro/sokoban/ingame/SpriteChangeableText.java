/*
 * A tiled sprite container with an optional text label placed 86 units from its left edge and
 * centred on the tile height. setText changes both the stored string and the label.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ContainerSprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SpriteChangeableText extends ContainerSprite {

    private final static int OFFSET_X = 86;
    private String content;
    private TextSprite text;
    private float height;
    private float pX;
    private float pY;

    public SpriteChangeableText(float pX, float pY, float pWith,
                                float pHeight, TiledTextureRegion pTiledTextureRegion, String txt,
                                FontTextureRegion pFont) {
        super(pX, pY, pWith, pHeight, pTiledTextureRegion);
        this.content = txt;
        this.height = pTiledTextureRegion.getTileHeight();
        this.pX = pX;
        this.pY = pY;

        // If the text or the font is null, no label is created: both setText methods then do
        // nothing, and getText keeps returning the constructor's text.
        if (txt != null && pFont != null) {
            text = new TextSprite(OFFSET_X, (height - pFont.getHeight()) / 2, this.content, pFont,
                    10);
            // The label is centred vertically: with a tile height of 60 and a text height of 20 it
            // sits at y 20.
            addEntity(text, OFFSET_X, (height - text.getTextHeight()) / 2);
        }
    }

    public SpriteChangeableText(float x, float y,
                                TiledTextureRegion pTiledTextureRegion, String txt, FontTextureRegion mFont) {
        this(x, y, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion
                .getTileHeight(), pTiledTextureRegion, txt, mFont);
    }

    @Override
    public void destroy() {
        // The label is destroyed before the container itself.
        if (text != null) {
            text.destroy();
        }
        super.destroy();
    }

    public String getText() {
        return content;
    }

    public void setText(String content) {
        if (text != null) {
            this.content = content;
            text.setText(content);
        }
    }

    public void setText(String content, float offSetX, float offSetY) {
        if (text != null) {
            this.content = content;
            text.setText(content);
            // The offsets are added to the x and y stored at construction, not to the container's
            // current position and not to OFFSET_X.
            text.setPosition(pX + offSetX, pY + offSetY);
        }
    }

}
