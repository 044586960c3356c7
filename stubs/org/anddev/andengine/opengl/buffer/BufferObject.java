// Stand-in of the AndEngine fork: a vertex buffer handle (holds nothing; nothing is rendered).
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
}
