/*
 * Draws font glyphs through a vertical LinearGradient shader set on the Paint inherited from Font.
 * Each constructor passes white as the base color to super and then installs its own shader. The
 * two-color forms blend from y 0 to half the text size, and CLAMP holds the end colors beyond that
 * range. The array forms space the colors evenly, with null positions, from y 0 to the text size
 * minus one color's share.
 */
package com.elrato.blockswitcher;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

/**
 * Gradient Vertical Font
 */
public class GradientFont extends Font {
    public GradientFont(FontManager pFontManager, ITexture pTexture,
                        Typeface pTypeface, float pSize, boolean pAntiAlias, Color pColorFrom,
                        Color pColorTo) {
        // Converts both Color objects to packed ARGB ints and delegates to the int constructor.
        this(pFontManager, pTexture, pTypeface, pSize, pAntiAlias,
                pColorFrom.getARGBPackedInt(), pColorTo.getARGBPackedInt());
    }

    public GradientFont(FontManager pFontManager, ITexture pTexture,
                        Typeface pTypeface, float pSize, boolean pAntiAlias,
                        int pColorFromARGBPackedInt, int pColorToARGBPackedInt) {
        // White base color; the shader installed below supplies the visible colors.
        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias,
                Color.WHITE_ARGB_PACKED_INT);
        // For a text size of 48, the colors blend from y 0 to 24, and everything past 24 takes the
        // end color.
        final LinearGradient gradient = new LinearGradient(0, 0, 0,
                this.mPaint.getTextSize() / 2, pColorFromARGBPackedInt,
                pColorToARGBPackedInt, Shader.TileMode.CLAMP);

        // Dithering softens the banding a gradient can show.
        this.mPaint.setDither(true);
        this.mPaint.setShader(gradient);
    }

    //constructor to take array of colors
    public GradientFont(FontManager pFontManager, ITexture pTexture,
                        Typeface pTypeface,
                        float pSize,
                        boolean pAntiAlias,
                        Color[] pColors) {
        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, Color.WHITE_ARGB_PACKED_INT);

        //convert to argb's from colors
        int[] colorsFromARGBPackedInts = new int[pColors.length];
        // Converts each Color to packed ARGB for LinearGradient. LinearGradient needs at least two
        // colors, so shorter arrays fail when the gradient is built.
        for (int i = 0; i < pColors.length; i++) {
            colorsFromARGBPackedInts[i] = pColors[i].getARGBPackedInt();
        }

        //set-up the gradient
        final LinearGradient gradient = new LinearGradient(0, 0, 0,
                this.mPaint.getTextSize() - (this.mPaint.getTextSize() / colorsFromARGBPackedInts.length), colorsFromARGBPackedInts,
                null, Shader.TileMode.CLAMP);

        // Same dither and shader setup as the two-color form.
        this.mPaint.setDither(true);
        this.mPaint.setShader(gradient);
    }

    public GradientFont(FontManager pFontManager, ITexture pTexture,
                        Typeface pTypeface,
                        float pSize,
                        boolean pAntiAlias,
                        int[] pColorsFromARGBPackedInt) {
        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, Color.WHITE_ARGB_PACKED_INT);

        // The gradient ends one color's share short of the text size. With 4 colors at size 40, it
        // ends at 40 - 10 = 30, and the colors sit evenly at 0, 10, 20 and 30.
        final LinearGradient gradient = new LinearGradient(0, 0, 0,
                this.mPaint.getTextSize() - (this.mPaint.getTextSize() / pColorsFromARGBPackedInt.length), pColorsFromARGBPackedInt,
                null, Shader.TileMode.CLAMP);

        this.mPaint.setDither(true);
        this.mPaint.setShader(gradient);
    }
}
