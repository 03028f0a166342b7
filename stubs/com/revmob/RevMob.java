// Stand-in for the RevMob SDK: shows nothing; it only counts full-screen ads asked for.
package com.revmob;

import android.app.Activity;

public class RevMob {
	/** How many times any RevMob's {@link #showFullscreen(Activity)} was called (never reset by the stand-in). */
	public static int showFullscreenCount;

	public void showFullscreen(final Activity pActivity) {
		showFullscreenCount++;
	}
}
