/*
 * Shows one image from an asset as a sprite. The constructor allocates a power-of-two texture and
 * loads the image region into it, loadResources uploads the texture, and init creates the Sprite
 * at the element's position. init must run before the sprite is added, moved, read or given a
 * modifier. Adding and removing use the base class helpers, so the sprite goes into the layer
 * passed to addToScene and leaves from the same layer.
 */
package com.fenlaro.sokoban.moreGame.layoutelement;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class ImageElement extends LayoutElement {
    private static final String TAG = "ImageElement";
    private Texture texture;
    private TextureRegion textureRegion;
    private Sprite image;

    public ImageElement(Context context, int pX, int pY, int pWidth, int pHeight,
                        String imagePath) {
        this(context, pX, pY, pWidth, pHeight, imagePath, null);
    }

    public ImageElement(Context context, int pX, int pY, int pWidth, int pHeight,
                        String imagePath, String id) {
        super(pX, pY, pWidth, pHeight, id);
        // Rounds each side up to a power of two, so a 300 by 200 element gets a 512 by 256
        // texture, with the image placed at its top-left corner.
        int width = 1;
        int height = 1;
        while (width < pWidth)
            width *= 2;
        while (height < pHeight)
            height *= 2;
        // create a power-of-two texture for the image
        texture = new Texture(width, height, TextureOptions.DEFAULT);

        textureRegion = TextureRegionFactory.createFromAsset(texture, context, imagePath, 0, 0);
    }

    @Override
    public void addShapeModifier(MoveModifier slideModifier) {
        image.addShapeModifier(slideModifier);
    }

    @Override
    public void addToScene(Scene scene, int layerId) {
        // While the element is already in a scene, this call is ignored.
        super.addToScene(scene, layerId, image);
    }

    @Override
    public int getElementType() {
        return IMAGE_ELEMENT;
    }

    @Override
    public IEntity getMainEntity() {
        return image;
    }

    @Override
    public int getX() {
        return (int) image.getX();
    }

    @Override
    public int getY() {
        return (int) image.getY();
    }

    @Override
    public void init() {
        // The sprite starts at pX and pY; calling init again creates a fresh sprite back at that
        // position.
        image = new Sprite(pX, pY, textureRegion);
    }

    @Override
    public void loadResources(Engine engine) {
        engine.getTextureManager().loadTexture(texture);
    }

    @Override
    public void move(float xDistance, float yDistance) {
        // The move is relative to where the sprite is now; pX and pY are not changed.
        image.setPosition(image.getX() + xDistance, image.getY() + yDistance);
    }

    @Override
    public void removeFromScene(Scene scene) {
        super.removeFromScene(scene, image);
    }

    @Override
    public void unloadResources(Engine engine) {
        // The region is destroyed before its texture is unloaded, then both fields are cleared.
        textureRegion.destroy();
        engine.getTextureManager().unloadTexture(texture);
        textureRegion = null;
        texture = null;
    }

}
