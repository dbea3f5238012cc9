// Stand-in for Google Mobile Ads (an ad service, not served here): just the members the app calls; it loads nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}

	public void onAdFailedToLoad(int errorCode) {}
}
