// Stand-in for AndEngine's TexturePackTextureRegionLibrary: the regions of a texture pack by numeric id.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.LinkedHashMap;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class TexturePackTextureRegionLibrary {
	private final LinkedHashMap<Integer, TextureRegion> mRegions = new LinkedHashMap<Integer, TextureRegion>();

	/** @return false if the id was already taken. */
	boolean put(final int pID, final TextureRegion pTextureRegion) {
		return this.mRegions.putIfAbsent(pID, pTextureRegion) == null;
	}

	/** @return the region with this id, or null. */
	public TextureRegion get(final int pID) {
		return this.mRegions.get(pID);
	}

	/** @return the region with this id cut into pColumns x pRows equal tiles (same name), or null. */
	public ITiledTextureRegion get(final int pID, final int pColumns, final int pRows) {
		final TextureRegion region = this.mRegions.get(pID);
		if (region == null) {
			return null;
		}
		return new TiledTextureRegion(region.getTexture(), region.getX(), region.getY(), region.getWidth(), region.getHeight(), pColumns, pRows, region.getName());
	}
}
