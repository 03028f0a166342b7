// Stand-in for AndEngine's SmoothCamera: a camera whose centre glides toward its target at a limited speed per axis.
package org.andengine.engine.camera;

/**
 * setCenter (also used when chasing) only sets the target. Each update moves the centre toward it
 * by at most maxVelocity * seconds on each axis; a velocity of 0 on an axis never moves it there.
 * Zoom is not modelled (always 1), so the zoom-change limit is ignored.
 */
public class SmoothCamera extends Camera {
	private final float mMaxVelocityX;
	private float mMaxVelocityY;
	private float mTargetCenterX, mTargetCenterY;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public void setMaxVelocityY(final float pMaxVelocityY) { this.mMaxVelocityY = pMaxVelocityY; }

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		super.setCenter(approach(this.getCenterX(), this.mTargetCenterX, this.mMaxVelocityX * pSecondsElapsed),
				approach(this.getCenterY(), this.mTargetCenterY, this.mMaxVelocityY * pSecondsElapsed));
	}

	private static float approach(final float pCurrent, final float pTarget, final float pMaxStep) {
		final float distance = pTarget - pCurrent;
		return Math.abs(distance) <= pMaxStep ? pTarget : pCurrent + Math.signum(distance) * pMaxStep;
	}
}
