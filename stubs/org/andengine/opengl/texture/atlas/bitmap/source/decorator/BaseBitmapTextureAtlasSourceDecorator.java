// Stand-in for AndEngine's BaseBitmapTextureAtlasSourceDecorator: loads the decorated source's bitmap, copies it mutable and lets the subclass paint over it.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/*
 * No fields named width, height or pBitmap here: the game's anonymous subclass captures locals of
 * those names.
 */
public abstract class BaseBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
	protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;
	protected Paint mPaint = new Paint();

	public BaseBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
		this.mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
	}

	/** Paints the decoration; the canvas lies over a mutable copy of the decorated source's bitmap. */
	protected abstract void onDecorateBitmap(Canvas pCanvas) throws Exception;

	@Override
	public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

	@Override
	public int getTextureWidth() {
		return this.mBitmapTextureAtlasSource.getTextureWidth();
	}

	@Override
	public int getTextureHeight() {
		return this.mBitmapTextureAtlasSource.getTextureHeight();
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final Bitmap source = this.mBitmapTextureAtlasSource.onLoadBitmap(pBitmapConfig);
		final Bitmap mutable = source.isMutable() ? source : source.copy(pBitmapConfig, true);
		try {
			this.onDecorateBitmap(new Canvas(mutable));
		} catch (final Exception e) {
			throw new IllegalStateException("Decorating bitmap failed", e);
		}
		return mutable;
	}
}
