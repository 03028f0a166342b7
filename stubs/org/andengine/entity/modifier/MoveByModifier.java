// Stand-in for AndEngine's MoveByModifier: moves an entity by a fixed offset over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Relative: moves made by others while it runs are kept; it adds exactly its offset by the end. */
public class MoveByModifier extends BaseEntityModifier {
	private final float mDeltaX, mDeltaY;
	private float mStartX, mStartY, mLastX, mLastY;

	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		super(pDuration, null);
		this.mDeltaX = pX;
		this.mDeltaY = pY;
	}

	@Override
	protected void onSetInitialValues(final IEntity pItem) {
		this.mStartX = this.mLastX = pItem.getX();
		this.mStartY = this.mLastY = pItem.getY();
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone) {
		this.mStartX += pItem.getX() - this.mLastX;
		this.mStartY += pItem.getY() - this.mLastY;
		this.mLastX = this.mStartX + this.mDeltaX * pPercentageDone;
		this.mLastY = this.mStartY + this.mDeltaY * pPercentageDone;
		pItem.setPosition(this.mLastX, this.mLastY);
	}
}
