package com.fendaro.fever.pro.leisure.free;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase, read from the INAPP_PURCHASE_DATA JSON that the billing service signed.
 */
public class Purchase {
	String mSku;
	String mToken;
	String mDeveloperPayload;
	public Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.getString("productId");
		mToken = o.optString("purchaseToken");
		mDeveloperPayload = o.optString("developerPayload");
	}
	public String getSku(){ return mSku; }
	public String getToken(){ return mToken; }
	public String getDeveloperPayload(){ return mDeveloperPayload; }
}
