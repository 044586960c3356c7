// Stand-in of the AndEngine fork: anything a layer holds; updated each frame, drawn (as a no-op).
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
	public void onDraw(GL10 pGL);

	public boolean isVisible();

	public void setVisible(boolean pVisible);
}
