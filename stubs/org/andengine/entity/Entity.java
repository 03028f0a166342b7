// Stand-in for AndEngine's Entity: a scene-graph node with position, scale, rotation, colour, children, update handlers and modifiers; it draws nothing.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * Position is the top-left corner in the parent's space (y grows downward). Scale and rotation
 * (degrees, clockwise) act about (mRotationCenterX, mRotationCenterY): the centre for shapes, the
 * origin for plain entities. Every list is iterated over a copy, since callbacks change them.
 */
public class Entity implements IEntity {
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;

	private float mX, mY;
	private float mScaleX = 1, mScaleY = 1;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true;
	private boolean mDisposed;
	private int mTag;
	private Object mUserData;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// ---------------------------------------------------------------- tree

	@Override public IEntity getParent() { return this.mParent; }
	@Override public boolean hasParent() { return this.mParent != null; }

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent: " + pEntity);
		}
		this.mChildren.add(child);
		child.mParent = this;
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		((Entity) pEntity).mParent = null;
		return true;
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			((Entity) child).mParent = null;
		}
		this.mChildren.clear();
	}

	@Override public int getChildCount() { return this.mChildren.size(); }
	@Override public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	// ---------------------------------------------------------------- properties

	@Override public float getX() { return this.mX; }
	@Override public float getY() { return this.mY; }
	@Override public void setX(final float pX) { this.mX = pX; }
	@Override public void setY(final float pY) { this.mY = pY; }

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override public float getRotation() { return this.mRotation; }
	@Override public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	@Override public float getScaleX() { return this.mScaleX; }
	@Override public float getScaleY() { return this.mScaleY; }
	@Override public void setScale(final float pScale) { this.setScale(pScale, pScale); }

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public float getRed() { return this.mRed; }
	public float getGreen() { return this.mGreen; }
	public float getBlue() { return this.mBlue; }
	@Override public float getAlpha() { return this.mAlpha; }
	@Override public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public void setColor(final Color pColor) {
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override public boolean isVisible() { return this.mVisible; }
	@Override public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	@Override public int getTag() { return this.mTag; }
	@Override public void setTag(final int pTag) { this.mTag = pTag; }
	@Override public Object getUserData() { return this.mUserData; }
	@Override public void setUserData(final Object pUserData) { this.mUserData = pUserData; }

	// ---------------------------------------------------------------- handlers and modifiers

	@Override public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	@Override public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }
	@Override public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }
	@Override public void registerEntityModifier(final IEntityModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }
	@Override public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) { return this.mEntityModifiers.remove(pEntityModifier); }
	@Override public void clearEntityModifiers() { this.mEntityModifiers.clear(); }

	/**
	 * One update: update handlers, then entity modifiers (a finished modifier unregisters itself),
	 * then the children, in order. Anything removed during the update is skipped.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<>(this.mUpdateHandlers)) {
			if (this.mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final IEntityModifier modifier : new ArrayList<>(this.mEntityModifiers)) {
			if (this.mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
			}
		}
		for (final IEntity child : new ArrayList<>(this.mChildren)) {
			if (child.getParent() == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/**
	 * Makes the entity visible, opaque, unrotated and unscaled, rewinds its update handlers and
	 * modifiers, and resets its children. Position, colour, tag and user data stay.
	 */
	@Override
	public void reset() {
		this.mVisible = true;
		this.mAlpha = 1;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		for (final IUpdateHandler handler : new ArrayList<>(this.mUpdateHandlers)) {
			handler.reset();
		}
		for (final IEntityModifier modifier : new ArrayList<>(this.mEntityModifiers)) {
			modifier.reset();
		}
		for (final IEntity child : new ArrayList<>(this.mChildren)) {
			child.reset();
		}
	}

	/** There are no GL resources to free; the entity only remembers it was disposed. */
	@Override public void dispose() { this.mDisposed = true; }

	// ---------------------------------------------------------------- coordinates

	/** The entity whose space this entity's position is in (a Scene adds its parent scene). */
	protected IEntity getCoordinateParent() {
		return this.mParent;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final double[] cs = cosSin(this.mRotation);
		final double dX = (pX - this.mRotationCenterX) * (double) this.mScaleX;
		final double dY = (pY - this.mRotationCenterY) * (double) this.mScaleY;
		final float x = (float) (this.mX + this.mRotationCenterX + dX * cs[0] - dY * cs[1]);
		final float y = (float) (this.mY + this.mRotationCenterY + dX * cs[1] + dY * cs[0]);
		final IEntity parent = this.getCoordinateParent();
		return parent == null ? new float[] { x, y } : parent.convertLocalToSceneCoordinates(x, y);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final IEntity parent = this.getCoordinateParent();
		final float[] p = parent == null ? new float[] { pX, pY } : parent.convertSceneToLocalCoordinates(pX, pY);
		final double[] cs = cosSin(this.mRotation);
		final double dX = p[0] - (double) this.mX - this.mRotationCenterX;
		final double dY = p[1] - (double) this.mY - this.mRotationCenterY;
		return new float[] {
				(float) (this.mRotationCenterX + (dX * cs[0] + dY * cs[1]) / this.mScaleX),
				(float) (this.mRotationCenterY + (dY * cs[0] - dX * cs[1]) / this.mScaleY) };
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mRotationCenterX, this.mRotationCenterY);
	}

	/** {cos, sin} of an angle in degrees, exact for multiples of 90 so that grid tiles stay on the grid. */
	private static double[] cosSin(final float pDegrees) {
		if (pDegrees % 90 == 0) {
			final int quarter = Math.floorMod((int) (pDegrees / 90), 4);
			return new double[] { quarter == 0 ? 1 : quarter == 2 ? -1 : 0, quarter == 1 ? 1 : quarter == 3 ? -1 : 0 };
		}
		final double radians = Math.toRadians(pDegrees);
		return new double[] { Math.cos(radians), Math.sin(radians) };
	}

	// ---------------------------------------------------------------- drawing (nothing is rendered)

	/** Draw hook kept for subclasses; never called, since nothing is rendered. */
	protected void applyRotation(final GLState pGLState) {
	}
}
