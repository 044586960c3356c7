/*
 * A map-editor palette item: a tiled frame with an animated icon centred in it and a hidden
 * EditorSprite clone at the same offset. Touch down enlarges the icon, takes the editor out of
 * erasing mode, shows the clone shifted slightly, and hands it to the editor as the current
 * sprite. Touch up and cancel restore the scale and hide the clone, while moving out only restores
 * the scale. The id exists to satisfy Component and is stored only through setId.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.ContainerSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SpriteDrag extends ContainerSprite implements Component {
    private float width;
    private float height;
    ArrayList<Sprite> mSpritesGroup = new ArrayList<Sprite>();

    private EditorSprite cloneSprire;
    private float pSpriteX;
    private float pSpriteY;
    private String id;
    private TiledTextureRegion mTextureRegion;
    private MapEditorScene mapEditorScene;
    private AnimatedSprite mSprite;

    public SpriteDrag(MapEditorScene mapEditorScene, int status, float pX, float pY, float pWith,
                      float pHeight, TiledTextureRegion pTiledTextureRegion,
                      TiledTextureRegion pTextureRegion) {
        super(pX, pY, pWith, pHeight, pTiledTextureRegion);
        this.mapEditorScene = mapEditorScene;
        width = pTiledTextureRegion.getTileWidth();
        height = pTiledTextureRegion.getTileHeight();
        mTextureRegion = pTextureRegion;
        if (pTextureRegion != null) {
            // The icon is centred in the frame: a 64-wide frame holding a 48-wide icon gives an x
            // offset of 8. Without an icon region, both offsets stay 0.
            pSpriteX = (width - pTextureRegion.getTileWidth()) / 2;
            pSpriteY = (height - pTextureRegion.getTileHeight()) / 2;
            this.mSprite = new AnimatedSprite(0, 0, pTextureRegion);
            addEntity(mSprite, pSpriteX, pSpriteY);
        }

        // The clone uses the same region and status as the icon and stays hidden until a touch
        // down.
        cloneSprire = new EditorSprite(status, pSpriteX, pSpriteY, mTextureRegion, mapEditorScene);
        cloneSprire.setVisible(false);
        addEntity(cloneSprire, pSpriteX, pSpriteY);
    }

    public SpriteDrag(MapEditorScene mapEditorScene, int status, float pX, float pY,
                      TiledTextureRegion pTiledTextureRegion, TiledTextureRegion pTextureRegion) {
        this(mapEditorScene, status, pX, pY, pTiledTextureRegion.getTileWidth(),
                pTiledTextureRegion.getTileHeight(), pTiledTextureRegion, pTextureRegion);
    }

    public AnimatedSprite getClone() {
        return cloneSprire;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void onMotionMoveIn(TouchEvent event) {

    }

    @Override
    public void onTouchCancel(TouchEvent event) {
        this.mSprite.setScale(1.0f);
        cloneSprire.setVisible(false);
    }

    @Override
    public void onTouchDown(TouchEvent pSceneMotionEvent) {
        // The editor is switched off erasing and set to editing status 0 before the clone becomes
        // its current sprite.
        mapEditorScene.setErasingStatus(false);
        mapEditorScene.setEdittingStatus(0);
        this.mSprite.setScale(1.2f);
        // The clone is placed 10 to the right of and 2 below the frame's own x and y.
        cloneSprire.setPosition(this.getX() + 10, this.getY() + 2);
        cloneSprire.setVisible(true);
        mapEditorScene.setCurrentSprite(cloneSprire);
    }

    @Override
    public void onTouchMove(TouchEvent event) {

    }

    @Override
    public void onTouchMoveOut(TouchEvent event) {
        // Unlike touch up and cancel, this leaves the clone visible, so it stays shown while the
        // editor still holds it.
        this.mSprite.setScale(1.0f);

    }

    @Override
    public void onTouchUp(TouchEvent event) {
        this.mSprite.setScale(1.0f);
        cloneSprire.setVisible(false);

    }

    public void setCurrentStatus(int editting) {
        // The editing status is used directly as the icon's tile index.
        mSprite.setCurrentTileIndex(editting);
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

}
