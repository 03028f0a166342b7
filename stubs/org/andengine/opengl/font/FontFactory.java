// Stand-in for AndEngine's FontFactory: builds a Font from a typeface file in the assets, under a shared base path.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {
	private static String sAssetBasePath = "";

	private FontFactory() {
	}

	/** pAssetBasePath must be empty or end with '/'. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.length() != 0 && !pAssetBasePath.endsWith("/")) {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be empty.");
		}
		FontFactory.sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		final Typeface typeface = Typeface.createFromAsset(pAssetManager, FontFactory.sAssetBasePath + pAssetPath);
		return new Font(pFontManager, pTexture, typeface, pSize, pAntiAlias, pColor);
	}
}
