// Stand-in of the AndEngine fork: the sound manager; nothing to release.
package org.anddev.andengine.audio.sound;

public class SoundManager {
	public void releaseAll() {
	}
}
