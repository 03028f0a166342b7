/*
 * A single integer ID constant, equal to 0.
 */
package com.elrato.blockswitcher;

public interface splash_logo {

	int SPLASH_LOGO_ID = 0;

	
}
