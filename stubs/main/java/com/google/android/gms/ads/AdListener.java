// Stand-in for the Google Mobile Ads SDK (not served): only the members the project calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdOpened() {}
	public void onAdClicked() {}
	public void onAdLeftApplication() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdClosed() {}
}
