// Stand-in for the texture of an AndEngine texture pack: load() decodes the pack's PNG from the assets into memory.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

class TexturePackTexture implements ITexture {
	private final AssetManager mAssetManager;
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;
	private Bitmap mBitmap;

	TexturePackTexture(final AssetManager pAssetManager, final String pAssetPath, final int pWidth, final int pHeight) {
		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Decodes the PNG; a missing or undecodable file throws IllegalStateException. */
	@Override
	public void load() {
		if (this.mBitmap != null) {
			return;
		}
		try (InputStream in = this.mAssetManager.open(this.mAssetPath)) {
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IllegalStateException("Cannot decode texture " + this.mAssetPath);
			}
			this.mBitmap = bitmap;
		} catch (final IOException e) {
			throw new IllegalStateException("Cannot open texture " + this.mAssetPath, e);
		}
	}

	@Override
	public void unload() {
		this.mBitmap = null;
	}

	@Override
	public boolean isLoadedToHardware() {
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
