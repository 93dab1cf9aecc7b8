// Stand-in for the Google Mobile Ads SDK (not served): only the members the project calls.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	// The ad service here fills every unit alike.
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdService.request(context, new AdService.Callback() {
			@Override
			public void onFilled() {
				loaded = true;
				listener.onAdLoaded();
			}

			@Override
			public void onFailed(int errorCode) {
				listener.onAdFailedToLoad(errorCode);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		AdService.post(new Runnable() {
			@Override
			public void run() {
				listener.onAdOpened();
				listener.onAdClosed();
			}
		});
	}
}
