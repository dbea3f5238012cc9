// Stand-in for Google Mobile Ads (an ad service, not served here): just the members the app calls; it loads nothing.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
