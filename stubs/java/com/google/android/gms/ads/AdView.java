// Stand-in for Google Mobile Ads (an ad service, not served here): just the members the app calls; it loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {}

	public void setAdUnitId(String adUnitId) {}

	public void loadAd(AdRequest adRequest) {}
}
