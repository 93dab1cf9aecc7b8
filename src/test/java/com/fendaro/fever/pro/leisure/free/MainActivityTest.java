/*
 * Robolectric tests of MainActivity's other bridges to the game: start-up with and without Play
 * services, screen size, Firebase events, vibration, device and storage info, country names,
 * permissions and toasts. Each test first prepares the phone with an UnpaidBillingService. Play
 * services status comes from ShadowGoogleApiAvailability, which one test sets to SERVICE_MISSING
 * before launching.
 */
package com.fendaro.fever.pro.leisure.free;

import static com.fendaro.fever.pro.leisure.free.UnityHostExample.firebaseEvent;
import static com.fendaro.fever.pro.leisure.free.UnityHostExample.launch;
import static com.fendaro.fever.pro.leisure.free.UnityHostExample.unityMessages;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Vibrator;

import com.android.vending.billing.UnpaidBillingService;
import com.google.android.gms.common.ConnectionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class MainActivityTest {
	@Before
	public void preparePhone() throws Exception {
		UnityHostExample.preparePhone(new UnpaidBillingService());
	}

	@Test
	public void startsWithPlayServicesAndSetsUpBilling() throws Exception {
		MainActivity activity = launch();
		assertFalse(activity.isFinishing());
		assertTrue(activity.getGoogleSerivice());
		assertTrue(activity.mbInit);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void broughtToFrontFinishes() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// Built with create() only, from an intent flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).create().get();
		// Android's ActivityThread throws SuperNotCalledException when onCreate leaves this false.
		assertTrue(ReflectionHelpers.<Boolean>getField(activity, "mCalled"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startsWithoutPlayServices() throws Exception {
		// Set before launch, so start-up shows the unavailable toast and a later Pay fails without
		// reaching billing.
		ShadowGoogleApiAvailability.setStatus(ConnectionResult.SERVICE_MISSING);
		MainActivity activity = launch();
		assertEquals("GooglePlay Service is unavailable.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.getGoogleSerivice());
		activity.Pay("com.fendaro.fever.pro.leisure.free.iap.price1");
		assertTrue(unityMessages().get(0).startsWith("preStart.OnPayRet(fail:Purchase failed: GoogleService not installed.=="));
	}

	@Test
	@Config(qualifiers = "w400dp-h700dp-mdpi")
	public void screenSize() throws Exception {
		MainActivity activity = launch();
		// At mdpi one dp is one pixel, so the 400 by 700 dp qualifiers give 400 and 700.
		assertEquals(400, activity.GetScreenX());
		assertEquals(700, activity.GetScreenY());
	}

	@Test
	public void trackEventLogsToFirebaseWithTheLastRequestCode() throws Exception {
		MainActivity activity = launch();
		// Only the request code 1234 matters here; the data is null.
		shadowOf(activity).callOnActivityResult(1234, Activity.RESULT_OK, null);
		activity.TrackEvent("pay_info", "_transaction_id,unused;item_name,gold");
		String event = firebaseEvent("ev_pay_info");
		// Pairs are split on ';' and keys from values on ','. The expected event has underscores
		// dropped from the keys and takes the transaction id from the last request code 1234, not
		// "unused".
		assertTrue(event, event.contains("itemname=gold") && event.contains("transactionid=1234"));
	}

	@Test
	public void vibration() throws Exception {
		MainActivity activity = launch();
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		activity.Vibrate(200);
		assertEquals(200, vibrator.getMilliseconds());
		activity.VibratePattern(new long[] {0, 100, 200, 300}, 1);
		assertArrayEquals(new long[] {0, 100, 200, 300}, vibrator.getPattern());
		assertEquals(1, vibrator.getRepeat());
		activity.Cancel();
		assertTrue(vibrator.isCancelled());

		activity.VibratePattern(new long[] {0, 50}, 2);
		// Repeat index 2 is outside the two-entry pattern.
		assertTrue("a repeat past the pattern vibrates nothing", vibrator.isCancelled());
	}

	@Test
	public void deviceInfo() throws Exception {
		ShadowBuild.setManufacturer("Maker");
		ShadowBuild.setModel("M1");
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 2_000_000_000L;
		// The data directory reports 1,000,000 total blocks, 0 free and 250,000 available.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 0, 250_000);
		MainActivity activity = launch();
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

		assertEquals("Maker;M1;15", activity.getMathine());
		assertTrue(activity.getGooglePlayStore());
		assertEquals("41.2.21", activity.getGooglePlayStoreVersion());
		assertEquals("", activity.getGooglePlaySerVersion());
		assertTrue(activity.getTotalMemory(), activity.getTotalMemory().matches("[\\d.]+ [KMGT]?B"));
		assertEquals("2.00 GB", activity.getMemoryFree());
		// With the 4096-byte block size of Robolectric's StatFs shadow, 4,096,000,000 bytes read
		// "4.10 GB" and 1,024,000,000 read "1.02 GB". Free memory of 2,000,000,000 reads "2.00
		// GB", so units step by 1000 with two decimals.
		assertEquals("4.10 GB", activity.getInternalToatalSpace());
		assertEquals("1.02 GB", activity.getExternalStorageSpace());
	}

	@Test
	@Config(qualifiers = "hy-rAM")
	public void displayCountryMapped() throws Exception {
		MainActivity activity = launch();
		assertEquals("亚美尼亚", activity.GetDisplayCountry());
		// The qualifiers change on the same activity, and the next call reflects the new locale.
		RuntimeEnvironment.setQualifiers("km-rKH");
		assertEquals("柬埔寨", activity.GetDisplayCountry());
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void displayCountryUnmapped() throws Exception {
		assertEquals("日本", launch().GetDisplayCountry());
	}

	@Test
	public void permissionsAnswerUnity() throws Exception {
		MainActivity activity = launch();
		assertTrue(activity.IsAuthorityRequested());
		assertTrue(activity.IsAuthorityPhoneRequested());
		assertTrue(activity.RequestPhoneAuthority());
		// The phone permission request returns true the first time and false after that.
		assertFalse("asked once only", activity.RequestPhoneAuthority());
		activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		// A denied result sends the game nothing.
		assertTrue(unityMessages().isEmpty());
		activity.onRequestPermissionsResult(1,
				new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		// Two granted permissions produce two answers.
		assertEquals("[UI Root.OnAuthorityRet(), UI Root.OnAuthorityRet()]", unityMessages().toString());
	}

	@Test
	public void toast() throws Exception {
		MainActivity activity = launch();
		// showToast returns the text it shows.
		assertEquals("Hello", activity.showToast("Hello"));
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
	}
}
