/*
 * Wraps one interstitial ad unit: Init creates the ad with the unit id from setId, attaches a
 * listener that reports each lifecycle event through the activity's TrackEvent, and starts the
 * first load. The isLoading and isLoaded flags are shared by load, Show and the listener
 * callbacks. setId must therefore run before Init, and Init before load or Show. Closing a shown
 * ad starts the next load, so one object serves repeated shows.
 */
package com.fendaro.fever.pro.leisure.free;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdvertisInterstitial {
	private InterstitialAd interstitialAd;
	boolean isLoaded;
	MainActivity mObjActivity;
	boolean isLoading;
	String strType;
	public void setType(String str){
		strType=str;
	}
	private String AD_UNIT_ID="YOUR_INTERSTITIAL_AD_UNIT_ID_1";
	public void setId(String strId){
		AD_UNIT_ID=strId;	
	}
	public void Init(MainActivity objActivity){
		mObjActivity=objActivity;
		interstitialAd = new InterstitialAd(mObjActivity);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mObjActivity.TrackEvent("ex_Advertise_Inters_LoadOn","");
				isLoaded=true;
				isLoading=false;
			}
			@Override
			public void onAdOpened() {
				mObjActivity.TrackEvent("ex_Advertise_Inters_LoadOpen","");
			}
			@Override
			public void onAdClicked() {
				mObjActivity.TrackEvent("ex_Advertise_Inters_Click","");
			}
			@Override
			public void onAdLeftApplication() {
				mObjActivity.TrackEvent("ex_Advertise_Inters_Left","");
			}
		
			@Override
			public void onAdFailedToLoad(int errorCode) {
				isLoading=false;
				mObjActivity.TrackEvent("ex_Advertise_Inters_LoadFail","");
			}
			@Override
			public void onAdClosed() {
				mObjActivity.TrackEvent("ex_Advertise_Inters_LoadSuc","");
				load();
			}
		});
		isLoading=false;
		load();
	}
	public void load(){
			try {
				
			// isLoading blocks a second request until onAdLoaded or onAdFailedToLoad clears it. A
			// failed load leaves isLoaded false, so a later Show or load call can retry.
			if(isLoading)
				return;
			isLoading=true;
			isLoaded=false;
			interstitialAd.loadAd(new AdRequest.Builder()
			.build());
			} catch (Exception e) {
				mObjActivity.TrackEvent("ex_LoadInterException","");
			}
	}
	public void Show(){	
		try {
		// Showing needs both the local flag and the SDK's own isLoaded. When the local flag is
		// false, Show logs the miss and requests a load instead of showing.
		if(isLoaded){
			 if (interstitialAd.isLoaded()) {
				 interstitialAd.show();
		    }	
		}
		else{
			mObjActivity.TrackEvent("ex_ShowInterFailed","");
			load();
		}
		} catch (Exception e) {		
			mObjActivity.TrackEvent("ex_ShowInterException","");
		}
	}	
}
