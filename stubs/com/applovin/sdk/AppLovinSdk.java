// Stand-in for the AppLovin SDK entry point: there is no ad server; it shows nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	private static AppLovinSdk sInstance;

	private AppLovinSdk() {
	}

	public static synchronized AppLovinSdk getInstance(final Context pContext) {
		if (sInstance == null) {
			sInstance = new AppLovinSdk();
		}
		return sInstance;
	}

	/** Does nothing: there is no ad server to contact. */
	public static void initializeSdk(final Context pContext) {
	}
}
