/*
 * Holds the public static store link and ad unit identifiers that the settings screens use for ads
 * and links.
 */
package com.drarotra.photo_ls.wiz;

public class adWizard {
	public static String MORE_APPS_LINK="https://play.google.com/store/apps/developer?id=Example+Apps";
	public static String INTRESTITIAL_AD_PUB_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String BANNER_AD_PUB_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
