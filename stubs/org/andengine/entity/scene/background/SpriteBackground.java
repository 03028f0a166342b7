// Stand-in for AndEngine's SpriteBackground: a scene background made of one sprite, updated with the scene.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground implements IBackground {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		this.mSprite = pSprite;
	}

	public Sprite getSprite() {
		return this.mSprite;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSprite.onUpdate(pSecondsElapsed);
	}
}
