/*
 * Wraps one rewarded video unit. Init stores the activity and starts a load;
 * createAndLoadRewardedAd builds a new RewardedAd for each request; Show plays it with a callback
 * that records a full watch and passes the placement to the activity. Closing the video starts the
 * next load, so one object is reused across plays. isLoading prevents overlapping requests and is
 * cleared by either load callback.
 */
package com.fendaro.fever.pro.leisure.free;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdvertisRewardVideo {
	boolean isLoaded;
	MainActivity mObjActivity;
	boolean isLoading;
	private RewardedAd mRewardedVideoAd;
	private String AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
	public void setId(String strId) {
		AD_UNIT_ID=strId;
	}
	public void Init(MainActivity objActivity) {
		mObjActivity = objActivity;
		isLoading = false;
		createAndLoadRewardedAd();
	}

	public void createAndLoadRewardedAd() {
		try {
			if (isLoading)
				return;
			isLoaded = false;
			isLoading = true;
			// Each request gets a new RewardedAd, and onRewardedAdClosed replaces the ad just
			// shown by calling this method again.
			mRewardedVideoAd = new RewardedAd(mObjActivity,AD_UNIT_ID);

			RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

				@Override
				public void onRewardedAdLoaded() {
					isLoading = false;
					isLoaded = true;
					mObjActivity.TrackEvent("ex_Advertise_Video_LoadSuc", "");
				}

				@Override
				public void onRewardedAdFailedToLoad(int errorCode) {
					isLoading = false;
					isLoaded = false;
					mObjActivity.TrackEvent("ex_Advertise_Video_LoadFail", "");
				}
			};
			mRewardedVideoAd.loadAd(new AdRequest.Builder().build(),
					adLoadCallback);
		} catch (Exception e) {
			mObjActivity.TrackEvent("ex_VideoException", "");
		}
	}
	/**
	 * The callbacks read this field when they fire, not when Show was called, so a later Show with
	 * another placement changes the name they report.
	 */
	String m_strPos;
	public void Show(String strPos) {
		m_strPos=strPos;
		// Does nothing when the ad is not loaded. Callers can check IsVideoOk first, which also
		// triggers a reload.
		if (mRewardedVideoAd.isLoaded()) {
			RewardedAdCallback adCallback = new RewardedAdCallback() {
				@Override
				public void onRewardedAdOpened() {
					mObjActivity.TrackEvent("ex_Advertise_Video_Opened_"+m_strPos, "");
				}

				@Override
				public void onRewardedAdClosed() {
					mObjActivity.TrackEvent("ex_Advertise_Video_Closed", "");
					createAndLoadRewardedAd();
				}

				@Override
				public void onUserEarnedReward(RewardItem reward) {
					// Set before SendVideoSuccMsg, so isWatchAllOver already returns true while
					// the activity handles the message.
					bIsWatchOver=true;
					mObjActivity.TrackEvent("ex_Advertise_EarnedReward_"+m_strPos, "");
					mObjActivity.SendVideoSuccMsg(m_strPos);
				}

				@Override
				public void onRewardedAdFailedToShow(int errorCode) {
					// Clears readiness but starts no load here. The manager's timer sweep calls
					// IsVideoOk, and that call starts the reload.
					isLoaded = false;
					mObjActivity.TrackEvent("ex_Advertise_FailShow", "");
				}
			};
			
			// Reset before each show, so a video closed before the reward reads as not watched.
			bIsWatchOver=false;
			mRewardedVideoAd.show(mObjActivity, adCallback);						
		}
	}
	
	boolean bIsWatchOver;
	public boolean isWatchAllOver() {
		return bIsWatchOver;
	}
		
	public boolean IsVideoOk() {
		return isLoaded;
	}

	public void onResume() {
	}
	
	public void onPause() {
	}

	public void onDestroy() {
	}

}
