// Stand-in for AndEngine's BaseEntityModifier: the timing, listeners and finishing shared by all entity modifiers.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

/**
 * By default a modifier runs linearly over its duration: on its first update it calls
 * onSetInitialValues, then each update calls onSetValues with the fraction done (exactly 1 at the
 * end). When it finishes it unregisters itself from the entity, then tells its listeners, then
 * calls its own onModifierFinished(IEntity); so it leaves the entity even if reset() is called
 * from those callbacks. reset() rewinds it to run again.
 */
public abstract class BaseEntityModifier implements IEntityModifier {
	private final float mDuration;
	private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<>();
	private float mSecondsElapsed;
	private boolean mStarted, mReachedEnd, mFinished;

	protected BaseEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		this.mDuration = pDuration;
		if (pEntityModifierListener != null) {
			this.mModifierListeners.add(pEntityModifierListener);
		}
	}

	@Override public float getDuration() { return this.mDuration; }
	@Override public float getSecondsElapsed() { return this.mSecondsElapsed; }
	@Override public boolean isFinished() { return this.mFinished; }
	@Override public void addModifierListener(final IModifierListener<IEntity> pModifierListener) { this.mModifierListeners.add(pModifierListener); }
	@Override public boolean removeModifierListener(final IModifierListener<IEntity> pModifierListener) { return this.mModifierListeners.remove(pModifierListener); }

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onSetInitialValues(pItem);
			for (final IModifierListener<IEntity> listener : new ArrayList<>(this.mModifierListeners)) {
				listener.onModifierStarted(this, pItem);
			}
		}
		final float used = this.onAdvance(pSecondsElapsed, pItem);
		this.mSecondsElapsed += used;
		if (this.isDone()) {
			this.mFinished = true;
			pItem.unregisterEntityModifier(this);
			for (final IModifierListener<IEntity> listener : new ArrayList<>(this.mModifierListeners)) {
				listener.onModifierFinished(this, pItem);
			}
			this.onModifierFinished(pItem);
		}
		return used;
	}

	/** Advances by at most pSecondsElapsed and returns the seconds used (timed modifiers: see class comment). */
	protected float onAdvance(final float pSecondsElapsed, final IEntity pItem) {
		final float left = this.mDuration - this.mSecondsElapsed;
		this.mReachedEnd = pSecondsElapsed >= left;
		final float used = this.mReachedEnd ? left : pSecondsElapsed;
		this.onSetValues(pItem, this.mReachedEnd ? 1 : (this.mSecondsElapsed + used) / this.mDuration);
		return used;
	}

	/** Whether the last advance completed the modifier. */
	protected boolean isDone() {
		return this.mReachedEnd;
	}

	protected void onSetInitialValues(final IEntity pItem) {
	}

	protected void onSetValues(final IEntity pItem, final float pPercentageDone) {
	}

	/** Called after the listeners when the modifier finishes. */
	protected void onModifierFinished(final IEntity pItem) {
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mReachedEnd = false;
		this.mFinished = false;
	}

	protected static float lerp(final float pFrom, final float pTo, final float pPercentageDone) {
		return pPercentageDone >= 1 ? pTo : pFrom + (pTo - pFrom) * pPercentageDone;
	}
}
