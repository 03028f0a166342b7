// Stand-in for AndEngine's ScaleMenuItemDecorator: wraps a menu item and scales it while selected.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/**
 * The wrapped item becomes this entity's only child, at (0, 0); the decorator takes over the item's
 * position, so moving, scaling (about the item's centre) or detaching the decorator does so to the
 * item. Id, size, hit test and touches are the item's.
 */
public class ScaleMenuItemDecorator extends Entity implements IMenuItem {
	private final IMenuItem mMenuItem;
	private final float mSelectedScale, mUnselectedScale;

	public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale) {
		super(pMenuItem.getX(), pMenuItem.getY());
		this.mMenuItem = pMenuItem;
		this.mSelectedScale = pSelectedScale;
		this.mUnselectedScale = pUnselectedScale;
		this.mRotationCenterX = pMenuItem.getWidth() / 2;
		this.mRotationCenterY = pMenuItem.getHeight() / 2;
		pMenuItem.setPosition(0, 0);
		this.attachChild(pMenuItem);
		this.setScale(pUnselectedScale);
	}

	@Override public int getID() { return this.mMenuItem.getID(); }
	@Override public float getWidth() { return this.mMenuItem.getWidth(); }
	@Override public float getHeight() { return this.mMenuItem.getHeight(); }
	@Override public boolean contains(final float pX, final float pY) { return this.mMenuItem.contains(pX, pY); }

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return this.mMenuItem.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onSelected() {
		this.mMenuItem.onSelected();
		this.setScale(this.mSelectedScale);
	}

	@Override
	public void onUnselected() {
		this.mMenuItem.onUnselected();
		this.setScale(this.mUnselectedScale);
	}

	@Override
	public void reset() {
		super.reset();
		this.setScale(this.mUnselectedScale);
	}
}
