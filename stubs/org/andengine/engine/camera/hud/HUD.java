// Stand-in for AndEngine's HUD: a scene in screen coordinates that a camera shows on top and touches first.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD() {
		this.setBackgroundEnabled(false);
	}
}
