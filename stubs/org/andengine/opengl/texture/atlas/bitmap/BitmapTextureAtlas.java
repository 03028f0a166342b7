// Stand-in for AndEngine's BitmapTextureAtlas: an in-memory texture whose load() draws its placed sources into one bitmap (nothing goes to a GPU).
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class BitmapTextureAtlas implements ITexture {
	private final int mWidth;
	private final int mHeight;
	private final BitmapTextureFormat mFormat;
	private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
	private final ArrayList<int[]> mSourcePositions = new ArrayList<int[]>();
	private Bitmap mBitmap;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this(pTextureManager, pWidth, pHeight, BitmapTextureFormat.RGBA_8888, pTextureOptions);
	}

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pFormat, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		// The texture manager and options are dropped here, whereas AndEngine's atlas keeps both
		// for loading and filtering.
		this.mFormat = pFormat;
	}

	/** Places a source with its top-left corner at (pX, pY); it is drawn on the next load(). */
	void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
		if (pX < 0 || pY < 0 || pX + pSource.getTextureWidth() > this.mWidth || pY + pSource.getTextureHeight() > this.mHeight) {
			throw new IllegalArgumentException("Source of " + pSource.getTextureWidth() + "x" + pSource.getTextureHeight()
					+ " at " + pX + "," + pY + " does not fit the " + this.mWidth + "x" + this.mHeight + " atlas");
		}
		this.mSources.add(pSource);
		this.mSourcePositions.add(new int[] { pX, pY });
	}

	/** Builds the atlas bitmap: every placed source's bitmap drawn at its position. */
	@Override
	public void load() {
		final Bitmap.Config config = this.mFormat.getBitmapConfig();
		final Bitmap atlas = Bitmap.createBitmap(this.mWidth, this.mHeight, config);
		final Canvas canvas = new Canvas(atlas);
		for (int i = 0; i < this.mSources.size(); i++) {
			final Bitmap bitmap = this.mSources.get(i).onLoadBitmap(config);
			canvas.drawBitmap(bitmap, this.mSourcePositions.get(i)[0], this.mSourcePositions.get(i)[1], null);
		}
		this.mBitmap = atlas;
	}

	@Override
	public void unload() {
		this.mBitmap = null;
	}

	@Override
	public boolean isLoadedToHardware() {
		// True once load() has built the bitmap, since nothing is uploaded, unlike AndEngine,
		// where this reports the GL texture's state.
		return this.mBitmap != null;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}
}
