// Stand-in for Google Mobile Ads (an ad service, not served here): just the members the app calls; it loads nothing.
// An interstitial never fills: isLoaded() stays false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener adListener) {}

	public void loadAd(AdRequest adRequest) {}

	public boolean isLoaded() {
		return false;
	}

	public void show() {}
}
