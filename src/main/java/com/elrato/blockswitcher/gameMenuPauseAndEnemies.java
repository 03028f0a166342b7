/*
 * Two integer ID constants, 0 and 1.
 */
package com.elrato.blockswitcher;

public interface gameMenuPauseAndEnemies {

	int ENEMIES_ID = 0;
	int PAUSE_MENU_ID = 1;
	
}
