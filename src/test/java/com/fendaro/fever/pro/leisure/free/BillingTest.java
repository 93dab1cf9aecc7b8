/*
 * Robolectric tests of the purchase path through MainActivity and IabHelper, run against a
 * PaidBillingService that signs purchase data with its own key and records consumed tokens.
 * startPaid prepares the phone with that service, launches the activity, then passes the service's
 * public key to InitPay so its signatures verify. Results go back through callOnActivityResult
 * with RC_REQUEST and are checked in the service's consumed list and in the Unity messages.
 */
package com.fendaro.fever.pro.leisure.free;

import static com.fendaro.fever.pro.leisure.free.UnityHostExample.launch;
import static com.fendaro.fever.pro.leisure.free.UnityHostExample.settle;
import static com.fendaro.fever.pro.leisure.free.UnityHostExample.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.UnpaidBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class BillingTest {
	static final String SKU = "com.fendaro.fever.pro.leisure.free.iap.price1";

	PaidBillingService paid;

	MainActivity startPaid() throws Exception {
		paid = new PaidBillingService();
		UnityHostExample.preparePhone(paid);
		MainActivity activity = launch();
		activity.InitPay(paid.publicKey());
		settle();
		return activity;
	}

	/**
	 * Builds the extras that handleActivityResult reads: response 0, the purchase JSON and its
	 * signature.
	 */
	Intent purchaseResult(String data, String signature) {
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", signature);
	}

	@Test
	public void setUpConsumesOwnedItemsThatVerify() throws Exception {
		paid = new PaidBillingService();
		paid.owned.add(PaidBillingService.purchaseData(SKU, "owned-token"));
		UnityHostExample.preparePhone(paid);
		MainActivity activity = launch();
		// Before InitPay, billing is set up but the owned item is not consumed.
		assertTrue("set up with the empty key", activity.mbInit);
		assertTrue("nothing verifies against the empty key", paid.consumed.isEmpty());

		activity.InitPay(paid.publicKey());
		settle();
		// With the service's key in place the owned item verifies and its token is consumed, and
		// the game hears nothing about it.
		assertEquals("[owned-token]", paid.consumed.toString());
		assertTrue(unityMessages().isEmpty());
	}

	@Test
	public void buyConsumesAndAnswersSuccess() throws Exception {
		MainActivity activity = startPaid();
		activity.Pay(SKU);
		// Pay has launched the buy intent under RC_REQUEST.
		assertEquals(MainActivity.RC_REQUEST, shadowOf(activity).getLastIntentSenderRequest().requestCode);

		String data = PaidBillingService.purchaseData(SKU, "buy-token");
		shadowOf(activity).callOnActivityResult(MainActivity.RC_REQUEST, Activity.RESULT_OK,
				purchaseResult(data, paid.sign(data)));
		settle();
		assertEquals("[buy-token]", paid.consumed.toString());
		assertEquals("[preStart.OnPayRet(success)]", unityMessages().toString());
	}

	@Test
	public void cancelledOrUnverifiedPurchaseIsNotGranted() throws Exception {
		MainActivity activity = startPaid();
		activity.Pay(SKU);
		// RESULT_CANCELED is checked before RESPONSE_CODE, so this reports a cancel rather than
		// response 1.
		shadowOf(activity).callOnActivityResult(MainActivity.RC_REQUEST, Activity.RESULT_CANCELED,
				new Intent().putExtra("RESPONSE_CODE", IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED));
		settle();
		assertTrue(unityMessages().contains("preStart.OnPayRet(cancel)"));

		activity.Pay(SKU);
		String data = PaidBillingService.purchaseData(SKU, "forged-token");
		shadowOf(activity).callOnActivityResult(MainActivity.RC_REQUEST, Activity.RESULT_OK,
				purchaseResult(data, paid.sign(PaidBillingService.purchaseData(SKU, "other-token"))));
		settle();
		assertTrue(paid.consumed.isEmpty());
		assertFalse(unityMessages().contains("preStart.OnPayRet(success)"));
		assertTrue(unityMessages().get(unityMessages().size() - 1).contains("Purchase signature verification failed"));
	}

	@Test
	public void buyFailsBeforeBillingIsSetUpAndRetriesSetUp() throws Exception {
		// With no billing service, setup fails at launch; a working service is installed before
		// Pay, and the first Pay reports the setup failure with code 3 as "Billing Unavailable".
		UnityHostExample.preparePhone(null);
		MainActivity activity = launch();
		UnityHostExample.preparePhone(new UnpaidBillingService());
		activity.Pay(SKU);
		assertTrue(unityMessages().get(0).startsWith(
				"preStart.OnPayRet(fail:Problem setting up in-app billing: Error checking for billing v3 support.:Billing Unavailable=="));

		settle();
		activity.Pay(SKU);
		// After settle, setup has succeeded, so Pay reaches getBuyIntent. The text shows the
		// unpaid service answered with response 1, described as "User Canceled".
		assertEquals("preStart.OnFailRet2(Pay Error purchasing: Unable to buy item:User Canceled)", unityMessages().get(1));
	}
}
