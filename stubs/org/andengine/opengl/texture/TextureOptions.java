// Stand-in for AndEngine's TextureOptions: named filtering presets (nothing is filtered).
package org.andengine.opengl.texture;

public final class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions("BILINEAR");
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions("BILINEAR_PREMULTIPLYALPHA");

	private final String mName;

	private TextureOptions(final String pName) {
		this.mName = pName;
	}
}
