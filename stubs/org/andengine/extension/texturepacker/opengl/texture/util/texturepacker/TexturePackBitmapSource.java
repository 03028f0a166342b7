// Stand-in for the picture of an AndEngine texture pack: a bitmap source that decodes the pack's PNG from the assets.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

class TexturePackBitmapSource implements IBitmapTextureAtlasSource {
	private final AssetManager mAssetManager;
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	TexturePackBitmapSource(final AssetManager pAssetManager, final String pAssetPath, final int pWidth, final int pHeight) {
		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getTextureWidth() {
		return this.mWidth;
	}

	@Override
	public int getTextureHeight() {
		return this.mHeight;
	}

	/** Decodes the PNG; a missing or undecodable file throws IllegalStateException. */
	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		// pBitmapConfig is ignored, so the bitmap gets BitmapFactory's default config. AndEngine's
		// asset bitmap sources ask the decoder for the requested config.
		try (InputStream in = this.mAssetManager.open(this.mAssetPath)) {
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IllegalStateException("Cannot decode texture " + this.mAssetPath);
			}
			return bitmap;
		} catch (final IOException e) {
			throw new IllegalStateException("Cannot open texture " + this.mAssetPath, e);
		}
	}

	@Override
	public TexturePackBitmapSource deepCopy() {
		return new TexturePackBitmapSource(this.mAssetManager, this.mAssetPath, this.mWidth, this.mHeight);
	}
}
