package com.elrato.blockswitcher;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Door extends Tile {

	public boolean door_open;

	public Door(float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
	}

	public void open() {
		if (door_open == false) {
			stopAnimation();
			setCurrentTileIndex(5);
			door_open = true;
		}
	}

	/**
	 * Plays frames 5 back to 0 once at 100 ms each, 600 ms in all; open() stops it and jumps
	 * straight to frame 5.
	 */
	public void close() {
		if (door_open) {
			animate(new long[] { 100, 100, 100, 100, 100, 100 }, new int[] { 5,
					4, 3, 2, 1, 0 }, 0);
			door_open = false;
		}
	}

}
