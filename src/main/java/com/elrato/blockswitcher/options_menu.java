/*
 * Four integer ID constants, numbered 0 to 3.
 */
package com.elrato.blockswitcher;

public interface options_menu {

	int LOGOUT_FB_ID = 0;
	int MUSIC_ON_OFF_ID = 1;
	int OPTIONS_BACKGROUND_ID = 2;
	int SOUND_ON_OFF_ID = 3;
}
