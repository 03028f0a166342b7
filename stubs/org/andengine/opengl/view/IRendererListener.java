// Stand-in for AndEngine's renderer listener: told by RenderSurfaceView when its surface is first created and when its size changes.
package org.andengine.opengl.view;

public interface IRendererListener {
	/** Called once, the first time the view is laid out with a non-zero size. */
	void onSurfaceCreated();

	/** Called after every layout with a new non-zero size (also right after {@link #onSurfaceCreated()}). */
	void onSurfaceChanged(int pWidth, int pHeight);
}
