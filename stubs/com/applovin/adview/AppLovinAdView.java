// Stand-in for AppLovin's banner view: an empty View that never finds an ad, so it shows nothing and takes no room.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {
	public AppLovinAdView(final AppLovinSdk pSdk, final AppLovinAdSize pAdSize, final Context pContext) {
		super(pContext);
	}

	/** Finds nothing: there is no ad server. */
	public void loadNextAd() {
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		this.setMeasuredDimension(0, 0);
	}
}
