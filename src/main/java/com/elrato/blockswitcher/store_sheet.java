/*
 * Eleven integer ID constants numbered 0 to 10; qualify shared names, because gameMenusSheet1
 * gives them different values.
 */
package com.elrato.blockswitcher;

public interface store_sheet {

	int DO_NO_HARM_ID = 0;
	int FIFTY_STARS_ID = 1;
	int HUNDRED_STARS_ID = 2;
	int LEVEL_SKIPPER_ID = 3;
	int OPEN_DOORS_ID = 4;
	int REMOVE_ADS_ID = 5;
	int STAR_ID = 6;
	int STORE_MENU_BG_ID = 7;
	int TWENTY_STARS_ID = 8;
	int UNLIMITED_MOVES_ID = 9;
	int WALK_ANYWHERE_ID = 10;
}
