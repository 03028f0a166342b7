/*
 * Four integer ID constants, numbered 0 to 3.
 */
package com.elrato.blockswitcher;

public interface level_selection_sheet {

	int BONUS_ICON_ID = 0;
	int LVL_ICON_ID = 1;
	int LVL_SELECTION_BG_ID = 2;
	int SWARM_ICON_ID = 3;

}
