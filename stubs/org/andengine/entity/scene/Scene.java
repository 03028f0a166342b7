// Stand-in for AndEngine's Scene: the root of an entity tree, with touch areas, a touch listener, a background and an optional child scene.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * A child scene is shown over this one in this scene's space; its entities' scene coordinates go
 * through this scene's transform too. modalDraw is accepted but means nothing (nothing is drawn).
 * modalUpdate stops this scene's own handlers, modifiers and
 * children while a child scene is open (the child still updates); modalTouch keeps touches the
 * child did not consume from reaching this scene.
 */
public class Scene extends Entity {
	private Scene mParentScene;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate, mChildSceneModalTouch;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IBackground mBackground;
	private boolean mBackgroundEnabled = true;

	// ---------------------------------------------------------------- child scene

	public Scene getChildScene() { return this.mChildScene; }
	public boolean hasChildScene() { return this.mChildScene != null; }

	/** Opens pChildScene with every modal flag false. */
	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		this.clearChildScene();
		pChildScene.mParentScene = this;
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		if (this.mChildScene != null && this.mChildScene.mParentScene == this) {
			this.mChildScene.mParentScene = null;
		}
		this.mChildScene = null;
	}

	/** Closes this scene's child scene and takes this scene off the scene it is shown in. */
	public void back() {
		this.clearChildScene();
		if (this.mParentScene != null) {
			this.mParentScene.clearChildScene();
		}
		this.mParentScene = null;
	}

	// ---------------------------------------------------------------- background

	public IBackground getBackground() { return this.mBackground; }
	public void setBackground(final IBackground pBackground) { this.mBackground = pBackground; }
	public void setBackgroundEnabled(final boolean pEnabled) { this.mBackgroundEnabled = pEnabled; }

	// ---------------------------------------------------------------- update

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mChildScene == null || !this.mChildSceneModalUpdate) {
			if (this.mBackground != null) {
				this.mBackground.onUpdate(pSecondsElapsed);
			}
			super.onUpdate(pSecondsElapsed);
		}
		if (this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Entity.reset(), and the child scene is closed. */
	@Override
	public void reset() {
		super.reset();
		this.clearChildScene();
	}

	// ---------------------------------------------------------------- touch

	public void registerTouchArea(final ITouchArea pTouchArea) { this.mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return this.mTouchAreas.remove(pTouchArea); }
	public void clearTouchAreas() { this.mTouchAreas.clear(); }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { this.mOnSceneTouchListener = pListener; }

	/**
	 * The open child scene gets the touch first; if it does not consume it and the child is
	 * modalTouch, nothing else does. Then the touch areas, last registered first: an area gets the
	 * touch (in its local coordinates) if it is attached to a parent and contains the point; the
	 * first that returns true consumes it. Otherwise the scene touch listener gets it.
	 * @return whether the touch was consumed.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			}
			if (this.mChildSceneModalTouch) {
				return false;
			}
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final ArrayList<ITouchArea> touchAreas = new ArrayList<>(this.mTouchAreas);
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			final ITouchArea touchArea = touchAreas.get(i);
			if (touchArea instanceof IEntity && !((IEntity) touchArea).hasParent() || !touchArea.contains(x, y)) {
				continue;
			}
			final float[] local = touchArea.convertSceneToLocalCoordinates(x, y);
			if (this.onAreaTouched(touchArea, pSceneTouchEvent, local[0], local[1])) {
				return true;
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	/** Hands a touch to one area; returns whether it was consumed. */
	protected boolean onAreaTouched(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return pTouchArea.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
