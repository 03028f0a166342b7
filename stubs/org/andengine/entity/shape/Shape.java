// Stand-in for AndEngine's Shape: an Entity with a width and height that can be touched and collide; it draws nothing.
package org.andengine.entity.shape;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

/** Common base of Rectangle, Sprite (and its tiled/animated kinds) and Text. */
public abstract class Shape extends Entity implements ITouchArea {
	/** Boxes must overlap by more than this to collide, so shapes sharing an edge never do. */
	private static final float COLLISION_EPSILON = 1e-3f;

	private float mWidth, mHeight;
	private boolean mCullingEnabled;

	protected Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.setSize(pWidth, pHeight);
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }

	/** Also moves the rotation/scale centre to the middle of the new size. */
	protected void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mRotationCenterX = pWidth / 2;
		this.mRotationCenterY = pHeight / 2;
	}

	public void setCullingEnabled(final boolean pCullingEnabled) { this.mCullingEnabled = pCullingEnabled; }

	/** {minX, minY, maxX, maxY}: the scene-space axis-aligned bounds of the transformed box. */
	public float[] getSceneBounds() {
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (final float[] corner : new float[][] { { 0, 0 }, { this.mWidth, 0 }, { 0, this.mHeight }, { this.mWidth, this.mHeight } }) {
			final float[] p = this.convertLocalToSceneCoordinates(corner[0], corner[1]);
			bounds[0] = Math.min(bounds[0], p[0]);
			bounds[1] = Math.min(bounds[1], p[1]);
			bounds[2] = Math.max(bounds[2], p[0]);
			bounds[3] = Math.max(bounds[3], p[1]);
		}
		return bounds;
	}

	/** True when the scene-space bounds overlap; touching along an edge is not a collision. */
	public boolean collidesWith(final Shape pOtherShape) {
		final float[] a = this.getSceneBounds();
		final float[] b = pOtherShape.getSceneBounds();
		return Math.min(a[2], b[2]) - Math.max(a[0], b[0]) > COLLISION_EPSILON
				&& Math.min(a[3], b[3]) - Math.max(a[1], b[1]) > COLLISION_EPSILON;
	}

	/** Hit test in the shape's own (unrotated, unscaled) box, so rotation and scale are respected. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/** Does not consume touches unless overridden. */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Draw hook kept for subclasses; never called, since nothing is rendered. */
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}
}
