// Stand-in of the AndEngine fork: something updated once per frame with the elapsed seconds.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
