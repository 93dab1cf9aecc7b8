/*
 * Loads one AdMob unified native ad through AdLoader and, when asked, shows its headline in a view
 * laid over the activity's content. Init stores the activity and starts the first load.
 * createAndLoadNativeAd, its two listener callbacks, _Show, hide and onDestroy all work off the
 * shared isLoading, isLoaded and bShowing flags. Each load result, click and show is reported
 * through the activity's TrackEvent.
 */
package com.fendaro.fever.pro.leisure.free;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Holds one native ad placement. Init must come after setId, as with AdvertisInterstitial.
 */
public class AdvertisNativeAd {
	private UnifiedNativeAd nativeAd;
	private UnifiedNativeAdView adView;
	boolean isLoaded;
	boolean bShowing;
	MainActivity mObjActivity;
	boolean isLoading;
	String strType;
	public void setType(String str){
		strType=str;
	}
	private String AD_UNIT_ID="YOUR_NATIVE_AD_UNIT_ID_1";
	public void setId(String strId){
		AD_UNIT_ID=strId;
	}
	public void Init(MainActivity objActivity){
		mObjActivity=objActivity;
		isLoading=false;
		createAndLoadNativeAd();
	}
	public void createAndLoadNativeAd(){
		try {
			// Keeps a second call from starting a parallel load; only the loaded or failed
			// callback clears the flag.
			if(isLoading)
				return;
			isLoading=true;
			// A new load marks the ad unloaded until its callback fires, so _Show refuses in the
			// meantime.
			isLoaded=false;
			AdLoader adLoader = new AdLoader.Builder(mObjActivity, AD_UNIT_ID)
			.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
				@Override
				public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
					nativeAd=ad;
					isLoaded=true;
					isLoading=false;
					mObjActivity.TrackEvent("ex_Advertise_Native_LoadOn","");
				}
			})
			.withAdListener(new AdListener() {
				@Override
				public void onAdClicked() {
					mObjActivity.TrackEvent("ex_Advertise_Native_Click","");
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					isLoading=false;
					mObjActivity.TrackEvent("ex_Advertise_Native_LoadFail","");
				}
			})
			.build();
			adLoader.loadAd(new AdRequest.Builder().build());
		} catch (Exception e) {
			mObjActivity.TrackEvent("ex_LoadNativeException","");
		}
	}
	public void _Show(){
		if(!isLoaded){
			mObjActivity.TrackEvent("ex_ShowNativeFailed","");
			return;
		}
		// A second show while one is up adds nothing.
		if(bShowing)
			return;
		// A fresh view is built on each show. The headline TextView is registered with
		// setHeadlineView before setNativeAd so the SDK binds it as the headline asset.
		adView = new UnifiedNativeAdView(mObjActivity);
		TextView headline = new TextView(mObjActivity);
		headline.setText(nativeAd.getHeadline());
		adView.addView(headline);
		adView.setHeadlineView(headline);
		adView.setNativeAd(nativeAd);
		// Added on top of the existing content at its own wrap size; hide later detaches it from
		// whatever parent this gives it.
		mObjActivity.addContentView(adView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bShowing=true;
		mObjActivity.TrackEvent("ex_Advertise_Native_Show","");
	}
	public void hide(){
		if(adView != null)
			((ViewGroup) adView.getParent()).removeView(adView);
		adView=null;
		bShowing=false;
	}
	public void onDestroy(){
		hide();
		// Releases the ad and clears isLoaded, so _Show refuses until createAndLoadNativeAd
		// succeeds again.
		if(nativeAd != null)
			nativeAd.destroy();
		nativeAd=null;
		isLoaded=false;
	}
}
