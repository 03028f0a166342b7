// Stand-in for AndEngine's JumpModifier: moves an entity from one point to another along an arc of a given height.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** x and y go linearly from -> to; y is lifted by jumpHeight * sin(pi * fraction) (0: a straight move). */
public class JumpModifier extends BaseEntityModifier {
	private final float mFromX, mToX, mFromY, mToY, mJumpHeight;

	public JumpModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final float pJumpHeight) {
		super(pDuration, null);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
		this.mJumpHeight = pJumpHeight;
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone) {
		final float lift = pPercentageDone >= 1 ? 0 : (float) (Math.sin(Math.PI * pPercentageDone) * this.mJumpHeight);
		pItem.setPosition(lerp(this.mFromX, this.mToX, pPercentageDone), lerp(this.mFromY, this.mToY, pPercentageDone) - lift);
	}
}
