// Stand-in for AndEngine's Color: an RGBA colour with components from 0 to 1.
package org.andengine.util.color;

public class Color {
	/** Packed as android.graphics.Color does: 0xAARRGGBB. */
	public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;

	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	/**
	 * The components are final and no setters exist in this stub, unlike AndEngine's Color, whose
	 * components can be changed after construction.
	 */
	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public float getRed() { return this.mRed; }
	public float getGreen() { return this.mGreen; }
	public float getBlue() { return this.mBlue; }
	public float getAlpha() { return this.mAlpha; }

	public int getARGBPackedInt() {
		return (toByte(this.mAlpha) << 24) | (toByte(this.mRed) << 16) | (toByte(this.mGreen) << 8) | toByte(this.mBlue);
	}

	private static int toByte(final float pComponent) {
		return Math.round(Math.max(0, Math.min(1, pComponent)) * 255);
	}
}
