/*
 * Fifteen integer ID constants numbered 0 to 14; UNLIMITED_MOVES_ID and WALK_ANYWHERE_ID have
 * other values in store_sheet.
 */
package com.elrato.blockswitcher;

public interface gameMenusSheet1 {

	int CONTINUE_ID = 0;
	int LIKE_US_ID = 1;
	int LOST_MENU_ID = 2;
	int LVL_COMPLETE_ID = 3;
	int NEXT_LEVEL_ID = 4;
	int OPEN_ALL_DOORS_ID = 5;
	int PLAY_ON_ID = 6;
	int POINTER_ID = 7;
	int POWER_UP_BUTTON_ID = 8;
	int QUIT_ID = 9;
	int RESTART_ID = 10;
	int SHARE_ID = 11;
	int SKIP_ID = 12;
	int UNLIMITED_MOVES_ID = 13;
	int WALK_ANYWHERE_ID = 14;
}
