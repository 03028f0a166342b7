// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: places a bitmap source in an atlas and returns the region it covers.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private BitmapTextureAtlasTextureRegionFactory() {
	}

	/** The region (unnamed) covers the source's size at (pX, pY); the source is drawn when the atlas loads. */
	public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas, final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
		pBitmapTextureAtlas.addTextureAtlasSource(pSource, pX, pY);
		return new TextureRegion(pBitmapTextureAtlas, pX, pY, pSource.getTextureWidth(), pSource.getTextureHeight(), null);
	}
}
