/*
 * Hosts the Unity player and bridges the game to Google Play in-app billing, ads, Firebase
 * Analytics, vibration and device-info helpers. The game calls its public methods, and results go
 * back through UnityPlayer.UnitySendMessage to the "preStart" and "UI Root" objects. onCreate
 * builds the helpers, checks Google Play services and starts billing setup through InitPay. Setup
 * runs one at a time under mbInitting and sets mbInit on success, then queries inventory and
 * consumes owned products listed in ListPayStr. A purchase started by GooglePurchase ends in
 * mPurchaseFinishedListener and mConsumeFinishedListener, while cancels and failures from the
 * purchase screen arrive through onActivityResult.
 */
package com.fendaro.fever.pro.leisure.free;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Set at the start of onCreate, so it points at the most recently created instance.
	 */
	public static MainActivity MainActivityInstance;
	private static final String TAG = MainActivity.class.getSimpleName();


	private static boolean islogin = false;
	private static String buoyPrivateKey = null;

	private static String m_strObj;
	private static String m_strExitFunc;
	private static String m_strInitFunc;
	private static String m_strPayFunc;
	
	private AdvertisMgr AdvertisMgrInstance;
	
	IabHelper mHelper;
	/**
	 * Filled by GooglePurchase from its price table, matched by the product's position in ids.
	 */
	float m_fPrice;
	Context mContext = null;
	private FirebaseAnalytics mFirebaseAnalytics;
	private Vibrate m_objClassVibrate;

	static final int RC_REQUEST = 10001;
	/**
	 * Order matters: GooglePurchase picks a price by the same index in its price array, and
	 * InitPay splits this list into ListPayStr for the startup inventory check.
	 */
	private String ids="com.fendaro.fever.pro.leisure.free.iap.price1," +
			"com.fendaro.fever.pro.leisure.free.iap.price2," +
			"com.fendaro.fever.pro.leisure.free.iap.price3," +
			"com.fendaro.fever.pro.leisure.free.iap.price4," +
			"com.fendaro.fever.pro.leisure.free.iap.price5," +
			"com.fendaro.fever.pro.leisure.free.iap.biggift," +
			"com.fendaro.fever.pro.leisure.free.iap.timelimit_nutrition," +
			"com.fendaro.fever.pro.leisure.free.iap.timelimit_mixed," +
			"com.fendaro.fever.pro.leisure.free.iap.timelimit_key," +
			"com.fendaro.fever.pro.leisure.free.iap.timelimit_equip," +
			"com.fendaro.fever.pro.leisure.free.iap.equip1,"+
			"com.fendaro.fever.pro.leisure.free.iap.equip3";

	/**
	 * Holds every id from ids after InitPay, but only the requested id once GooglePurchase
	 * proceeds; mPurchaseFinishedListener compares a finished purchase with entry 0.
	 */
	List<String> ListPayStr = new ArrayList<String>();
	boolean mbGoogleServiceOK = false;
	/**
	 * Becomes true when billing setup succeeds; until then GooglePurchase reports failure and
	 * restarts setup.
	 */
	boolean mbInit = false;
	/**
	 * Guards InitMHelper against starting a second setup while one is pending.
	 */
	boolean mbInitting = false;
	String mStrLastPay = "";
	/**
	 * Setup failure text, shown in the next pay failure message instead of the generic one.
	 */
	String mStrInitErr = "";
	boolean mbSDKCall = false;
	GetSystemInfor m_objGetSystemInfor;
	/**
	 * Last request code seen in onActivityResult; ReplaceVal sends it as the transaction id of
	 * pay_info events.
	 */
	int m_nRequestCode;
	GetAppInfor m_objAppInfor;


	protected void onCreate(Bundle savedInstanceState) {
		MainActivityInstance = this;

		mContext = this;
		
		// finish() only schedules closing, so the rest of onCreate still runs after this check.
		if(!getApplicationContext().getPackageName().equals("com.fendaro.fever.pro.leisure.free"))
		{
			this.finish();
		}

		// A relaunch that only brings the task to front closes this new instance; super.onCreate
		// must still run first, because Android throws if an activity returns from onCreate
		// without calling it.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!= 0)
		{
			super.onCreate(savedInstanceState);
			finish();
			return;
		}

		super.onCreate(savedInstanceState);
		AdvertisMgrInstance = new AdvertisMgr();
		AdvertisMgrInstance.Init(this);
		
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

		if(m_objClassVibrate == null){
			m_objClassVibrate = new Vibrate();
			Vibrator vibrator = (Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);
			m_objClassVibrate.Init(vibrator);
		}

		refreshAd();
		m_objGetSystemInfor = new GetSystemInfor();
		if(m_objGetSystemInfor != null) {
			m_objGetSystemInfor.Init(mContext, this);
		}
		
		m_objAppInfor = new GetAppInfor();
		if(m_objAppInfor != null) {
			m_objAppInfor.Init(this);
		}
		
		Log.d(TAG, "Creating IAB helper.");
		// Cached here; InitPay and GooglePurchase skip billing when it is false.
		mbGoogleServiceOK = IsGooglePlayService();
		if(!mbGoogleServiceOK)
		{
			showToast("GooglePlay Service is unavailable.");
		}

		// Setup starts with an empty key string.
		InitPay("");
	}
	
	/**
	 * Does nothing without Google Play services; otherwise it replaces mHelper, reloads every id
	 * from ids into ListPayStr so the startup inventory query checks all of them, and starts
	 * setup.
	 */
	public void InitPay(String strKey)
	{
		if(mbGoogleServiceOK)
		{
			mHelper = new IabHelper(this, strKey);
			mHelper.enableDebugLogging(false);
			mHelper.SetActivity(this);
			String[] sku = ids.split(",");
			ListPayStr.clear();
			for(int i = 0; i < sku.length;i ++)
			{
				ListPayStr.add(sku[i]);
			}

			InitMHelper();

			Log.d(TAG, "Starting setup.");
		}
	}
	public boolean getGoogleSerivice()
	{
		return mbGoogleServiceOK;
	}
	public boolean getGooglePlayStore()
	{
		if(m_objAppInfor == null) return false;
		// True when GetAppInfor finds the Play Store package; false when that helper is missing.
		return m_objAppInfor.IsAppExist("com.android.vending");
	}
	public String getGooglePlayStoreVersion()
	{
		if(m_objAppInfor == null) return "";
        return m_objAppInfor.GetAppVersion("com.android.vending");
	}

	public String getMathine()
	{
		if(m_objGetSystemInfor == null) return "";
		return m_objGetSystemInfor.GetMathine();
	}

	/**
	 * Version GetAppInfor reports for the com.google.android.instantapps.supervisor package, or ""
	 * when the helper is missing.
	 */
	public String getGooglePlaySerVersion()
	{
		if(m_objAppInfor == null) return "";
        return m_objAppInfor.GetAppVersion("com.google.android.instantapps.supervisor");
	}
	
	/**
	 * mbInitting stays true until the setup callback runs or startSetup throws, so calls in
	 * between return at once.
	 */
	public void InitMHelper()
	{
		if(mbInitting) return;
		mbInitting = true;
		try
		{
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result)
				{
					Log.d(TAG, "Setup finished.");
					mbInitting = false;
		            // mbInit stays false, so the next GooglePurchase shows this text and retries
		            // setup.
		            if (!result.isSuccess()) {
		                mStrInitErr = "Problem setting up in-app billing: " + result;
		                return;
		            }

		            // onDestroy sets mHelper to null; a late callback must not touch a disposed
		            // helper.
		            if (mHelper == null) return;

		            Log.d(TAG, "Setup successful. Querying inventory.");
		            // flagEndAsync is called before each new async billing call here, as
		            // GooglePurchase also does before launchPurchaseFlow.
		            mHelper.flagEndAsync();
		            mHelper.queryInventoryAsync(mGotInventoryListener);
		            // Set as soon as the query starts, not when it finishes, so a purchase may
		            // begin while startup consumption is still running.
		            mbInit = true;
				}
			});
		}
		catch (Exception e)
		{
			mbInitting = false;
			android.util.Log.e("InitHelper", e.toString());
		}
	}

	/**
	 * Metrics height can leave out system bars, so it is replaced by the full display height. API
	 * 14 to 16 use the hidden getRawHeight by reflection, and API 17 and up use getRealSize. If
	 * reflection throws, the metrics value is kept; for example 1794 from metrics may become 1920.
	 */
	public int GetScreenY()
	{
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metric = new DisplayMetrics();
		display.getMetrics(metric);
		int height = metric.heightPixels;  // 屏幕高度（像素）
		int rawHeight = height ;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				rawHeight = (Integer)Display.class.getMethod("getRawHeight").invoke(display);
			}
			catch (Exception ignored) {
			}
		}
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			//新版本的android 系统 可以准确获得高度
			try {
				Point point = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(display, point );

				rawHeight = point.y;

			}
			catch (Exception ignored) {
			}
		}
		return rawHeight;
	}

	/**
	 * Unlike GetScreenY, returns only the metrics width, with no full-display correction.
	 */
	public int GetScreenX()
	{
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metric = new DisplayMetrics();
		display.getMetrics(metric);
		int width = metric.widthPixels;  // 屏幕宽度（像素）
		return width;
	}
	
	public void Vibrate(long ltimeMillis)
	{
		if(m_objClassVibrate == null) return;
		m_objClassVibrate.Vibrate(ltimeMillis);
	}
	
	public void VibratePattern(long[] pattern, int nStartVal)
	{
		if(m_objClassVibrate == null) return;
		m_objClassVibrate.VibratePattern(pattern, nStartVal);
	}
	
	public void Cancel(){
		if(m_objClassVibrate == null) return;
		m_objClassVibrate.Cancel();
	}
	public void Exit(){
		if(mbSDKCall)
		{

			return;
		}

	}
	public void SendVideoSuccMsg(String strTemp) {
		UnityPlayer.UnitySendMessage("preStart", "OnVideoSuccRet", strTemp);
	}

	public void SendDownFailMsg(String strTemp) {
		UnityPlayer.UnitySendMessage("UI Root", "OnFailRet", strTemp);
	}

	public void SendDownSucMsg(String strTemp) {
		UnityPlayer.UnitySendMessage("UI Root", "OnSucRet", strTemp);
	}

	public boolean IsAuthorityRequested(){
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		if(currentVersion < android.os.Build.VERSION_CODES.M) return true;
		return true;
	}

	public boolean IsAuthorityPhoneRequested(){
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		if(currentVersion < android.os.Build.VERSION_CODES.M) return true;
	    return true;
	}

	public void RequestAuthority()
	{

	}

	static boolean bRequestPhone = false;
	public boolean RequestPhoneAuthority(){
		if(bRequestPhone) return false;
		bRequestPhone = true;
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		if(currentVersion < android.os.Build.VERSION_CODES.M) return true;

		return true;
	}

	/**
	 * Each granted storage entry sends OnAuthorityRet, and the loop stops at the first granted
	 * phone-state entry. If both are granted with storage listed first, the message is sent twice.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length; ++i){
			if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				UnityPlayer.UnitySendMessage("UI Root", "OnAuthorityRet", "");
			}
			if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				UnityPlayer.UnitySendMessage("UI Root", "OnAuthorityRet", "");
				break;
			}
		}
	}

	public String getTotalMemory()
	{
		if(m_objGetSystemInfor == null) return "";
		return m_objGetSystemInfor.getTotalMemory();
	}

	public String getMemoryFree()
	{
		if(m_objGetSystemInfor == null) return "";
		return m_objGetSystemInfor.getMemoryFree();
	}
	
	public String getInternalToatalSpace(){
		if(m_objGetSystemInfor == null) return "";
		return m_objGetSystemInfor.getInternalToatalSpace();
	}
 
	public String getExternalStorageSpace()
	{
		if(m_objGetSystemInfor == null) return "";
		return m_objGetSystemInfor.getExternalToatalSpace();
	}
	
	protected void onResume() {
		if(AdvertisMgrInstance != null){AdvertisMgrInstance.onResume();}
		super.onResume();
	}
	
	protected void onPause() {
		if(AdvertisMgrInstance != null){AdvertisMgrInstance.onPause();}
		super.onPause();
	}
	
	/**
	 * The ad manager is released before super.onDestroy and the billing helper after it. mHelper
	 * ends null even if dispose throws, so pending billing listeners return early.
	 */
	protected void onDestroy() {
		Log.d(TAG, "Destroying helper.");
		
		if(AdvertisMgrInstance != null) 
		{
			AdvertisMgrInstance.onDestroy();
			AdvertisMgrInstance = null;
		}
		super.onDestroy();
		
		if (mHelper != null)
		{
			try
			{
				mHelper.dispose();
			}
			catch (Exception e)
			{
				
			}
	        
		}
		mHelper = null;
	}
	
	public void Pay(String strPramas)
	{
		GooglePurchase(strPramas);
	}
	
	/**
	 * Example: "...iap.price3" is index 2 in ids, so m_fPrice becomes 14.99. An id not in ids
	 * leaves m_fPrice unchanged but is still sent to launchPurchaseFlow.
	 */
	public void GooglePurchase(String skus) {
		if (!mbGoogleServiceOK) {
			UnityPlayer.UnitySendMessage("preStart", "OnPayRet",
					"fail:" + FormatRetMsg("Purchase failed: GoogleService not installed."));
			return;
		}
		
		// Parallel to ids: twelve prices for the twelve ids, in the same order.
		float price[] ={0.99f,4.99f,14.99f,49.99f,99.99f,0.99f,0.99f,1.99f,3.99f,29.99f,6.99f,9.99f};
		String[] sku = ids.split(",");
		for(int i = 0; i < sku.length;i ++)
		{
			if (sku[i].equals(skus)) {
				m_fPrice = price[i];
				break;
			}
		}
		// Before setup succeeds, the request is answered with a failure and the sku is kept in
		// mStrLastPay. mbInitting is cleared first so InitMHelper can start again even if an
		// earlier setup never called back.
		if(!mbInit)
		{
			mStrLastPay = skus;
			String strTips = GetConstMsg();
			if(mStrInitErr != null && mStrInitErr != "")
			{
				strTips = FormatRetMsg(mStrInitErr);
			}
			UnityPlayer.UnitySendMessage("preStart", "OnPayRet", "fail:" + strTips);
			mbInitting = false;
			InitMHelper();
			return;
		}
        mStrLastPay = "";
		// Narrowed to the requested sku, so the purchase listener consumes only a purchase of that
		// product.
		ListPayStr.clear();
		ListPayStr.add(skus);
		if (mHelper != null) {
			mHelper.flagEndAsync();
			mHelper.launchPurchaseFlow(this, skus, RC_REQUEST,
					mPurchaseFinishedListener, "");
			Log.e(TAG, "GooglePurchase skus: " + skus);
		}
	}

	/**
	 * cancel true goes to OnFailRet, otherwise to OnFailRet2; every call in this class passes
	 * false.
	 */
	void complainFailRet(String message, boolean cancel) {
		if(!cancel)
			UnityPlayer.UnitySendMessage("preStart", "OnFailRet2", message);
		else
			UnityPlayer.UnitySendMessage("preStart", "OnFailRet", message);
	}
	

	/**
	 * Example: "Setup error" becomes "Setup error==" followed by the fixed help text from
	 * GetConstMsg.
	 */
	String FormatRetMsg(String msg)
	{
		return msg + "==" + GetConstMsg();
	}
	public void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
	}
	
	void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }
    
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Collects the owned purchase of each id in ListPayStr and consumes them in one call. With
        // none owned, onPayToInitEnd runs directly. An exception is only logged, so neither path
        // runs.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complainFailRet("Failed to query inventory: " + result, false);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
            
            try {
            	List<Purchase> myLists = new ArrayList<Purchase>();
            	for (int i = 0; i < ListPayStr.size(); ++i) {
            		Purchase p = inventory.getPurchase(ListPayStr.get(i));
            		if (p != null && verifyDeveloperPayload(p)) {
            			myLists.add(p);
            		}
            	}
            	
            	if(myLists.size() > 0){
            		mHelper.consumeAsync(myLists, onConsumeMultiFinished);
            	}else {
            		onPayToInitEnd();
            	}
            	
            } catch (Exception e) {  
            	
            	Log.d(TAG, "Error consuming consuming sku ");
            }
            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Only a purchase whose sku equals ListPayStr entry 0 is consumed; no success message is
		// sent for any other sku.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase){
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			if (result.isFailure()) {
				complainFailRet("Pay Error purchasing: " + result, false);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}
			
			Log.d(TAG, "Purchase successful.");

			if (mHelper == null) return;
			
			if(purchase.getSku().equals(ListPayStr.get(0)))
			{
				Log.d(TAG, "Purchase is gas. Starting gas consumption.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	
	};
	
	/**
	 * Empty hook, protected so a subclass can override it. It runs after the startup inventory
	 * check, either directly or after multi-consumption ends.
	 */
	protected void onPayToInitEnd() {
	}
	
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // "success" is sent only after consumption, so the same product can be bought again.
            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");
                UnityPlayer.UnitySendMessage("preStart", "OnPayRet", "success");
			} else {
                complainFailRet("Purchase failed while consuming: " + result, false);
            }
        }
    };
    
    IabHelper.OnConsumeMultiFinishedListener onConsumeMultiFinished = new IabHelper.OnConsumeMultiFinishedListener() {
		public void onConsumeMultiFinished(List<Purchase> purchases,List<IabResult> results){
			Log.d(TAG, "Consumption finished. Purchase: " + purchases.size() + ", result: " + results.size());

			if(mHelper == null) return;
			
			// Each failed result sends its own failure message; successes are only logged.
			for (IabResult result : results) {
				if(result.isSuccess()){
					Log.d(TAG, "Consumption successful. Provisioning.");
				}else {
	                complainFailRet("Purchase failed while MultiConsuming: " + result, false);
	            }
			}
			
			Log.d(TAG, "End consumption flow.");

			onPayToInitEnd();
		}
	};
	
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        return true;
    }
	
	/**
	 * Returns before anything else when mHelper is null, so super is not called and m_nRequestCode
	 * is not updated. RESULT_CANCELED is reported as "cancel" when the response code means the
	 * user cancelled, otherwise as a "fail:" message with the help text appended.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mHelper == null) return;
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
		m_nRequestCode = requestCode;
		
		if(resultCode == Activity.RESULT_OK) {

		}
		else if(resultCode == Activity.RESULT_CANCELED) {
			int response = mHelper.getResponseCodeFromIntent(data);

            if (response == IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED) {
                UnityPlayer.UnitySendMessage("preStart", "OnPayRet", "cancel");
            } else {
                String strTips = "Purchase failed: " + IabHelper.getResponseDesc(response);
                UnityPlayer.UnitySendMessage("preStart", "OnPayRet", FormatRetMsg("fail:" + strTips));
            }
		}

		return;
	}

	//For Adjust
	public void Adjust2DayEvent()
	{
		final String strTemp = "y6m0l1"; 	
		AdjustEvent(strTemp);
	}
	//For Adjust
	public void AdjustEvent(final String strTemp) {

	}
	
	/**
	 * Runs on the UI thread. The null check happens when the task runs, so a manager released by
	 * onDestroy in the meantime is skipped.
	 */
	public void showInterstitial(final String strName)
	{
		runOnUiThread(new Runnable(){
            @Override
            public void run(){

            	if(AdvertisMgrInstance != null) AdvertisMgrInstance.ShowInterstitial(strName);
            }
        });
	}
	public void CheckPay() {
	}

	public void disableHomeShowInterstival() {
		if (mbSDKCall)
			return;
	}

	public void showInterstitialGift(final String name) {
		if (mbSDKCall)
			return;
	}

	private void refreshAd() {
		if (mbSDKCall)
			return;
	}

	// 判断是否为初始化之后的第一次事件
	boolean bFirstMap_Info = true;

	int i = 0;

	private void initAdvertisMgr()
	{
		runOnUiThread(new Runnable(){
            @Override
            public void run(){
            	AdvertisMgrInstance.beginInit();
            }
        });

	}
	
	/**
	 * params has the form "key,value;key,value". Example: ("pay_info",
	 * "_transaction_id,x;item_name,gem") logs "ev_pay_info" with transactionid set to
	 * m_nRequestCode as text and itemname set to "gem". Underscores are removed from keys, and a
	 * pair without a comma gets "". An empty params string still adds one entry with an empty key.
	 */
	public void TrackEvent(final String strAction, final String params) {
		if (bFirstMap_Info && strAction.contains("Map_Info")) {
			bFirstMap_Info = false;
			initAdvertisMgr();
		}

		if (strAction.contains("buy_life")) {
			Log.d(TAG, "End consumption flow.");
		}
		if (strAction.contains("AddCash")) {
			Log.d(TAG, "End consumption flow.");
		}

		ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();

		String val = "";
		Bundle bundle = new Bundle();
		String[] vals = params.split(";");
		for (int i = 0; i < vals.length; i++) {
			val = "";
			String[] vs = vals[i].split(",");
			if (vs.length > 1)
				val = vs[1];
			if (IsKey(strAction, vs[0])) {
				val = ReplaceVal();
			}

			String key = vs[0].replaceAll("_", "");
			map.put(key, val);
			bundle.putString(key, val);
		}
		mFirebaseAnalytics.logEvent("ev_" + strAction, bundle);
	}
	//自定义字段
	boolean IsKey(String strTag, String strKey) {
		boolean bRet = false;

		if (strTag.equals("pay_info") && strKey.equals("_transaction_id")) {
			bRet = true;
		}

		return bRet;
	}
	//自定义换成自定义字段
	String ReplaceVal() {
		return Integer.toString(m_nRequestCode);
	}

	public void showVideo(final String strTemp)
	{
		runOnUiThread(new Runnable(){
            @Override
            public void run(){
            	if(AdvertisMgrInstance != null)
            	{
            		AdvertisMgrInstance.ShowVideo(strTemp);
            	}
            }
        });
	}



	/**
	 * Each call also logs a VideoSuc or VideoFail event through TrackEvent.
	 */
	public boolean hasVideo(final String placementId) {
		if(AdvertisMgrInstance != null)
		{
			boolean bRet = AdvertisMgrInstance.IsVideoOk(placementId);
			if (!bRet)
				TrackEvent("VideoFail", "");
			else
				TrackEvent("VideoSuc", "");
			return bRet;
		}
		return false;
	}
	public boolean isWatchAllOver(final String placementId){
		if(AdvertisMgrInstance != null){
			return AdvertisMgrInstance.isWatchAllOver(placementId);
		}
        return false;
	}

	/**
	 * The position and size arguments are not passed on; only strRet reaches the ad manager.
	 */
	public void showNative(int X, int Y, int W, int H, final String strRet)
	{
		runOnUiThread(new Runnable(){
            @Override
            public void run(){
            	if(AdvertisMgrInstance != null) AdvertisMgrInstance.showNative(strRet);
            }
        });
	}
	public void hideNative(final String strRet)
	{
		AdvertisMgrInstance.hideNative(strRet);
	}
	public boolean isNativeShowing(final String placementId)
	{
		return AdvertisMgrInstance.isNativeShowing(placementId);
	}
	
	public boolean hasNative(final String placementId)
	{
		return AdvertisMgrInstance.hasNative(placementId);
	}

	public void showBanner()
	{
		if(mbSDKCall)
		{
			return;
		}
	}
	
	public void hideBanner()
	{
		if(mbSDKCall)
		{
			return;
		}
	}
	
	public void showMore() {
		if(mbSDKCall)
		{
			return;
		}
	}
	
	/**
	 * Uses the first locale of the configuration on API 24 and up, otherwise the single legacy
	 * locale. getDisplayCountry gives the country name in the default locale's language.
	 * ReplaceCountry's result is used instead when it is not empty.
	 */
	public String GetDisplayCountry() {
		String strRet = "";
		if(mContext != null)
		{
			Resources resources = mContext.getResources();
			if(resources != null)
			{
				Configuration configuration = resources.getConfiguration();
				if(configuration != null)
				{
					Locale locale = null;
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
					{
						LocaleList localeList = configuration.getLocales();
						if(localeList != null&& localeList.size() > 0)
						{
							locale = localeList.get(0);
						}
					}
					else {
						locale = configuration.locale;
					}
					
					if(locale != null)
					{
						strRet = locale.getDisplayCountry();
					}
				}
			}
		}
		if(strRet == null || strRet == "")
		{
			return "";
		}
		String strTemp = ReplaceCountry.GetReplaceCountry(strRet);
		if(strTemp != null && strTemp != "")
		{
			return strTemp;
		}
		return strRet;
	}

	/**
	 * Any status other than SUCCESS gives false, whether or not the error is user-recoverable.
	 * With no context yet, it returns true.
	 */
	public boolean IsGooglePlayService() {
		boolean isServiceOK = true;
		if (mContext != null) {
			int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
			if (status != ConnectionResult.SUCCESS) {
				if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
					isServiceOK = false;
				}

				isServiceOK = false;
			}
		}
		return isServiceOK;
	}
	
	/**
	 * Returns msg at once; the toast appears later when the UI thread runs the task.
	 */
	public String showToast(final String msg)
	{
		runOnUiThread(new Runnable(){
            @Override
            public void run() {
		        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
        return msg;
	}
    
	/*下载成功更新提示框*/
	private void showUpdateSuccessDialog() {
	}

	/**
	 * Fixed help text. FormatRetMsg appends it to failure messages, and GooglePurchase sends it
	 * alone when setup has not succeeded and no setup error text is stored.
	 */
	String GetConstMsg()
	{
		return "Purchase Failed. Make sure you are logined in GooglePlay Store that is the latest version.\n\nGet help by support@help.example";
	}
}
