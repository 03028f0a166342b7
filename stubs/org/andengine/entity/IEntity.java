// Stand-in for AndEngine's IEntity: a node of the scene graph (see Entity, the only implementation).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
	IEntity getParent();
	boolean hasParent();
	boolean detachSelf();

	/** @throws IllegalStateException if pEntity already has a parent. Children must be Entity instances. */
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	void detachChildren();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);

	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(float pX, float pY);
	float getRotation();
	void setRotation(float pRotation);
	float getScaleX();
	float getScaleY();
	void setScale(float pScale);
	void setScale(float pScaleX, float pScaleY);
	float getAlpha();
	void setAlpha(float pAlpha);
	boolean isVisible();
	void setVisible(boolean pVisible);
	int getTag();
	void setTag(int pTag);
	Object getUserData();
	void setUserData(Object pUserData);

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	void clearUpdateHandlers();
	void registerEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	void clearEntityModifiers();

	void onUpdate(float pSecondsElapsed);
	void reset();
	void dispose();

	float[] convertLocalToSceneCoordinates(float pX, float pY);
	float[] convertSceneToLocalCoordinates(float pX, float pY);
	/** The scene position of the entity's centre (its rotation/scale centre). */
	float[] getSceneCenterCoordinates();
}
