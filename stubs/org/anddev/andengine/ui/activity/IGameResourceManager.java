// Stand-in of the AndEngine fork: what the game's resource manager offers scenes (textures per
// scene, regions, fonts, sounds).
package org.anddev.andengine.ui.activity;

import java.util.List;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface IGameResourceManager {
	public List<Texture> getLoadTexture(Scene pScene);

	public List<Texture> getLoadTexture(Scene pScene, String pTheme);

	public List<Texture> getUnloadTexture(Scene pScene);

	public List<Texture> getUnloadTexture(Scene pScene, String pTheme);

	public TextureRegion getTextureRegion(String pName);

	public TextureRegion getTextureRegion(String pName, String pTheme);

	public Font getFont(String pName);

	public Font getFont(String pName, String pTheme);

	public Sound getSound(String pSoundName);

	public void playSound(String pSoundName);

	public void playSound(String pSoundName, int pLoopCount);

	public void pauseSound(String pSoundName);

	public void stopSound(String pSoundName);
}
