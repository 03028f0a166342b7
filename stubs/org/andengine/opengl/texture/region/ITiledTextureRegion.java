// Stand-in for AndEngine's ITiledTextureRegion: a region cut into equal tiles; getWidth/getHeight give ONE tile's size.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	/** Tiles are numbered row by row. */
	int getTileCount();
}
