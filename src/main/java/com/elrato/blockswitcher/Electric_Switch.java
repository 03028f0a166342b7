/*
 * Switch tile with two frames: on() shows frame 0, off() shows frame 1, and a pair of flags
 * records which of the two was called last.
 */
package com.elrato.blockswitcher;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Electric_Switch extends Tile {

	/**
	 * Both flags start false, so before the first on() or off() call isOn and isOff both return
	 * false.
	 */
	private boolean off = false;
	private boolean on = false;

	Electric_Switch(float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
	}

	public void off() {
		this.off = true;
		this.on = false;
		this.setCurrentTileIndex(1);
	}

	public void on() {
		this.on = true;
		this.off = false;
		this.setCurrentTileIndex(0);
	}

	public boolean isOff() {
		return this.off;
	}

	public boolean isOn() {
		return this.on;
	}

}
