// Stand-in for AppLovin's AppLovinAdSize: the ad size constant the game asks for (no ad is ever shown).
package com.applovin.sdk;

public class AppLovinAdSize {
	public static final AppLovinAdSize BANNER = new AppLovinAdSize();

	private AppLovinAdSize() {
	}
}
