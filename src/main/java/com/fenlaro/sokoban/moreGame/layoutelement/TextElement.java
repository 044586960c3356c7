/*
 * Shows word-wrapped text in a font chosen by name strings and in a color parsed from a string.
 * The constructor resolves the typeface, parses the color, creates a fixed 256 by 256 font texture
 * and the font, then measures words with that font to break the content into lines that fit the
 * element width. loadResources uploads the texture and the font, and init builds the Text from the
 * wrapped content, so init must come after construction and before any scene or position call.
 * Adding and removing use the base class layer helpers.
 */
package com.fenlaro.sokoban.moreGame.layoutelement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.util.HorizontalAlign;

public class TextElement extends LayoutElement {
    private static final String TAG = "TextElement";
    /**
     * Maps names to Android typefaces with case-sensitive comparison; a null or unknown name falls
     * back to the default family or the normal style.
     */
    private static class TypefaceUtil {
        static Typeface getTypefaceFamily(String typefaceFamily) {
            if (typefaceFamily != null) {
                if (typefaceFamily.equals("default"))
                    return Typeface.DEFAULT;
                if (typefaceFamily.equals("default_bold"))
                    return Typeface.DEFAULT_BOLD;
                if (typefaceFamily.equals("monospace"))
                    return Typeface.MONOSPACE;
                if (typefaceFamily.equals("sans_serif"))
                    return Typeface.SANS_SERIF;
                if (typefaceFamily.equals("serif"))
                    return Typeface.SERIF;
            }
            return Typeface.DEFAULT;
        }

        static int getTypefaceStyle(String typefaceStyle) {
            if (typefaceStyle != null) {
                if (typefaceStyle.equals("bold"))
                    return Typeface.BOLD;
                if (typefaceStyle.equals("italic"))
                    return Typeface.ITALIC;
                if (typefaceStyle.equals("bold_italic"))
                    return Typeface.BOLD_ITALIC;
                if (typefaceStyle.equals("normal"))
                    return Typeface.NORMAL;
            }
            return Typeface.NORMAL;
        }
    }

    private Texture fontTexture;
    private Font font;
    private String content;
    private Text text;

    public TextElement(Context context, int pX, int pY, int pWidth, int pHeight, String content,
                       String typefaceFamily, String typefaceStyle, int fontSize, String color) {
        this(context, pX, pY, pWidth, pHeight, content, typefaceFamily, typefaceStyle, fontSize, color, null);
    }

    public TextElement(Context context, int pX, int pY, int pWidth, int pHeight, String content,
                       String typefaceFamily, String typefaceStyle, int fontSize, String color, String id) {
        super(pX, pY, pWidth, pHeight, id);
        // create the font
        Typeface typeface = Typeface.create(
                TypefaceUtil.getTypefaceFamily(typefaceFamily),
                TypefaceUtil.getTypefaceStyle(typefaceStyle));
        int mColor;
        try {
            // Two formats are accepted: "#RRGGBB" through parseColor, or decimal "r,g,b" such as
            // "255,128,0". Any exception, including fewer than three parts, a non-number or a null
            // color string, makes the color white.
            if (color.startsWith("#")) {
                mColor = Color.parseColor(color);
            } else {
                String[] colorElement = color.split(",");
                int red = Integer.parseInt(colorElement[0]);
                int green = Integer.parseInt(colorElement[1]);
                int blue = Integer.parseInt(colorElement[2]);
                mColor = Color.rgb(red, green, blue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mColor = Color.WHITE;
        }

        // The texture size is fixed whatever fontSize is.
        fontTexture = new Texture(256, 256, TextureOptions.DEFAULT);
        font = new Font(fontTexture, typeface, fontSize, true, mColor);

        // wrap the words into lines that fit the element width
        String[] textParts = content.split(" ");
        int lineCount = 1;
        String buffer = textParts[0];
        String s = "";
        for (int i = 1; i < textParts.length; i++) {
            // A word is never split; one wider than pWidth gets a line of its own. With 40-pixel
            // words, 10-pixel spaces and pWidth 100, "aa bb cc" gives "aa bb\ncc": "aa bb"
            // measures 90, "aa bb cc" exceeds 100.
            if (font.getStringWidth(buffer + " " + textParts[i]) < pWidth) {
                buffer += " " + textParts[i];
            } else {
                // The finished line is closed with a newline and the word that did not fit starts
                // the next line.
                s += buffer + "\n";
                buffer = textParts[i];
                lineCount++;
            }
        }
        // The last line has no trailing newline, and the wrapped text replaces the raw content
        // used later by init.
        s += buffer;
        this.content = s;
    }

    @Override
    public void addShapeModifier(MoveModifier slideModifier) {
        text.addShapeModifier(slideModifier);
    }

    @Override
    public void addToScene(Scene scene, int layerId) {
        super.addToScene(scene, layerId, text);
    }

    @Override
    public int getElementType() {
        return TEXT_ELEMENT;
    }

    @Override
    public IEntity getMainEntity() {
        return text;
    }

    @Override
    public int getX() {
        return (int) text.getX();
    }

    @Override
    public int getY() {
        return (int) text.getY();
    }

    @Override
    public void init() {
        text = new Text(pX, pY, font, content, HorizontalAlign.LEFT);
        // The Text entity takes the element's full width and height, whatever the wrapped lines
        // measure.
        text.setWidth(pWidth);
        text.setHeight(pHeight);
    }

    @Override
    public void loadResources(Engine engine) {
        // The font texture is loaded before the font that draws into it.
        engine.getTextureManager().loadTexture(fontTexture);
        engine.getFontManager().loadFont(font);

    }

    @Override
    public void move(float xDistance, float yDistance) {
        // The move is relative to where the text is now; pX and pY are not changed.
        text.setPosition(text.getX() + xDistance, text.getY() + yDistance);
    }

    @Override
    public void removeFromScene(Scene scene) {
        super.removeFromScene(scene, text);
    }

    @Override
    public void unloadResources(Engine engine) {
        // The font texture is unloaded and its field cleared, while the font field is kept.
        engine.getTextureManager().unloadTexture(fontTexture);
        fontTexture = null;
    }

}
