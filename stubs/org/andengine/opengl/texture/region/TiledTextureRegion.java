// Stand-in for AndEngine's TiledTextureRegion: a texture rectangle cut into columns x rows equal tiles, numbered row by row.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileCount;

	/** pWidth and pHeight are the whole rectangle's size; getWidth and getHeight give one tile's. */
	public TiledTextureRegion(final ITexture pTexture, final float pX, final float pY, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows, final String pName) {
		super(pTexture, pX, pY, pWidth / pTileColumns, pHeight / pTileRows, pName);
		if (pTileColumns <= 0 || pTileRows <= 0) {
			throw new IllegalArgumentException("Tile columns and rows must be > 0");
		}
		this.mTileCount = pTileColumns * pTileRows;
	}

	@Override
	public int getTileCount() {
		return this.mTileCount;
	}
}
