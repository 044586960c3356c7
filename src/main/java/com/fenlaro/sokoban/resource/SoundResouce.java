/*
 * Loads a fixed set of sound assets once, in the constructor, into a map keyed by short names,
 * then plays, pauses or stops them by key. Playback first checks the owning activity's
 * sound-effect switch, but pause and stop do not. A key that is unknown, or whose asset failed to
 * load, maps to null, and all four operations then do nothing.
 */
package com.fenlaro.sokoban.resource;

import com.fenlaro.boxPrince.SokobanActivity;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SoundResouce{
	private  BaseGameActivity context;
	/**
	 * Filled only by initSoundMap; no method here removes entries.
	 */
	Map<String, Sound> soundMap = new HashMap<String, Sound>();

	public SoundResouce(BaseGameActivity context){
		this.context = context;
		
		initSoundMap();
	}
	
	public Sound getSound(String soundName){
		return soundMap.get(soundName);
	}
	
	/**
	 * All loads share one try block, so an exception on one asset leaves that asset and every
	 * later one unmapped, while earlier ones stay usable.
	 */
	private void initSoundMap(){
		try {
			Sound sound = SoundFactory.createSoundFromAsset(context.getSoundManager(), context, "mfx/button_tap.ogg");
			soundMap.put("btSound", sound);
			Sound soundSlide = SoundFactory.createSoundFromAsset(context.getSoundManager(), context, "mfx/slice_level.ogg");
			soundMap.put("sound_slide", soundSlide);
			Sound soundLevelComplete = SoundFactory.createSoundFromAsset(context.getSoundManager(), context, "mfx/level_won.ogg");
			soundMap.put("sound_complete",soundLevelComplete);
			Sound soundStageComplete = SoundFactory.createSoundFromAsset(context.getSoundManager(), context, "mfx/level_won_old.ogg");
			soundMap.put("sound_complete_stage",soundStageComplete);
			
			Sound soundUndo = SoundFactory.createSoundFromAsset(context.getSoundManager(), context, "mfx/undo.ogg");
			soundMap.put("sound_undo", soundUndo);
			
			Sound soundLost = SoundFactory.createSoundFromAsset(context.getSoundManager(), context, "mfx/level_lost.ogg");
			soundMap.put("sound_lost", soundLost);
			
			Sound soundCountNumber = SoundFactory.createSoundFromAsset(context.getSoundManager(), context, "mfx/count_number.ogg");
			soundMap.put("count_number", soundCountNumber);
			
			Sound soundPopUp = SoundFactory.createSoundFromAsset(context.getSoundManager(), context, "mfx/pop_up.ogg");
			soundMap.put("sound_pop_up", soundPopUp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void pauseSound(String soundName){
		Sound sound = getSound(soundName);
		if(sound!=null) sound.pause();
	}
	public void playSound(String soundName){
		playSound(soundName, 0);
	}
	
	/**
	 * The context must be a SokobanActivity or the cast throws; with sound effects off nothing
	 * plays. The loop count is set on the shared Sound before each play, so an earlier call's
	 * value never carries over; 0, as the one-argument overload passes, plays once.
	 */
	public void playSound(String soundName,int cycle){
		if(((SokobanActivity)context).getSoundEffect()){
			Sound sound = getSound(soundName);
			if(sound!=null){
				sound.setLoopCount(cycle);
				sound.play();
			}
		}
	}
	
	public void stopSound(String soundName){
		Sound sound = getSound(soundName);
		if(sound!=null)
			sound.stop();
	}
}
