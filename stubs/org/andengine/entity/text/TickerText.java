// Stand-in for AndEngine's TickerText: a Text whose characters are revealed a few per second.
package org.andengine.entity.text;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class TickerText extends Text {
	private final float mCharactersPerSecond;
	private float mSecondsElapsed;

	public TickerText(final float pX, final float pY, final Font pFont, final CharSequence pText, final TickerTextOptions pTickerTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pTickerTextOptions, pVertexBufferObjectManager);
		this.mCharactersPerSecond = pTickerTextOptions.getCharactersPerSecond();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		this.mSecondsElapsed += pSecondsElapsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}

	public static class TickerTextOptions extends TextOptions {
		private final float mCharactersPerSecond;

		public TickerTextOptions(final HorizontalAlign pHorizontalAlign, final float pCharactersPerSecond) {
			super(pHorizontalAlign);
			this.mCharactersPerSecond = pCharactersPerSecond;
		}

		public float getCharactersPerSecond() {
			return this.mCharactersPerSecond;
		}
	}
}
