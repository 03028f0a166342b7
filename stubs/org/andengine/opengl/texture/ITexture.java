// Stand-in for AndEngine's ITexture: a texture that can be loaded (its bitmap built or decoded in memory) and unloaded.
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();

	boolean isLoadedToHardware();

	int getWidth();

	int getHeight();
}
