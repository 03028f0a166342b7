/*
 * Five integer ID constants, numbered 0 to 4.
 */
package com.elrato.blockswitcher;

public interface playerSheet {

	int CIRCLES_ID = 0;
	int PENTAGON_ID = 1;
	int RECTANGLES_ID = 2;
	int SQUARE_ID = 3;
	int TRIANGLE_ID = 4;

}
