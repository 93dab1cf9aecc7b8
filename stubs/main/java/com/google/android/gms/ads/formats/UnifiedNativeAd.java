// Stand-in for the Google Mobile Ads SDK (not served): only the members the project calls.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
	private String headline;

	public UnifiedNativeAd(String adUnitId) {
		headline = "Ad: " + adUnitId;
	}

	public String getHeadline() {
		return headline;
	}

	public void destroy() {
		headline = null;
	}

	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}
}
