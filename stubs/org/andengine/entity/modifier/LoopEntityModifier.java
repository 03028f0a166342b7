// Stand-in for AndEngine's LoopEntityModifier: restarts its modifier each time it ends, forever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends BaseEntityModifier {
	private final IEntityModifier mEntityModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		super(Float.POSITIVE_INFINITY, null);
		this.mEntityModifier = pEntityModifier;
	}

	/** Time left over when a round ends goes to the next round. */
	@Override
	protected float onAdvance(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (used < pSecondsElapsed) {
			final float step = this.mEntityModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += step;
			if (!this.mEntityModifier.isFinished()) {
				break;
			}
			this.mEntityModifier.reset();
			if (step <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	@Override
	protected boolean isDone() {
		return false;
	}

	@Override
	public void reset() {
		super.reset();
		this.mEntityModifier.reset();
	}
}
