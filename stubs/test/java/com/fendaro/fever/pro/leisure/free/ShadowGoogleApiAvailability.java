// Stand-in for the phone's Google Play services: a Robolectric shadow of GoogleApiAvailability that
// answers whether the phone has them, as set by setStatus (a ConnectionResult code).
package com.fendaro.fever.pro.leisure.free;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
	private static int status = ConnectionResult.SUCCESS;

	public static void setStatus(int connectionResult) {
		status = connectionResult;
	}

	@Implementation
	protected int isGooglePlayServicesAvailable(Context context) {
		return status;
	}

	@Implementation
	protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
		return status;
	}
}
