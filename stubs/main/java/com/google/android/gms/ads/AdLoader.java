// Stand-in for the Google Mobile Ads SDK (not served): only the members the project calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
	private final Builder builder;

	private AdLoader(Builder builder) {
		this.builder = builder;
	}

	public void loadAd(AdRequest request) {
		AdService.request(builder.context, new AdService.Callback() {
			@Override
			public void onFilled() {
				// The ad is built locally, with the headline "Ad: " plus the unit id, unlike the
				// SDK, whose ads come from its ad server.
				builder.nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(builder.adUnitId));
			}

			@Override
			public void onFailed(int errorCode) {
				builder.adListener.onAdFailedToLoad(errorCode);
			}
		});
	}

	public static class Builder {
		final Context context;
		final String adUnitId;
		UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
		AdListener adListener;

		public Builder(Context context, String adUnitId) {
			this.context = context;
			this.adUnitId = adUnitId;
		}

		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
			nativeListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
