/*
 * Talks to the Play Store in-app billing service through a bound IInAppBillingService. startSetup
 * binds and checks version 3 support; after that, launchPurchaseFlow, queryInventoryAsync and
 * consumeAsync call the service. mAsyncOperation, set by flagStartAsync and cleared by
 * flagEndAsync, allows one operation at a time, and each path clears it before reporting. A
 * purchase completes only when the host passes its activity result to handleActivityResult, which
 * checks the request code, result code, RESPONSE_CODE and signature before building a Purchase.
 * Inventory queries and consumes run on a new thread and report through mActivity.runOnUiThread.
 */
package com.fendaro.fever.pro.leisure.free;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing (Play billing API version 3, item type "inapp") through the Play Store's service.
 * Async work runs off the UI thread, one operation at a time, and reports on the UI thread of the
 * activity given to SetActivity. Every purchase must verify against the base64 RSA public key given
 * to the constructor; one that does not is not granted.
 */
public class IabHelper {
	private static final String TAG = "IabHelper";

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	// The helper's own failures
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_MISSING_TOKEN = -1007;

	/**
	 * Indexed directly by service response codes 0 to 8; getResponseDesc turns to HELPER_DESC for
	 * the negative helper codes.
	 */
	private static final String[] RESPONSE_DESC = {"OK", "User Canceled", "Service Unavailable",
			"Billing Unavailable", "Item unavailable", "Developer Error", "Error", "Item Already Owned",
			"Item not owned"};
	/**
	 * Ordered from -1001 downward, with index = -1001 - code, so -1001 is index 0 and -1007 is
	 * index 6.
	 */
	private static final String[] HELPER_DESC = {"Remote exception", "Bad response received",
			"Purchase signature verification failed", "Send intent failed", "User cancelled",
			"Unknown purchase response", "Missing token"};

