/*
 * Keeps every ad object of the app in three maps keyed by placement name: interstitial, native and
 * rewarded video. Init starts the ads SDK, and _beginInit pairs each name array with the unit-id
 * array at the same index, sets up each ad and starts a 5-second timer. When the timer ends it
 * asks each ad whether it is ready, which reloads the ones that are not, and then restarts itself.
 * onPause cancels the timer and onResume continues it from the time left.
 */
package com.fendaro.fever.pro.leisure.free;

import android.os.CountDownTimer;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

public class AdvertisMgr {
	HashMap<String, AdvertisInterstitial> hashInterstitial = new HashMap<String, AdvertisInterstitial>();
	private String[] InterNameArr={
			"Succ",
			"Fail",
			"SuccSell",
			"SuccPut"
	};
	/**
	 * A name that is not yet in the map gets a new object that is stored and returned. For a name
	 * missing from InterNameArr, that object never had setId or Init called on it.
	 */
	private AdvertisInterstitial getInterstitial(String name)
	{
		if(hashInterstitial.containsKey(name))
			return hashInterstitial.get(name);
		AdvertisInterstitial ad=new AdvertisInterstitial();
		hashInterstitial.put(name, ad);
		return ad;
	}
	/**
	 * Entry i is the unit id for InterNameArr[i]. _beginInit indexes this array with the name
	 * array's length, so both must keep the same length and order.
	 */
	private String[] Inter_UNIT_IDArr={
			"YOUR_INTERSTITIAL_AD_UNIT_ID_1",
			"YOUR_INTERSTITIAL_AD_UNIT_ID_2",
			"YOUR_INTERSTITIAL_AD_UNIT_ID_3",
			"YOUR_INTERSTITIAL_AD_UNIT_ID_4"
	};
	
	HashMap<String, AdvertisNativeAd> hashNativeAd = new HashMap<String, AdvertisNativeAd>();
	private String[] nativeNameArr={
			"Quest",
			"Exit",
			"MainMenu",
			"Loading",
			"AfterSucc",
			"AfterFail"
	};
	/**
	 * Paired by index with nativeNameArr, which needs the same length.
	 */
	private String[] nativeAD_UNIT_IDArr={
			"YOUR_NATIVE_AD_UNIT_ID_1",
			"YOUR_NATIVE_AD_UNIT_ID_2",
			"YOUR_NATIVE_AD_UNIT_ID_3",
			"YOUR_NATIVE_AD_UNIT_ID_4",
			"YOUR_NATIVE_AD_UNIT_ID_5",
			"YOUR_NATIVE_AD_UNIT_ID_6"
	};
	private AdvertisNativeAd getNativeAd(String name)
	{
		if(hashNativeAd.containsKey(name))
			return hashNativeAd.get(name);
		AdvertisNativeAd ad=new AdvertisNativeAd();
		hashNativeAd.put(name, ad);
		return ad;
	}
	
	HashMap<String, AdvertisRewardVideo> hashReward = new HashMap<String, AdvertisRewardVideo>();
	private String[] nameArr={
			"FishingFail",
			"FishingSucc",
	};
	/**
	 * Paired by index with nameArr, which needs the same length.
	 */
	private String[] AD_UNIT_IDArr={
			"YOUR_REWARDED_AD_UNIT_ID_1",
			"YOUR_REWARDED_AD_UNIT_ID_2"
	};
	private AdvertisRewardVideo getVideoObj(String name)
	{
		if(hashReward.containsKey(name))
			return hashReward.get(name);
		AdvertisRewardVideo ad=new AdvertisRewardVideo();
		
		hashReward.put(name, ad);
		return ad;
	}
	/**
	 * Reads the flag only and never starts a load, unlike IsNativeOk.
	 */
	public boolean hasNative(String strType){
		AdvertisNativeAd ad=getNativeAd(strType);
		
		return ad.isLoaded;
	}
	
	public boolean isNativeShowing(String strType){
		AdvertisNativeAd ad=getNativeAd(strType);
		
		return ad.bShowing;
	}
	
