// Stand-in for AndEngine's GLState: the GL state handed to draw hooks; nothing is rendered, so its calls do nothing.
package org.andengine.opengl.util;

public class GLState {
	public void enableDither() {
	}

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
	}

	public void rotateModelViewGLMatrixf(final float pAngle, final float pX, final float pY, final float pZ) {
	}
}
