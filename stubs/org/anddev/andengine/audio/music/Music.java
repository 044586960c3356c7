// Stand-in of the AndEngine fork: music that plays nothing but records its use (play count,
// playing flag).
package org.anddev.andengine.audio.music;

public class Music {
	private int mPlayCount;
	private boolean mPlaying;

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

	public int getPlayCount() {
		return this.mPlayCount;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}
}
