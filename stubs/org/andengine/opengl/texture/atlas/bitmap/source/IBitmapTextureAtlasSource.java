// Stand-in for AndEngine's IBitmapTextureAtlasSource: something that can produce a bitmap to be drawn into a BitmapTextureAtlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();

	/** Returns a new bitmap of getTextureWidth() x getTextureHeight() pixels. */
	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);

	IBitmapTextureAtlasSource deepCopy();
}
