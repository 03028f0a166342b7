// Stand-in for AndEngine's VertexBufferObjectManager: passed to every shape; there are no GPU buffers to manage.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
