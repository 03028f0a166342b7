// Stand-in for AndEngine's ScrollDetector: turns down/move/up touches into scroll start, scroll steps and scroll end.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector {
	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 10;

	private final float mTriggerScrollMinimumDistance;
	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mTriggering;
	private float mLastX, mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this(TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT, pScrollDetectorListener);
	}

	public ScrollDetector(final float pTriggerScrollMinimumDistance, final IScrollDetectorListener pScrollDetectorListener) {
		this.mTriggerScrollMinimumDistance = pTriggerScrollMinimumDistance;
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	/**
	 * Down remembers the point. A move more than the trigger distance (on either axis) from it starts
	 * the scroll; later moves report the distance since the previous reported point (current minus
	 * previous). Up or cancel after a scroll finishes it.
	 */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final float x = pTouchEvent.getX();
		final float y = pTouchEvent.getY();
		final int pointerID = pTouchEvent.getPointerID();
		final float dX = x - this.mLastX;
		final float dY = y - this.mLastY;
		switch (pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.mLastX = x;
				this.mLastY = y;
				this.mTriggering = false;
				return true;
			case TouchEvent.ACTION_MOVE:
				if (!this.mTriggering && Math.abs(dX) <= this.mTriggerScrollMinimumDistance && Math.abs(dY) <= this.mTriggerScrollMinimumDistance) {
					return false;
				}
				this.mLastX = x;
				this.mLastY = y;
				if (this.mTriggering) {
					this.mScrollDetectorListener.onScroll(this, pointerID, dX, dY);
				} else {
					this.mTriggering = true;
					this.mScrollDetectorListener.onScrollStarted(this, pointerID, dX, dY);
				}
				return true;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if (!this.mTriggering) {
					return false;
				}
				this.mTriggering = false;
				this.mScrollDetectorListener.onScrollFinished(this, pointerID, dX, dY);
				return true;
			default:
				return false;
		}
	}

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
