/*
 * Shows this scene while the previous scene's textures are unloaded and the next scene's textures
 * are loaded on a background thread, then switches the engine to the next scene. Progress is
 * counted in textures handled and passed as a percentage to the subclass hook updateUI, and the
 * subclass builds its display in createUI. Both changeScene variants share this flow; the one
 * taking a name first asks the activity to create the scene.
 */
package org.anddev.andengine.entity.scene;

import android.util.Log;

import java.util.List;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public abstract class LoadingScene extends Scene {

	protected BaseGameActivity context;
	protected IGameResourceManager ttMng;
	/**
	 * Each texture is polled at most REPEATE times, sleeping TIME_LOADING ms between polls, so one
	 * texture waits at most 2000 * 30 ms = 60 s.
	 */
	protected final int TIME_LOADING = 30;
	protected final int REPEATE = 2000;

	protected int timeLoading = TIME_LOADING;
	protected int repeate = REPEATE;

	protected int percens = 0;



	protected Random rg;

	public LoadingScene(BaseGameActivity context, Engine eg, String name,
			int pLayerCount) {
		super(eg, name, pLayerCount);
		rg= new Random();
		this.context = context;
		ttMng = context.getGameResourceManager();
		// createUI runs inside this constructor, so it executes before any subclass constructor
		// body or subclass field initializers.
		createUI();
	}

	public Scene changeScene(Scene scene) {
		// The outgoing scene is captured before this scene replaces it, because its textures
		// decide what to unload.
		Scene previewScene = engine.getScene();
		
		
		engine.setScene(this);
		
		final List<Texture> unloadTextures = ttMng
				.getUnloadTexture(previewScene);
		final List<Texture> loadTextures = ttMng.getLoadTexture(scene);
		// With 2 textures to unload and 3 to load, total is 5; the fourth texture handled reports
		// (int)(3 * 100 / 5.0) = 60.
		final float total = unloadTextures.size() + loadTextures.size();
		
		Thread sr = new Thread() {
			public void run() {
				if (previewScene != null) 
					previewScene.destroy();
				long startChangeScene = System.currentTimeMillis();
				int i = 0;
				for (Texture t : unloadTextures) {
					engine.getTextureManager().unloadTexture(t);
					// The count is read before it is incremented, so the first texture reports 0
					// and 100 is never reported.
					percens = (int) (i * 100 / total);	
					updateUI(percens);
					i++;
					// Waits until the texture leaves the hardware or the poll budget is spent; an
					// interrupt only cuts one sleep short.
					for (int j = 0; j < repeate && t.isLoadedToHardware(); j++) {
						try {
							Thread.sleep(timeLoading);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				for (Texture t : loadTextures) {
					engine.getTextureManager().loadTexture(t);
					percens = (int) (i * 100 / total);
					i++;
					updateUI(percens);
					
					
					for (int j = 0; j < repeate && !t.isLoadedToHardware(); j++) {
						try {
							Thread.sleep(timeLoading);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				
				// Once every texture is handled, the target scene is shown and progress resets to
				// 0.
				engine.setScene(scene);
				percens = 0;
				updateUI(percens);
				Log.i("LoadingScene"," GC ChangeScene from "+previewScene+" to "+scene+" in "+ ((System.currentTimeMillis()-startChangeScene)/1000.0f));
			}
		};
		sr.start();
		// Returns at once, while loading is still running on the thread.
		return scene;
	}
	
	
	
	
	public Scene changeScene(String sceneName) {
		Scene previewScene = engine.getScene();
		

		engine.setScene(this);
		// The new scene is created on the calling thread after the loading scene is already
		// displayed.
		final Scene scene = context.createScene(sceneName);
		// With no scene to change to, the previous scene is shown again.
		if (scene == null) {
			new Exception("LoadingScene.changeScene Can't change to NULL").printStackTrace();
			engine.setScene(previewScene);
			return null;
		}
		final List<Texture> unloadTextures = ttMng
				.getUnloadTexture(previewScene);
		final List<Texture> loadTextures = ttMng.getLoadTexture(scene);
		final float total = unloadTextures.size() + loadTextures.size();
		
		Thread sr = new Thread() {
			public void run() {
				if (previewScene != null) 
					previewScene.destroy();
				long startChangeScene = System.currentTimeMillis();
				int i = 0;
				for (Texture t : unloadTextures) {
					engine.getTextureManager().unloadTexture(t);
					percens = (int) (i * 100 / total);	
					updateUI(percens);
					i++;
					for (int j = 0; j < repeate && t.isLoadedToHardware(); j++) {
						try {
							Thread.sleep(timeLoading);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				for (Texture t : loadTextures) {
					engine.getTextureManager().loadTexture(t);
					percens = (int) (i * 100 / total);
					i++;
					updateUI(percens);
					
					
					for (int j = 0; j < repeate && !t.isLoadedToHardware(); j++) {
						try {
							Thread.sleep(timeLoading);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				
				engine.setScene(scene);
				percens = 0;
				updateUI(percens);
				Log.i("LoadingScene"," GC ChangeScene from "+previewScene+" to "+scene+" in "+ ((System.currentTimeMillis()-startChangeScene)/1000.0f));
			}
		};
		sr.start();
		return scene;
	}
	

	/**
	 * Adds a random 0 to 4 and caps at 99: 97 + 4 becomes 99, while an input of 100 or more comes
	 * back unchanged.
	 */
	protected int getRamdomNearPersens(int persens)
	{
		int delta = rg.nextInt(5);
		if(persens+delta<=99)
			return persens+delta;
		else
			if(persens+delta>99 && (persens<100))
				return 99;
			else return persens;
	}
	
	public abstract void createUI();

	/**
	 * Called from the loading thread with values from 0 to below 100, then once more with 0 after
	 * the switch.
	 */
	public abstract void updateUI(int percens);
}
