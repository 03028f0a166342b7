// Stand-in for AndEngine's RotationModifier: turns an entity from one angle (degrees) to another over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends BaseEntityModifier {
	private final float mFromRotation, mToRotation;

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, null);
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone) {
		pItem.setRotation(lerp(this.mFromRotation, this.mToRotation, pPercentageDone));
	}
}
