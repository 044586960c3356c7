// Stand-in of the AndEngine fork: the sound manager; it only records that its sounds were released.
package org.anddev.andengine.audio.sound;

public class SoundManager {
	private boolean mReleased;

	public void releaseAll() {
		this.mReleased = true;
	}

	public boolean isReleased() {
		return this.mReleased;
	}
}
