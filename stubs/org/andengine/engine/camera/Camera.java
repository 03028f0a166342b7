// Stand-in for AndEngine's Camera: the rectangle of the scene shown on screen, with an optional HUD and chased entity.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
	private float mCenterX, mCenterY;
	private final float mWidth, mHeight;
	private int mSurfaceWidth, mSurfaceHeight;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	public float getXMin() { return this.mCenterX - this.mWidth / 2; }
	public float getYMin() { return this.mCenterY - this.mHeight / 2; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getCenterX() { return this.mCenterX; }
	public float getCenterY() { return this.mCenterY; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	/** Nothing is rendered, so clipping planes do not matter. */
	public void setZClippingPlanes(final float pNearZClippingPlane, final float pFarZClippingPlane) {
	}

	/** The size in pixels of the view showing the camera (set by the engine side). */
	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	public int getSurfaceWidth() { return this.mSurfaceWidth; }
	public int getSurfaceHeight() { return this.mSurfaceHeight; }

	public HUD getHUD() { return this.mHUD; }
	public void setHUD(final HUD pHUD) { this.mHUD = pHUD; }

	public void setChaseEntity(final IEntity pChaseEntity) { this.mChaseEntity = pChaseEntity; }

	/** Centres the camera on the chased entity's scene centre, if there is one. */
	public void updateChaseEntity() {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	/** Updates the HUD, then follows the chased entity. */
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
		this.updateChaseEntity();
	}
}
