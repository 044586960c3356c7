/*
 * Serves scene textures and named texture regions for the game-resource interface and leaves fonts
 * and sounds unimplemented: font and sound getters return null, and the sound controls do nothing.
 * Texture lists come from scenesTextures, matched by scene name, and regions come from
 * textureRegionsMap, matched by region name. This class reads both collections but never adds to
 * them. A null theme, held in DEFAULT, selects each entry's unthemed lookup.
 */
package com.fenlaro.sokoban.resource.impl2;

import com.fenlaro.sokoban.resource.ITextureRegionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public abstract class BaseResourceMng implements IGameResourceManager{
	ArrayList<ISceneTexture> scenesTextures = new ArrayList<ISceneTexture>();
	public HashMap<String,ITextureRegionConfig> textureRegionsMap = new HashMap<String, ITextureRegionConfig>();
	/**
	 * Null stands for "no theme", so the identity check against DEFAULT in getTexture is a null
	 * check.
	 */
	private static final String DEFAULT = null;
	public BaseGameActivity context;
	public BaseResourceMng(BaseGameActivity context){
		this.context = context;
	}
	@Override
	public Font getFont(String fontName) {
		return null;
	}
	@Override
	public Font getFont(String fontName, String theme) {
		return null;
	}
	
	@Override
	public List<Texture> getLoadTexture(Scene scene) {
		return getLoadTexture(scene,DEFAULT);
	}
	@Override
	public List<Texture> getLoadTexture(Scene scene, String theme) {
		return getTexture(scene, theme);
	}
	@Override
	public Sound getSound(String soundName) {
		return null;
	}
	private List<Texture> getTexture(Scene scene, String theme){
		// Scenes are matched by equal names, and the first match wins; a theme picks its own
		// textures. With no match, a stack trace is logged and a new empty list is returned.
		for(ISceneTexture s:this.scenesTextures){
			if(s.getName().equals(scene.getName()))return theme==DEFAULT?s.getTexture():s.getTexture(theme);
		}
		new Exception("JaneDoe BaseResourceMng.getLoadTexture()+"+4+":"+17+":"+58+" PM").printStackTrace();
		return new ArrayList<Texture>();
	}
	
	@Override
	public TextureRegion getTextureRegion(String name) {
		// Every one-argument overload forwards DEFAULT, so it reaches the same lookups as passing
		// a null theme.
		return getTextureRegion(name,DEFAULT);
	}
	@Override
	public TextureRegion getTextureRegion(String name, String theme) {
		ITextureRegionConfig config = textureRegionsMap.get(name);
		// An unknown name gives null rather than an exception; a found config receives the theme
		// as it is, including null.
		return  config==null?null:config.getTextureRegion(theme);
	}
	@Override
	public List<Texture> getUnloadTexture(Scene scene) {
		return getUnloadTexture(scene,DEFAULT);
	}
	@Override
	public List<Texture> getUnloadTexture(Scene scene, String theme) {
		// Unloading returns the same list as loading for the scene and theme.
		return getTexture(scene,theme);
	}
	@Override
	public void pauseSound(String soundName) {
	}
	@Override
	public void playSound(String soundName) {
	}
	@Override
	public void playSound(String soundName, int cycle) {
	}
	@Override
	public void stopSound(String soundName) {
	}

}
