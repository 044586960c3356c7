// Stand-in of the AndEngine fork: callback of a TimerHandler.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}
