/*
 * Tile that pulses while powered: electricOn sets the flag and starts a looping animation, while
 * electricOff stops it, returns to frame 0 and clears the flag.
 */
package com.elrato.blockswitcher;

import android.util.Log;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Electric_Tile extends Tile {

	private boolean on;

	public Electric_Tile(float pX, float pY, ITiledTextureRegion pTextureRegion,
                         VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
	}

	public void electricOn() {
		this.on = true;
		long[] pFrameDurations = new long[] { 100, 100, 100, 100, 100,
				100, 100, 100 };
		int[] pFrames = new int[] { 1, 2, 3, 4, 4, 3, 2, 1 };

		// This overload takes no loop count and loops, so one 800 ms pass (8 × 100 ms, frames 1 up
		// to 4 and back) repeats until electricOff stops it.
		animate(pFrameDurations, pFrames);
	}

	public void electricOff() {
		Log.e("Turned off", "Electric Tile Turned off");
		this.stopAnimation();
		this.setCurrentTileIndex(0);
		this.on = false;
	}

	public boolean isOn() {
		return this.on;
	}

}
