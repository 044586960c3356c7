// Stand-in of the AndEngine fork: a sound effect that plays nothing but records its use
// (play count, playing flag, loop count).
package org.anddev.andengine.audio.sound;

public class Sound {
	private int mPlayCount;
	private boolean mPlaying;
	private int mLoopCount;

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

	public void setLoopCount(final int pLoopCount) {
		this.mLoopCount = pLoopCount;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}
}
