// Stand-in for AndEngine's TextureOptions: the filtering presets the game passes (nothing is filtered).
package org.andengine.opengl.texture;

public final class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
