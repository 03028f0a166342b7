// Stand-in for Google Mobile Ads' InterstitialAd: loadAd never loads an ad, so isLoaded() stays false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	/** How many times any InterstitialAd's {@link #loadAd(AdRequest)} was called (never reset by the stand-in). */
	public static int loadRequests;

	private String mAdUnitId;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
		this.mAdUnitId = pAdUnitId;
	}

	public void loadAd(final AdRequest pAdRequest) {
		loadRequests++;
	}

	public boolean isLoaded() {
		return false;
	}

	/** Nothing is loaded, so nothing is shown. */
	public void show() {
	}
}