	static final String ITEM_TYPE_INAPP = "inapp";
	static final String RESPONSE_CODE = "RESPONSE_CODE";
	static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
	static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}
	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	Context mContext;
	Activity mActivity;
	String mSignatureBase64;
	boolean mDebugLog = false;
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	/**
	 * Name of the running async operation, or null when idle.
	 */
	String mAsyncOperation = null;
	/**
	 * Remembered so handleActivityResult can tell the purchase flow's result apart from other
	 * activity results.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		// ctx is reduced to its application context, which bindService and unbindService then run
		// against.
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void SetActivity(Activity activity) {
		mActivity = activity;
	}

	void logDebug(String msg) {
		if (mDebugLog) Log.d(TAG, msg);
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				// Stays BILLING_UNAVAILABLE (3) when the binder yields no service interface.
				int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
				try {
					if (mService != null)
						response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				logDebug("Billing v3 support: " + response);
				listener.onIabSetupFinished(new IabResult(response,
						response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Error checking for billing v3 support."));
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// When binding fails no onServiceConnected will come, so the listener is answered here at
		// once. Nulling the connection also keeps dispose from unbinding it.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
		}
	}

	public void dispose() {
		// Unbinds only if startSetup bound. Dropping the listener makes handleActivityResult
		// return false for any later result.
		if (mServiceConn != null) mContext.unbindService(mServiceConn);
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}

	synchronized void flagStartAsync(String operation) {
		// A second operation while one runs throws IllegalStateException instead of waiting.
		if (mAsyncOperation != null)
			throw new IllegalStateException("Can't start " + operation + " because " + mAsyncOperation + " is in progress.");
		mAsyncOperation = operation;
		logDebug("Starting async operation: " + operation);
	}

	public synchronized void flagEndAsync() {
		mAsyncOperation = null;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		flagStartAsync("launchPurchaseFlow");
		IabResult result;
		try {
			// Requires the connected service that onServiceConnected stored in mService.
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = getResponseCodeFromBundle(buyIntentBundle);
			// On OK the async flag stays set and the listener is kept until handleActivityResult
			// clears and reports. Every other outcome clears the flag below and reports with a
			// null purchase.
			if (response == BILLING_RESPONSE_RESULT_OK) {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
				mRequestCode = requestCode;
				mPurchaseListener = listener;
				act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			result = new IabResult(response, "Unable to buy item");
		} catch (IntentSender.SendIntentException e) {
			result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
		} catch (RemoteException e) {
			result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
		}
		flagEndAsync();
		listener.onIabPurchaseFinished(result, null);
	}

	/**
	 * Hands the result of the purchase flow to its listener. Returns false when the request code is
	 * not the purchase flow's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Also returns false before any launch or after dispose, because no listener is kept then.
		if (requestCode != mRequestCode || mPurchaseListener == null) return false;
		flagEndAsync();
		Purchase purchase = null;
		IabResult result;
		int response = getResponseCodeFromIntent(data);
		// Checks run in this order, so a cancelled result wins over any code in the intent:
		// RESULT_CANCELED carrying RESPONSE_CODE 1 gives -1005, not 1.
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
		} else if (resultCode != Activity.RESULT_OK) {
			result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
		} else if (data == null) {
			result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB activity result.");
		} else if (response != BILLING_RESPONSE_RESULT_OK) {
			result = new IabResult(response, "Problem purchasing item.");
		} else {
			String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
			String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
			try {
				// A Purchase is built only after the signature verifies, so an unverified purchase
				// reaches the listener as null with -1003.
				if (!verifyPurchase(purchaseData, signature)) {
					result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed.");
				} else {
					purchase = new Purchase(purchaseData);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
				}
			} catch (JSONException e) {
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
			}
		}
		mPurchaseListener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		flagStartAsync("refresh inventory");
		// The blocking service calls run off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				final Inventory inv = new Inventory();
				IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
				try {
					queryPurchases(inv);
				} catch (IabException e) {
					result = e.getResult();
				}
				// Cleared before posting, so the listener may start another operation from inside
				// its callback.
				flagEndAsync();
				final IabResult finalResult = result;
				// Needs SetActivity to have been called, or there is no activity to post to.
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(finalResult, inv);
					}
				});
			}
		}).start();
	}

	// Adds each owned item whose signature verifies, page by page.
	void queryPurchases(Inventory inv) throws IabException {
		String continueToken = null;
		try {
			do {
				// A null token asks for the first page; each later page passes the token from the
				// previous bundle.
				Bundle ownedItems = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
				int response = getResponseCodeFromBundle(ownedItems);
				if (response != BILLING_RESPONSE_RESULT_OK)
					throw new IabException(response, "Error refreshing inventory (querying owned items).");
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
				ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
				// The item list must be present even though only the data and signature lists are
				// read.
				if (!ownedItems.containsKey(RESPONSE_INAPP_ITEM_LIST) || purchaseDataList == null || signatureList == null)
					throw new IabException(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
				// Entries pair by index, signature i with data i. A failed signature skips only
				// that item.
				for (int i = 0; i < purchaseDataList.size(); ++i) {
					if (verifyPurchase(purchaseDataList.get(i), signatureList.get(i)))
						inv.addPurchase(new Purchase(purchaseDataList.get(i)));
					else
						Log.w(TAG, "Purchase signature verification failed. Not adding item.");
				}
				// The loop ends when the token is null or empty.
				continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
			} while (!TextUtils.isEmpty(continueToken));
		} catch (RemoteException e) {
			throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
		} catch (JSONException e) {
			throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
		}
	}

	public void consumeAsync(Purchase purchase, final OnConsumeFinishedListener listener) {
		List<Purchase> purchases = new ArrayList<Purchase>();
		purchases.add(purchase);
		consumeAsync(purchases, new OnConsumeMultiFinishedListener() {
			public void onConsumeMultiFinished(List<Purchase> consumed, List<IabResult> results) {
				// Exactly one purchase went in, so index 0 of each list is its outcome.
				listener.onConsumeFinished(consumed.get(0), results.get(0));
			}
		});
	}

	public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) {
		flagStartAsync("consume");
		new Thread(new Runnable() {
			public void run() {
				final List<IabResult> results = new ArrayList<IabResult>();
				// Consumes one purchase after another; each result sits at its purchase's index,
				// and a failure does not stop the rest.
				for (Purchase purchase : purchases) {
					results.add(consume(purchase));
				}
				flagEndAsync();
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						listener.onConsumeMultiFinished(purchases, results);
					}
				});
			}
		}).start();
	}

	IabResult consume(Purchase purchase) {
		String token = purchase.getToken();
		// Purchase reads the token with optString, so a missing token arrives empty and no service
		// call is made.
		if (TextUtils.isEmpty(token))
			return new IabResult(IABHELPER_MISSING_TOKEN, "Purchase is missing token for sku: " + purchase.getSku());
		try {
			int response = mService.consumePurchase(3, mContext.getPackageName(), token);
			return new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku());
		} catch (RemoteException e) {
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase.getSku());
		}
	}

	// SHA1withRSA over the purchase data with the constructor's key; an empty or bad key verifies nothing.
	boolean verifyPurchase(String signedData, String signature) {
		// Missing data or a missing signature fails at once.
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) return false;
		try {
			// The key is decoded from base64 X.509 form on every call. Any decode, key or
			// signature error is caught below and counts as not verified.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e(TAG, "Signature verification failed: " + e);
			return false;
		}
	}

	public static String getResponseDesc(int code) {
		if (code >= 0 && code < RESPONSE_DESC.length) return RESPONSE_DESC[code];
		// Maps helper codes onto HELPER_DESC, e.g. -1003 gives 2, "Purchase signature verification
		// failed". Code 1 reads "User Canceled" from RESPONSE_DESC, and 12 falls through to
		// "12:Unknown".
		int helper = IABHELPER_REMOTE_EXCEPTION - code;
		if (helper >= 0 && helper < HELPER_DESC.length) return HELPER_DESC[helper];
		return code + ":Unknown";
	}

	// A missing RESPONSE_CODE means OK, as the billing service leaves it out then.
	public int getResponseCodeFromIntent(Intent i) {
		return getResponseCodeFromBundle(i == null ? null : i.getExtras());
	}

	int getResponseCodeFromBundle(Bundle b) {
		// A missing bundle and a missing key both read as OK (0). Any Number is narrowed with
		// intValue, and any other type gives -1002.
		Object o = b == null ? null : b.get(RESPONSE_CODE);
		if (o == null) return BILLING_RESPONSE_RESULT_OK;
		if (o instanceof Number) return ((Number) o).intValue();
		return IABHELPER_BAD_RESPONSE;
	}
}
