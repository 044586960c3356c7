// Stand-in of the AndEngine fork: the music manager; nothing to release.
package org.anddev.andengine.audio.music;

public class MusicManager {
	public void releaseAll() {
	}
}
