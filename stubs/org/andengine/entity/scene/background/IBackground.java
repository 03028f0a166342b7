// Stand-in for AndEngine's IBackground: what a Scene shows behind its children (nothing is drawn).
package org.andengine.entity.scene.background;

public interface IBackground {
	void onUpdate(float pSecondsElapsed);
}
