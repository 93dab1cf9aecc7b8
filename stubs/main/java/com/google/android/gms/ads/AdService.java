// Stand-in for the Google Mobile Ads SDK (not served): only the members the project calls.
// The ad service: a request is filled on the main thread after the call returns, or fails with
// ERROR_CODE_NETWORK_ERROR when the device has no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdService {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

	public interface Callback {
		void onFilled();
		void onFailed(int errorCode);
	}

	public static void request(Context context, final Callback callback) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean online = network != null && network.isConnected();
		post(new Runnable() {
			@Override
			public void run() {
				if (online) callback.onFilled();
				else callback.onFailed(ERROR_CODE_NETWORK_ERROR);
			}
		});
	}

	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
