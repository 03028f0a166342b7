/*
 * Integer IDs for menu buttons, each implicitly a public static final constant.
 */
package com.elrato.blockswitcher;

public interface Main_Menu {
	int PLAY_ID = 6;
	int FACEBOOK_SIGN_IN_ID = 1;
	int SHARE_ON_FB_ID = 7;
	int ABOUT_US_ID = 0;
	int LIKE_US_ID = 3;
	int HOW_TO_PLAY_ID = 2;
	int MAIN_MENU_ID = 4;
	int STORE_ID = 8;
	int OPTIONS_ID = 5;
}
