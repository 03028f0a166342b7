// Stand-in for AndEngine's AnimatedSprite: a TiledSprite that steps its tile index through frames on updates; it draws nothing.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * animate(durations in ms, tile indexes[, loopCount[, listener]]): the first frame shows at once,
 * later ones as updates add up time. loopCount 0 plays once, n plays n + 1 times, and without a
 * count (or a negative one) the animation loops until stopAnimation() or another animate().
 * A finished animation stays on its last frame. Listeners may call animate again.
 */
public class AnimatedSprite extends TiledSprite {
	private static final int LOOP_CONTINUOUS = -1;

	private long[] mFrameDurations;
	private int[] mFrames;
	private int mInitialLoopCount;
	private int mRemainingLoopCount;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning;
	private double mLoopProgressMillis;
	private int mFrameIndex;
	/** Bumped by every animate(), so a listener that restarts the animation is not overwritten. */
	private int mAnimationGeneration;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames) {
		this.animate(pFrameDurations, pFrames, LOOP_CONTINUOUS, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		this.animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		if (pFrameDurations.length != pFrames.length || pFrames.length == 0) {
			throw new IllegalArgumentException("Need one duration per frame and at least one frame.");
		}
		this.mFrameDurations = pFrameDurations.clone();
		this.mFrames = pFrames.clone();
		this.mInitialLoopCount = pLoopCount < 0 ? LOOP_CONTINUOUS : pLoopCount;
		this.mRemainingLoopCount = this.mInitialLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mLoopProgressMillis = 0;
		this.mFrameIndex = 0;
		this.mAnimationRunning = true;
		this.mAnimationGeneration++;
		this.setCurrentTileIndex(pFrames[0]);
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, this.mInitialLoopCount);
		}
	}

	/** Stops on the current tile. */
	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.advanceAnimation(pSecondsElapsed * 1000.0);
		}
	}

	private void advanceAnimation(final double pMillis) {
		final int generation = this.mAnimationGeneration;
		long loopDuration = 0;
		for (final long duration : this.mFrameDurations) {
			loopDuration += duration;
		}
		this.mLoopProgressMillis += pMillis;
		while (true) {
			if (this.mLoopProgressMillis < loopDuration) {
				int frame = 0;
				for (long end = this.mFrameDurations[0]; this.mLoopProgressMillis >= end; end += this.mFrameDurations[frame]) {
					frame++;
				}
				this.showFrame(frame);
				return;
			}
			// A loop is complete: its last frame has had its time.
			if (!this.showFrame(this.mFrames.length - 1) || generation != this.mAnimationGeneration) {
				return;
			}
			if (this.mRemainingLoopCount != LOOP_CONTINUOUS && --this.mRemainingLoopCount < 0 || loopDuration <= 0) {
				this.mAnimationRunning = false;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationFinished(this);
				}
				return;
			}
			this.mLoopProgressMillis -= loopDuration;
			if (this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mInitialLoopCount);
				if (generation != this.mAnimationGeneration || !this.mAnimationRunning) {
					return;
				}
			}
		}
	}

	/** Switches to frame pFrame (an index into the frames array); false if a listener stopped or restarted the animation. */
	private boolean showFrame(final int pFrame) {
		if (pFrame == this.mFrameIndex) {
			return true;
		}
		final int generation = this.mAnimationGeneration;
		final int oldFrame = this.mFrameIndex;
		this.mFrameIndex = pFrame;
		this.setCurrentTileIndex(this.mFrames[pFrame]);
		if (this.mAnimationListener != null) {
			this.mAnimationListener.onAnimationFrameChanged(this, oldFrame, pFrame);
		}
		return generation == this.mAnimationGeneration && this.mAnimationRunning;
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
