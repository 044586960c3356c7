/*
 * Shows a centred animated splash on black, then switches to the main menu. The constructor builds
 * everything at once: it fetches the tiled region from the activity's resource manager, adds the
 * sprite and starts the animation from a new thread. When the animation ends, the listener builds
 * the menu scene, loads its textures and makes it the current scene. Only after that does it
 * destroy the splash and unload the textures that the resource manager lists for it.
 */
package com.fenlaro.boxPrince;

import com.fenlaro.sokoban.resource.ResouceManager;

import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SplashScreenScene extends Scene {

	/**
	 * Frame duration in milliseconds and loop count, both passed to animate below.
	 */
	public static final int MILLISECONDS_PER_FRAME = 200;
	public static final int NUMBER_LOOP_ANIMATION = 2;
	
	private AnimatedSprite mBGAnimatedSprite;
	private TiledTextureRegion mBGTextureRegion;
	
	private SokobanActivity mContext;
	private ResouceManager ttMng;
	
	public SplashScreenScene(Engine engine, SokobanActivity activity){
		super(engine,"SplashScene",1);
		mContext = activity;
		ttMng = (ResouceManager) activity.getGameResourceManager();
		
		createUI();
	}
	
	private void createUI(){
		initResource();

		this.setBackground(new ColorBackground(0, 0, 0));
		this.setBackgroundEnabled(true);
		
		mBGAnimatedSprite = new AnimatedSprite((SokobanActivity.CAMERA_WIDTH - mBGTextureRegion.getTileWidth())/2, (SokobanActivity.CAMERA_HEIGHT - mBGTextureRegion.getTileHeight())/2, mBGTextureRegion);
		this.getBottomLayer().addEntity(mBGAnimatedSprite);
		
		Thread anim = new Thread() {
			@Override
			public void run() {
		        mBGAnimatedSprite.animate(MILLISECONDS_PER_FRAME, NUMBER_LOOP_ANIMATION, new AnimatedSprite.IAnimationListener() {

					@Override
					public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
						MainMenuScene mMenuScene = new MainMenuScene(engine,mContext);
						// The menu's textures are loaded before setScene, so the menu has its
						// graphics when it is first drawn.
						List<Texture> toLoadTextures = ttMng.getLoadTexture(mMenuScene);
						engine.getTextureManager().loadTextures(toLoadTextures.toArray(new Texture[toLoadTextures.size()]));
						
						engine.setScene(mMenuScene);
						// The splash is released only once its animation has played.
						SplashScreenScene.this.destroy();
						List<Texture> toUnloadTextures = ttMng.getUnloadTexture(SplashScreenScene.this);
						engine.getTextureManager().unloadTextures(toUnloadTextures.toArray(new Texture[toUnloadTextures.size()]));
					}
				});
			}
		};
		anim.start();
	}
	
	private void initResource(){
		// The cast requires the resource manager to hold a tiled region under this key; its tile
		// size drives the centring in createUI.
		mBGTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("splashBGTextureRegion");
	}
	
	@Override
	public void destroy() {
		mBGAnimatedSprite.destroy();
	}
}
