// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together; it ends with the longest.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifiers together and finishes when all have finished. An empty modifier list is
 * accepted here, giving duration 0 and finishing on the first update, whereas AndEngine's
 * constructor throws IllegalArgumentException.
 */
public class ParallelEntityModifier extends BaseEntityModifier {
	private final IEntityModifier[] mEntityModifiers;

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifiers);
	}

	public ParallelEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		super(longestDuration(pEntityModifiers), pEntityModifierListener);
		this.mEntityModifiers = pEntityModifiers.clone();
	}

	private static float longestDuration(final IEntityModifier[] pEntityModifiers) {
		float duration = 0;
		for (final IEntityModifier modifier : pEntityModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
	}
}
