/*
 * Robolectric tests of MainActivity's interstitial, rewarded-video and native ads. Each test
 * starts from a phone that UnityHostExample prepares with an UnpaidBillingService, launches the
 * activity, runs pending work with settle(), then checks Firebase events, Unity messages and the
 * view tree.
 */
package com.fendaro.fever.pro.leisure.free;

import static com.fendaro.fever.pro.leisure.free.UnityHostExample.firebaseEvent;
import static com.fendaro.fever.pro.leisure.free.UnityHostExample.launch;
import static com.fendaro.fever.pro.leisure.free.UnityHostExample.settle;
import static com.fendaro.fever.pro.leisure.free.UnityHostExample.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class AdsTest {
	ShadowConnectivityManager network;
	NetworkInfo online;

	@Before
	public void preparePhone() throws Exception {
		UnityHostExample.preparePhone(new UnpaidBillingService());
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = shadowOf(connectivity);
		// Kept so a test can remove the network and later restore this same one.
		online = connectivity.getActiveNetworkInfo();
	}

	@Test
	public void interstitialShowsAndReloads() throws Exception {
		MainActivity activity = launch();
		activity.showInterstitial("Succ");
		settle();
		assertNotNull(firebaseEvent("ev_ex_Advertise_Inters_LoadOpen"));
		assertNotNull(firebaseEvent("ev_ex_Advertise_Inters_LoadSuc"));
	}

	@Test
	public void rewardedVideoRewardsThePosition() throws Exception {
		MainActivity activity = launch();
		assertTrue(activity.hasVideo("FishingSucc"));
		assertFalse(activity.isWatchAllOver("FishingSucc"));
		activity.showVideo("FishingSucc");
		settle();
		// A watched video answers the game once, and afterwards only its own position counts as
		// watched.
		assertEquals("[preStart.OnVideoSuccRet(FishingSucc)]", unityMessages().toString());
		assertTrue(activity.isWatchAllOver("FishingSucc"));
		assertFalse(activity.isWatchAllOver("FishingFail"));
		assertTrue("reloaded after closing", activity.hasVideo("FishingSucc"));
	}

	@Test
	public void rewardedVideoThatFailsToShowIsLoadedAgain() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		settle();
		// The show happens while paused, and the game still gets no answer for it.
		controller.pause();
		activity.showVideo("FishingSucc");
		settle();
		controller.resume();
		// The spent ad is no longer offered right after resume; the following settle lets it load
		// again so the second show succeeds.
		assertFalse("the spent ad is not offered", activity.hasVideo("FishingSucc"));
		settle();
		activity.showVideo("FishingSucc");
		settle();
		assertEquals("[preStart.OnVideoSuccRet(FishingSucc)]", unityMessages().toString());
	}

	@Test
	public void nativeAdShowsOverTheGameAndHides() throws Exception {
		MainActivity activity = launch();
		assertTrue(activity.hasNative("Quest"));
		assertFalse(activity.isNativeShowing("Quest"));
		ViewGroup content = activity.findViewById(android.R.id.content);
		activity.showNative(0, 0, 300, 200, "Quest");
		assertTrue(activity.isNativeShowing("Quest"));
		assertFalse(activity.isNativeShowing("Exit"));
		View shown = content.getChildAt(content.getChildCount() - 1);
		assertTrue(shown instanceof UnifiedNativeAdView);
		// The ad view's first child is the headline TextView that _Show adds, with its text taken
		// from the loaded ad.
		assertEquals("Ad: YOUR_NATIVE_AD_UNIT_ID_1", ((TextView) ((ViewGroup) shown).getChildAt(0)).getText().toString());
		activity.hideNative("Quest");
		assertFalse(activity.isNativeShowing("Quest"));
		// hide detaches the view from the content frame.
		assertNull(shown.getParent());
	}

	@Test
	public void refreshReloadsEveryFiveSecondsWhileResumed() throws Exception {
		// With no network at setup, nothing loads at first.
		network.setActiveNetworkInfo(null);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		settle();
		assertFalse(activity.hasNative("Quest"));

		controller.pause();
		network.setActiveNetworkInfo(online);
		// Ten seconds pass with the network back but the activity paused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse("no refresh while paused", activity.hasNative("Quest"));

		controller.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(activity.hasNative("Quest"));
		// 4.9 s after resume nothing has loaded, and by 5.1 s the ad is there, which brackets a
		// five-second refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(activity.hasNative("Quest"));
		// Firebase left its service while the clock ran; this waits until it is back.
		assertNotNull(firebaseEvent("ev_ex_Advertise_Native_LoadOn"));
	}
}
