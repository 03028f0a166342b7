// Stand-in for AndEngine's MenuScene: a scene of menu items that reports clicks to a listener.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/**
 * Down (or move) on an item selects it (onSelected, after unselecting another); up on it calls
 * onUnselected and then the listener's onMenuItemClicked, whose result says whether the touch was
 * consumed. A touch the scene does not consume unselects the selected item. Other touch areas
 * registered on the menu behave as in any Scene.
 */
public class MenuScene extends Scene {
	private Camera mCamera;
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() { return this.mCamera; }
	public void setCamera(final Camera pCamera) { this.mCamera = pCamera; }
	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pListener) { this.mOnMenuItemClickListener = pListener; }

	/** Attaches the item (throws IllegalStateException if it has a parent) and makes it a touch area. */
	public void addMenuItem(final IMenuItem pMenuItem) {
		this.attachChild(pMenuItem);
		if (!this.mMenuItems.contains(pMenuItem)) {
			this.mMenuItems.add(pMenuItem);
			this.registerTouchArea(pMenuItem);
		}
	}

	public void clearMenuItems() {
		for (final IMenuItem menuItem : this.mMenuItems) {
			this.detachChild(menuItem);
			this.unregisterTouchArea(menuItem);
		}
		this.mMenuItems.clear();
		this.mSelectedMenuItem = null;
	}

	/**
	 * Lays the items out: each centred across the camera's width, stacked downward in the order
	 * added, the whole stack centred in the camera's height.
	 */
	public void buildAnimations() {
		float totalHeight = 0;
		for (final IMenuItem menuItem : this.mMenuItems) {
			totalHeight += menuItem.getHeight();
		}
		float y = (this.mCamera.getHeight() - totalHeight) / 2;
		for (final IMenuItem menuItem : this.mMenuItems) {
			menuItem.setPosition((this.mCamera.getWidth() - menuItem.getWidth()) / 2, y);
			y += menuItem.getHeight();
		}
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		if (!handled && this.mSelectedMenuItem != null) {
			this.mSelectedMenuItem.onUnselected();
			this.mSelectedMenuItem = null;
		}
		return handled;
	}

	@Override
	protected boolean onAreaTouched(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (!this.mMenuItems.contains(pTouchArea)) {
			return super.onAreaTouched(pTouchArea, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		final IMenuItem menuItem = (IMenuItem) pTouchArea;
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
			case TouchEvent.ACTION_MOVE:
				if (this.mSelectedMenuItem != null && this.mSelectedMenuItem != menuItem) {
					this.mSelectedMenuItem.onUnselected();
				}
				this.mSelectedMenuItem = menuItem;
				menuItem.onSelected();
				return true;
			case TouchEvent.ACTION_UP:
				this.mSelectedMenuItem = null;
				menuItem.onUnselected();
				return this.mOnMenuItemClickListener == null
						|| this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
			default:
				this.mSelectedMenuItem = null;
				menuItem.onUnselected();
				return true;
		}
	}

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}
