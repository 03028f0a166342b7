/*
 * Loads a Typeface from the app assets at the shared base path plus a relative path and wraps it
 * in a GradientFont. The base path is one static setting, empty by default, and every later call
 * uses it. The four createFromAsset overloads match the GradientFont constructors: two colors as
 * Color or packed ints, or a color array as Color[] or int[].
 */
package com.elrato.blockswitcher;

import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

public class GradientFontFactory {

	/**
	 * Shared by all callers; setting it once changes where every later call looks for font files.
	 */
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		// Accepts only an empty path or one ending in a slash, so plain concatenation forms a
		// valid path, for example "font/" + "title.ttf". Any other value throws and leaves the old
		// path in place.
		if(pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			GradientFontFactory.sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	public static GradientFont createFromAsset(final FontManager pFontManager, final ITexture pTexture, final android.content.res.AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final Color pColorFrom, final Color pColorTo) {
		// The Colors are converted here, so this ends in the same packed-int constructor as the
		// overload below.
		return new GradientFont(pFontManager, pTexture, Typeface.createFromAsset(pAssetManager, GradientFontFactory.sAssetBasePath + pAssetPath), pSize, pAntiAlias, pColorFrom.getARGBPackedInt(), pColorTo.getARGBPackedInt());
	}

	public static GradientFont createFromAsset(final FontManager pFontManager, final ITexture pTexture, final android.content.res.AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColorFrom, final int pColorTo) {
		// Packed ARGB ints go straight to the two-color GradientFont constructor.
		return new GradientFont(pFontManager, pTexture, Typeface.createFromAsset(pAssetManager, GradientFontFactory.sAssetBasePath + pAssetPath), pSize, pAntiAlias, pColorFrom, pColorTo);
	}

	public static GradientFont createFromAsset(final FontManager pFontManager, final ITexture pTexture, final android.content.res.AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int[] pColors) {
		// The packed-int array is spaced evenly by GradientFont and needs at least two entries.
		return new GradientFont(pFontManager, pTexture, Typeface.createFromAsset(pAssetManager, GradientFontFactory.sAssetBasePath + pAssetPath), pSize, pAntiAlias, pColors);
	}

	public static GradientFont createFromAsset(final FontManager pFontManager, final ITexture pTexture, final android.content.res.AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final Color[] pColors) {
		// Each Color in the array is converted inside GradientFont before the shader is built.
		return new GradientFont(pFontManager, pTexture, Typeface.createFromAsset(pAssetManager, GradientFontFactory.sAssetBasePath + pAssetPath), pSize, pAntiAlias, pColors);
	}
}
