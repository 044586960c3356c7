/*
 * Base for positioned layout elements that share one lifecycle: construct, loadResources, init,
 * addToScene, then move or addShapeModifier, and at the end removeFromScene and unloadResources.
 * It holds the layout values and an optional id, and it tracks whether the element is in a scene
 * and on which layer. The two protected helpers use this state so that adding twice or removing
 * when absent does nothing.
 */
package com.fenlaro.sokoban.moreGame.layoutelement;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;

public abstract class LayoutElement {
    /**
     * Type codes returned by getElementType.
     */
    public static final int TEXT_ELEMENT = 1;
    public static final int BUTTON_ELEMENT = 2;
    public static final int IMAGE_ELEMENT = 3;

    // layout info
    protected int pX;
    protected int pY;
    protected int pWidth;
    protected int pHeight;
    // special information
    protected String id;
    protected boolean isInScene = false;
    /**
     * Stays -1 until the first add, then holds the layer used by the protected removeFromScene.
     */
    protected int currentLayer = -1;

    public LayoutElement(int pX, int pY, int pWidth, int pHeight, String id) {
        this.id = id;
        this.pX = pX;
        this.pY = pY;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
    }

    /**
     * Width and height are left at 0.
     */
    public LayoutElement(int pX, int pY, String id) {
        this.id = id;
        this.pX = pX;
        this.pY = pY;
    }

    public abstract void addShapeModifier(MoveModifier slideModifier);

    public abstract void addToScene(Scene scene, int layerId);

    protected void addToScene(Scene scene, int layerId, IEntity entity) {
        if (!isInScene) {
            // The layer is remembered so removal later uses this same layer.
            scene.getLayer(layerId).addEntity(entity);
            isInScene = true;
            currentLayer = layerId;
        }
    }

    public abstract int getElementType();

    public abstract IEntity getMainEntity();

    public String getId() {
        return id;
    }

    public abstract int getX();

    public abstract int getY();

    public abstract void init();

    public abstract void loadResources(Engine engine);

    public abstract void move(float xDistance, float yDistance);

    public abstract void removeFromScene(Scene scene);

    protected void removeFromScene(Scene scene, IEntity entity) {
        if (!isInScene)
            return;
        // The entity is removed from the layer it was added to, not from one chosen by the caller.
        scene.getLayer(currentLayer).removeEntity(entity);
        isInScene = false;
    }

    public abstract void unloadResources(Engine engine);

}
