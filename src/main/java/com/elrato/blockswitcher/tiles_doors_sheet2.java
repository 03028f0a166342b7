/*
 * Fourteen integer ID constants numbered 0 to 13, as implicitly static final interface fields; an
 * implementing class can use them unqualified.
 */
package com.elrato.blockswitcher;

public interface tiles_doors_sheet2 {

	int ELECTRIC_SWITCH_ID = 0;
	int ELECTRIC_TILE_ID = 1;
	int RECT_BLUE_DOOR_ID = 2;
	int RECT_GREEN_DOOR_ID = 3;
	int RECT_RED_DOOR_ID = 4;
	int RECT_YELLOW_DOOR_ID = 5;
	int SQUARE_BLUE_DOOR_ID = 6;
	int SQUARE_DOOR_ID = 7;
	int SQUARE_GREEN_DOOR_ID = 8;
	int SQUARE_YELLOW_DOOR_ID = 9;
	int TRIANGLE_BLUE_DOOR_ID = 10;
	int TRIANGLE_GREEN_DOOR_ID = 11;
	int TRIANGLE_RED_DOOR_ID = 12;
	int TRIANGLE_YELLOW_DOOR_ID = 13;
}
