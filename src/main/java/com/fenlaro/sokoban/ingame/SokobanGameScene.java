/*
 * Builds the in-game screen: it reads a theme from the current game status and falls back to
 * "master" if that lookup throws, puts the matching background on layer 1, and adds the play layer
 * on layer 2 and the left control panel on layer 3. Child scenes such as menus and dialogs are
 * shown over it. setChildScene loads a child's textures through the shared resource manager before
 * attaching it, and clearChildScene unloads them for most child types. Touches go to the child
 * scene if there is one, otherwise to the registered listeners. Key codes passed to setAction
 * become move characters for the play layer.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.BuyOrWatchScene;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.ingame.gamePlay.InGameLayer;
import com.fenlaro.sokoban.resource.ResouceManager;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public class SokobanGameScene extends Scene {

    public Music mMusic;
    private ResouceManager ttMng;
    private Engine mEngine;
    private String theme;
    private SokobanActivity mContext;
    private TextureRegion mBackgroundTextureRegion;
    private InGameLayer mInGameLayer = null;
    private QuitBoxLayer mQuitBox;
    private RenderSurfaceView mRenderSurfaceView;
    public LeftControlPanelLayer mLeftPanel;
    public static final String LEVEL_COMPLETE = "Level Complete";
    public static final String STAGE_COMPLETE = "Stage Complete";

    public SokobanGameScene(SokobanActivity pContext, Engine pEngine) {
        super(pEngine, "inGameScene", 5);

        // Any exception while reading the status, for example when no current status exists,
        // leaves the theme as "master".
        try {
            theme = pContext.getGameStatusManager().getCurrentStatus().getType();
        } catch (Exception e) {
            theme = "master";
        }
        mEngine = pEngine;
        mContext = pContext;
        ttMng = (ResouceManager) pContext.getGameResourceManager();
        // Both backgrounds use position 0,0 of the shared in-game texture, so both are removed
        // before the current theme's image is added there.
        ttMng.inGameTexture0.removeTextureSource("gfx/ingame/master_bg.jpg",
                0, 0);
        ttMng.inGameTexture0.removeTextureSource("gfx/ingame/classic_bg.jpg",
                0, 0);
        // Only the exact string "classic" selects the classic background; every other theme gets
        // the master one.
        if (theme.equals("classic")) {
            mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(
                    ttMng.inGameTexture0, pContext, "gfx/ingame/classic_bg.jpg",
                    0, 0);

        } else {
            mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(
                    ttMng.inGameTexture0, pContext, "gfx/ingame/master_bg.jpg",
                    0, 0);
        }
        setMainBackground(new Sprite(0, 0, mBackgroundTextureRegion));

        mInGameLayer = new InGameLayer(pContext, mEngine, this);
        setIngameLayer(mInGameLayer);

        mLeftPanel = new LeftControlPanelLayer(mEngine, pContext, this);
        setLeftControlPanelLayer(mLeftPanel);

    }

    @Override
    public void clearChildScene() {
        // Every child except the stage-complete scene and the in-game menu is destroyed and has
        // its textures unloaded here; those two keep their textures.
        if (!(getChildScene() instanceof StageCompleteScene) && !(getChildScene() instanceof MenuIngameScene)) {
            getChildScene().destroy();
            ttMng.unLoadTT(ttMng.getUnloadTexture(getChildScene()));
        }
        if (getChildScene() instanceof MenuIngameScene) {
            MenuIngameScene mMenu = (MenuIngameScene) getChildScene();
            // When the menu is showing the buy-or-watch scene, only that nested scene is closed
            // and the menu's buttons and background are restored, and the early return keeps the
            // menu attached. Otherwise checkStatusLite runs and super.clearChildScene then removes
            // the menu.
            if (mMenu.getChildScene() instanceof BuyOrWatchScene) {
                BuyOrWatchScene mBuyScene = (BuyOrWatchScene) mMenu
                        .getChildScene();
                mMenu.clearChildScene();
                mMenu.setVisibleLayerButton(true);
                mBuyScene.setColorBackGround(true);
                return;
            } else {
                mMenu.checkStatusLite();

            }
        }
        super.clearChildScene();
    }

    public LeftControlPanelLayer getControlPanel() {
        return mLeftPanel;
    }

    public InGameLayer getIngameLayer() {
        return mInGameLayer;
    }

    public String getTheme() {
        return this.theme;
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        // An open child scene receives every touch and the listeners get none. Without a child,
        // listeners are tried in list order and the first one that returns true stops the loop.
        if (mChildScene != null) {
            return mChildScene.onSceneTouchEvent(pSceneTouchEvent);
        } else if (mOnSceneTouchListener != null) {
            final int lenght = mOnSceneTouchListener.size();
            for (int k = 0; k < lenght; k++) {
                final IOnSceneTouchListener iOnSceneTouchListener = mOnSceneTouchListener.get(k);
                if (iOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
                    return true;
                }
            }

        }
        return false;
    }

    public void setAction(int dePadKey) {
        // The int key code is narrowed to a char, and InGameLayer.updateMove decides what that
        // character means.
        char moveId = (char) dePadKey;
        mInGameLayer.updateMove(moveId);
    }

    @Override
    public void setChildScene(Scene pChildScene) {
        // This load pairs with the unload in clearChildScene, and it runs before
        // super.setChildScene attaches the child.
        ttMng.loadTT(ttMng.getLoadTexture(pChildScene));
        super.setChildScene(pChildScene);
    }

    public void setIngameLayer(ILayer inGameLayer) {
        this.setLayer(inGameLayer, 2);
    }

    public void setLeftControlPanelLayer(LeftControlPanelLayer mPanel) {
        this.setLayer(mPanel, 3);
    }

    public void setMainBackground(Sprite background) {
        // The sprite is added to layer 1 rather than replacing it, so each call stacks another
        // background.
        getLayer(1).addEntity(background);
    }

    public void setMenuLayer(ILayer menuLayer) {
        this.setLayer(menuLayer, 0);
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

}
