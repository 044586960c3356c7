// Stand-in of the AndEngine fork: the buffer manager; unloading a buffer does nothing.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return INSTANCE;
	}

	public void unloadBufferObject(final BufferObject pBufferObject) {
	}
}
