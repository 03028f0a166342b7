// Stand-in for AndEngine's TextureRegion: a named rectangle (x, y, width, height) of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	private final ITexture mTexture;
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;
	private final String mName;

	/**
	 * Takes a name, which AndEngine's TextureRegion constructor does not, and computes no UV
	 * coordinates.
	 */
	public TextureRegion(final ITexture pTexture, final float pX, final float pY, final float pWidth, final float pHeight, final String pName) {
		this.mTexture = pTexture;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mName = pName;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public String getName() {
		return this.mName;
	}
}
