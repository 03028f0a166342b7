// Stand-in for AndEngine's FontManager: handed to fonts; fonts keep their own loaded state.
package org.andengine.opengl.font;

public class FontManager {
}
