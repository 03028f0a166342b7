// Stand-in for AndEngine's MoveYModifier: moves an entity's y from one value to another over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends BaseEntityModifier {
	private final float mFromY, mToY;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		super(pDuration, null);
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone) {
		pItem.setY(lerp(this.mFromY, this.mToY, pPercentageDone));
	}
}
