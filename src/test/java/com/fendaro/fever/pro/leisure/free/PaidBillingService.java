/*
 * Plays a Play Store billing service whose purchases are signed with a fresh RSA key pair, so code
 * checking signatures against publicKey() accepts them. Tests put purchase JSON, such as
 * purchaseData builds, into owned; getPurchases adds each one's SKU, data and signature to the
 * parent's empty lists. consumePurchase records each token in consumed and answers 0, success.
 */
package com.fendaro.fever.pro.leisure.free;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.UnpaidBillingService;

import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The tests' billing service, paid: it owns what is put in owned, hands out buy intents and consumes. */
class PaidBillingService extends UnpaidBillingService {
	final KeyPair keys;
	final List<String> owned = new ArrayList<>();
	final List<String> consumed = new CopyOnWriteArrayList<>();

	PaidBillingService() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
	}

	String publicKey() {
		return Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
	}

	static String purchaseData(String sku, String token) {
		// sku and token must hold no quote or backslash, as they go into the JSON unescaped.
		return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\",\"developerPayload\":\"\"}";
	}

	String sign(String data) throws Exception {
		// Signs the platform-default bytes of the data, so the verifier must hash the same bytes;
		// this holds for ASCII data.
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(keys.getPrivate());
		signature.update(data.getBytes());
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		// The action carries the SKU, so "buy coins" and "buy gems" give distinct PendingIntents
		// rather than one reused intent.
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
				new Intent("buy " + sku), PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle bundle = super.getPurchases(apiVersion, packageName, type, continuationToken);
		for (String data : owned) {
			try {
				// The three lists grow together, so index i in each describes the same purchase.
				bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").add(new Purchase(data).getSku());
				bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(data);
				bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add(sign(data));
			} catch (Exception e) {
				// A parse or signing failure fails the test instead of passing as a billing
				// answer.
				throw new AssertionError(e);
			}
		}
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		consumed.add(purchaseToken);
		return 0;
	}
}