	public void beginInit() 
	{
	}
	MainActivity mObjActivity;
	public void Init(MainActivity objActivity) {		
		// The completion listener is empty, so the ad setup in _beginInit runs right after
		// initialization is requested, without waiting for it to finish.
		MobileAds.initialize(objActivity, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		// Must be set before _beginInit, because each ad's Init receives this activity and the
		// timer sweep runs on it.
		mObjActivity=objActivity;
		_beginInit();
	}
	
	public void _beginInit() 
	{
		for (int i = 0; i < nameArr.length; i++) {
			AdvertisRewardVideo ad=getVideoObj(nameArr[i]);
			ad.setId(AD_UNIT_IDArr[i]);
			ad.Init(mObjActivity);
		}
		
		for (int i = 0; i < nativeNameArr.length; i++) {
			AdvertisNativeAd ad=getNativeAd(nativeNameArr[i]);
			ad.setId(nativeAD_UNIT_IDArr[i]);
			ad.setType(nativeNameArr[i]);
			ad.Init(mObjActivity);
		}
		
		for (int i = 0; i < InterNameArr.length; i++) {
			AdvertisInterstitial ad=getInterstitial(InterNameArr[i]);
			ad.setId(Inter_UNIT_IDArr[i]);
			ad.setType(InterNameArr[i]);
			ad.Init(mObjActivity);
		}
		resumeRefresh(REFRESH_INTERVAL_MILLISECONDS);
	}
	public void ShowInterstitial(String strPos){	
		getInterstitial(strPos).Show();
	}
	/**
	 * Returns nothing. It starts a load only when the local isLoaded flag is false, and load
	 * itself ignores the call while a request is in flight.
	 */
	public void IsInterstitialOk(String strPos) {
		AdvertisInterstitial ad=getInterstitial(strPos);
		if(!ad.isLoaded)
			ad.load();
	}
	/**
	 * Reports readiness and, when the ad is not ready, starts a new rewarded load as a side
	 * effect, so each poll is also a retry.
	 */
	public boolean IsVideoOk(String strPos) {
		AdvertisRewardVideo ad=getVideoObj(strPos);
		boolean bIsOK=ad.IsVideoOk();
		if(!bIsOK)
			ad.createAndLoadRewardedAd();
		return bIsOK;
	}
	public boolean IsNativeOk(String strPos) {
		AdvertisNativeAd ad=getNativeAd(strPos);
		boolean bIsOK=ad.isLoaded;
		if(!bIsOK)
			ad.createAndLoadNativeAd();
		
		return bIsOK;
	}
	private static final long REFRESH_INTERVAL_MILLISECONDS = 5000;
    private CountDownTimer countDownTimer;
    /**
     * Stays true from resumeRefresh until onFinish. onPause does not clear it, which lets onResume
     * tell that a countdown was cut short.
     */
    private boolean refreshIsInProgress;
    /**
     * Time left, updated on every 50 ms tick. For example, pausing 1.2 s into a 5000 ms countdown
     * leaves about 3800, and onResume restarts from that value.
     */
    private long timerMilliseconds;
    // Periodically retries loading any ad that is not ready yet.
    private void createTimer(long milliseconds) {
        // Cancel the existing timer, if any.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The 50 ms ticks exist only to record the time left for a later resume.
        countDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerMilliseconds = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Marks the cycle done, runs the readiness sweep on the UI thread and then starts
                // a fresh 5-second cycle, so the loop continues until onPause cancels it.
                refreshIsInProgress = false;
                mObjActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < InterNameArr.length; i++) {
							IsInterstitialOk(InterNameArr[i]);
						}
						for (int i = 0; i < nameArr.length; i++) {
							IsVideoOk(nameArr[i]);
						}
						for (int i = 0; i < nativeNameArr.length; i++) {
							IsNativeOk(nativeNameArr[i]);
						}
					}            	
                });
                resumeRefresh(REFRESH_INTERVAL_MILLISECONDS);
            }            	
        };
    }
    public boolean isWatchAllOver(String strPos){
    	return 	getVideoObj(strPos).isWatchAllOver();
    }
    public void ShowVideo(String strType) {
    	getVideoObj(strType).Show(strType);
	}
    
    public void onResume() {
    	// onPause leaves refreshIsInProgress true, so this restarts the countdown from
    	// timerMilliseconds.
    	if (refreshIsInProgress) {
            resumeRefresh(timerMilliseconds);    
        }
    	for (int i = 0; i < nameArr.length; i++) {
    		AdvertisRewardVideo ad=getVideoObj(nameArr[i]);
    		ad.onResume();
    	}
    }
    /**
     * The only place the timer starts. It replaces any running timer with a new one of the given
     * length.
     */
    private void resumeRefresh(long milliseconds) {
        refreshIsInProgress = true;
        timerMilliseconds = milliseconds;
        createTimer(milliseconds);
        countDownTimer.start();
    }

    /**
     * Cancels the countdown without resetting refreshIsInProgress or timerMilliseconds, and
     * onResume relies on both.
     */
    public void onPause() {
    	if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    	for (int i = 0; i < nameArr.length; i++) {
    		AdvertisRewardVideo ad=getVideoObj(nameArr[i]);
    		ad.onPause();
    	}
    }

    /**
     * Forwards destroy to the rewarded and native objects. AdvertisInterstitial has no onDestroy.
     */
    public void onDestroy() {
    	for (int i = 0; i < nameArr.length; i++) {
    		AdvertisRewardVideo ad=getVideoObj(nameArr[i]);
    		ad.onDestroy();
    	}

    	for (int i = 0; i < nativeNameArr.length; i++) {
    		AdvertisNativeAd ad=getNativeAd(nativeNameArr[i]);
    		ad.onDestroy();
    	}
    }

	public void showNative(String strType) {
		getNativeAd(strType)._Show();	
	}
	
	public void hideNative(String strType) {
		getNativeAd(strType).hide();
	}
}
