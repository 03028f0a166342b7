// Stand-in for AndEngine's Font: a typeface, size and colour held in an android.graphics.Paint (text is measured with it, never drawn).
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	/** Set up (typeface, text size, colour, anti-alias) before any subclass constructor body runs. */
	protected final Paint mPaint;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		this.mTexture = pTexture;
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setColor(pColorARGBPackedInt);
		this.mPaint.setAntiAlias(pAntiAlias);
	}

	public Paint getPaint() {
		return this.mPaint;
	}

	/** Loads the font's texture (glyphs are never rasterised). */
	public void load() {
		this.mTexture.load();
	}

	public void unload() {
		this.mTexture.unload();
	}
}
