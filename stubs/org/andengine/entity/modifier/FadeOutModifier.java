// Stand-in for AndEngine's FadeOutModifier: takes an entity's alpha from 1 to 0 over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class FadeOutModifier extends BaseEntityModifier {
	public FadeOutModifier(final float pDuration) {
		this(pDuration, null);
	}

	public FadeOutModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone) {
		pItem.setAlpha(lerp(1, 0, pPercentageDone));
	}
}
