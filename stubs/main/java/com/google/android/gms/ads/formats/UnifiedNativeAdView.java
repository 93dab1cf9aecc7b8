// Stand-in for the Google Mobile Ads SDK (not served): only the members the project calls.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
	public UnifiedNativeAdView(Context context) {
		super(context);
	}

	// The SDK registers these for click and impression tracking; there is none here.
	public void setHeadlineView(View view) {
	}

	public void setNativeAd(UnifiedNativeAd ad) {
	}
}
