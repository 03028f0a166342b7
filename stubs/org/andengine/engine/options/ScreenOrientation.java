// Stand-in for AndEngine's ScreenOrientation: the fixed orientation the activity asks Android for.
package org.andengine.engine.options;

import android.content.pm.ActivityInfo;

public enum ScreenOrientation {
	LANDSCAPE_FIXED(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	private final int mActivityInfoOrientation;

	ScreenOrientation(final int pActivityInfoOrientation) {
		this.mActivityInfoOrientation = pActivityInfoOrientation;
	}

	/** The {@link ActivityInfo} SCREEN_ORIENTATION_* value BaseGameActivity requests. */
	public int getActivityInfoOrientation() {
		return this.mActivityInfoOrientation;
	}
}
