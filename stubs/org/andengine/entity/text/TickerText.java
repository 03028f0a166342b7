// Stand-in for AndEngine's TickerText: the game only names it as a field type and passes its options to Text.
package org.andengine.entity.text;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class TickerText extends Text {

	public TickerText(final float pX, final float pY, final Font pFont, final CharSequence pText, final TickerTextOptions pTickerTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pTickerTextOptions, pVertexBufferObjectManager);
	}

	/** Alignment and reveal speed; nothing is rendered, so they change nothing here. */
	public static class TickerTextOptions extends TextOptions {
		public TickerTextOptions(final HorizontalAlign pHorizontalAlign, final float pCharactersPerSecond) {
		}
	}
}
