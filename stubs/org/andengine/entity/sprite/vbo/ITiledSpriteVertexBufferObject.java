// Stand-in for AndEngine's ITiledSpriteVertexBufferObject: a vertex buffer type used only in constructor signatures.
package org.andengine.entity.sprite.vbo;

public interface ITiledSpriteVertexBufferObject {
}
