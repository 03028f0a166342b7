// Stand-in for AndEngine's Text: a string shown in a font, with a fixed character capacity; sized from the font's Paint, it draws nothing.
package org.andengine.entity.text;

import android.graphics.Paint;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The capacity is the given count, or else the first text's length (every char counts, '\n'
 * included). Width is the widest line as measured by the font's Paint; height is the number of
 * lines times the Paint's font spacing. Alignment options change nothing, as nothing is drawn.
 */
public class Text extends Shape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText = "";

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() { return this.mText; }

	/** @throws IllegalArgumentException if pText is longer than the capacity. */
	public void setText(final CharSequence pText) {
		if (pText.length() > this.mCharactersMaximum) {
			throw new IllegalArgumentException("Text of " + pText.length() + " characters exceeds the capacity of " + this.mCharactersMaximum + ": " + pText);
		}
		this.mText = pText;
		final Paint paint = this.mFont.getPaint();
		final String[] lines = pText.toString().split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		this.setSize(width, lines.length * paint.getFontSpacing());
	}

	/** Layout options; nothing is rendered, so they change nothing here. */
	public static class TextOptions {
	}
}
