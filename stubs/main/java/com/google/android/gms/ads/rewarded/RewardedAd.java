// Stand-in for the Google Mobile Ads SDK (not served): only the members the project calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdService;

public class RewardedAd {
	private final Context context;
	private boolean loaded;

	public RewardedAd(Context context, String adUnitId) {
		this.context = context;
	}

	public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
		AdService.request(context, new AdService.Callback() {
			@Override
			public void onFilled() {
				loaded = true;
				callback.onRewardedAdLoaded();
			}

			@Override
			public void onFailed(int errorCode) {
				callback.onRewardedAdFailedToLoad(errorCode);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** A show while the activity is not resumed (the app is not in the foreground) fails, and the ad is spent. */
	public void show(Activity activity, final RewardedAdCallback callback) {
		loaded = false;
		final boolean foreground = activity.isResumed();
		AdService.post(new Runnable() {
			@Override
			public void run() {
				if (!foreground) {
					callback.onRewardedAdFailedToShow(AdService.ERROR_CODE_APP_NOT_FOREGROUND);
					return;
				}
				callback.onRewardedAdOpened();
				callback.onUserEarnedReward(new RewardItem() {});
				callback.onRewardedAdClosed();
			}
		});
	}
}
