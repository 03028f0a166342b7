// Stand-in for AndEngine's TextureManager: handed to textures and texture-pack loaders; textures keep their own loaded state.
package org.andengine.opengl.texture;

public class TextureManager {
}
