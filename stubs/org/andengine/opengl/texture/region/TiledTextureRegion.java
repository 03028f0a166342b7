// Stand-in for AndEngine's TiledTextureRegion: a texture rectangle cut into columns x rows equal tiles, numbered row by row.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;
	private final int mTileColumns;
	private final int mTileRows;
	private final String mName;

	/** pWidth and pHeight are the whole rectangle's size; each tile is pWidth/pTileColumns x pHeight/pTileRows. */
	public TiledTextureRegion(final ITexture pTexture, final float pX, final float pY, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows, final String pName) {
		if (pTileColumns <= 0 || pTileRows <= 0) {
			throw new IllegalArgumentException("Tile columns and rows must be > 0");
		}
		this.mTexture = pTexture;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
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
		return this.mWidth / this.mTileColumns;
	}

	@Override
	public float getHeight() {
		return this.mHeight / this.mTileRows;
	}

	@Override
	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public String getName() {
		return this.mName;
	}

	@Override
	public String toString() {
		return "TiledTextureRegion[" + this.mName + " " + this.mTileColumns + "x" + this.mTileRows + " tiles of " + this.getWidth() + "x" + this.getHeight() + "]";
	}
}
