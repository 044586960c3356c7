// Stand-in of the AndEngine fork: the game only declares a Music field and never assigns it, so
// the type has no members.
package org.anddev.andengine.audio.music;

public class Music {
}
