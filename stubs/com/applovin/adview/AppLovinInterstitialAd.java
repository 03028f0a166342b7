// Stand-in for AppLovin's interstitial: shows nothing; it only counts how often one was asked for.
package com.applovin.adview;

import android.content.Context;

public final class AppLovinInterstitialAd {
	/** How many times {@link #show(Context)} was called (never reset by the stand-in). */
	public static int showCount;

	private AppLovinInterstitialAd() {
	}

	public static void show(final Context pContext) {
		showCount++;
	}
}
