// Stand-in of the AndEngine fork: a sound effect that plays nothing but records its use
// (play count, playing flag).
package org.anddev.andengine.audio.sound;

public class Sound {
	private int mPlayCount;
	private boolean mPlaying;

	Sound() {
	}

	public void play() {
		this.mPlayCount++;
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
	}

	/** Nothing loops: no sound is played. */
	public void setLoopCount(final int pLoopCount) {
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}
}
