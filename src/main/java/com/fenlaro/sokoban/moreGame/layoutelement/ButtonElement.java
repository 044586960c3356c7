/*
 * Shows a two-frame button image loaded from an asset as a GUI button. The constructor allocates
 * the texture and the tiled region, loadResources uploads the texture to the engine, and init
 * builds the Button. init must run before addToScene, move, getX, getY, getMainEntity or
 * addShapeModifier, since each of these uses the button. The button goes into the scene through
 * GUIScene, so the scene passed in must be one.
 */
package com.fenlaro.sokoban.moreGame.layoutelement;

import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.GUIScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ButtonElement extends LayoutElement {
    private static final String TAG = "ButtonElement";
    private Texture texture;
    private TiledTextureRegion textureRegion;
    private Button button;
    private BaseGameActivity context;

    public ButtonElement(BaseGameActivity context, int pX, int pY, int pWidth, int pHeight,
                         String imagePath) {
        this(context, pX, pY, pWidth, pHeight, imagePath, null);
    }

    public ButtonElement(BaseGameActivity context, int pX, int pY, int pWidth, int pHeight,
                         String imagePath, String id) {
        super(pX, pY, pWidth, pHeight, id);
        // Rounds each side up to a power of two, such as pWidth 100 giving 128 and pHeight 40
        // giving 64; a size of 0 or 1 stays 1.
        int width = 1;
        int height = 1;
        while (width < pWidth)
            width *= 2;
        while (height < pHeight)
            height *= 2;
        this.context = context;
        // create a power-of-two texture for the two-tile button image
        texture = new Texture(width, height, TextureOptions.BILINEAR);

        // The image is cut into two columns and one row from the top-left corner, giving the
        // button two tiles.
        textureRegion = TextureRegionFactory
                .createTiledFromAsset(texture, context, imagePath, 0, 0, 2, 1);
    }

    @Override
    public void addShapeModifier(MoveModifier slideModifier) {
        button.addShapeModifier(slideModifier);
    }

    @Override
    public void addToScene(Scene scene, int layerId) {
        // A second call while in the scene does nothing. layerId is only recorded in currentLayer;
        // the button is put on the GUIScene top layer whatever its value.
        if (!isInScene) {
            ((GUIScene) scene).addComponentToTopLayer(button);
            isInScene = true;
            currentLayer = layerId;
        }

    }

    @Override
    public int getElementType() {
        return BUTTON_ELEMENT;
    }

    @Override
    public IEntity getMainEntity() {
        return button;
    }

    @Override
    public int getX() {
        return (int) button.getX();
    }

    @Override
    public int getY() {
        return (int) button.getY();
    }

    @Override
    public void init() {
        button = new Button(context, pX, pY, textureRegion, "", null);
        // The id is copied to the button because removeFromScene finds the component by this id.
        button.setId(id);
    }

    @Override
    public void loadResources(Engine engine) {
        engine.getTextureManager().loadTexture(texture);
    }

    @Override
    public void move(float xDistance, float yDistance) {
        button.setPosition(button.getX() + xDistance, button.getY() + yDistance);

    }

    @Override
    public void removeFromScene(Scene scene) {
        if (!isInScene)
            return;
        ((GUIScene) scene).removeComponent(id);
        isInScene = false;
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
