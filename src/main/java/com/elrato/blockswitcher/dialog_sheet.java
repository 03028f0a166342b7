/*
 * Interface fields are implicitly public static final ints naming menu and button ids.
 */
package com.elrato.blockswitcher;

public interface dialog_sheet {

	
	 final int ARE_YOU_SURE_MENU_ID = 0;
	 final int DIALOG_MENU_ID = 1;
	 final int NO_ID = 2;
	 final int OK_ID = 3;
	 final int YES_ID = 4;
	
}
