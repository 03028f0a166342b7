// Stand-in for AndEngine's TexturePack: one texture (the pack's PNG) and its library of named regions.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;

public class TexturePack {
	private final ITexture mTexture;
	private final TexturePackTextureRegionLibrary mTextureRegionLibrary;

	TexturePack(final ITexture pTexture, final TexturePackTextureRegionLibrary pTextureRegionLibrary) {
		this.mTexture = pTexture;
		this.mTextureRegionLibrary = pTextureRegionLibrary;
	}

	/** Opens and decodes the PNG (IllegalStateException if it is missing). */
	public void loadTexture() {
		this.mTexture.load();
	}

	public void unloadTexture() {
		this.mTexture.unload();
	}

	public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
		return this.mTextureRegionLibrary;
	}
}
