package com.fendaro.fever.pro.leisure.free;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.UnpaidBillingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.measurement.AppMeasurementService;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: does Unity's part on a Robolectric phone with Google Play. It launches MainActivity as
 * Android does, then makes each call of the calls file (-Dunity.calls) as Unity's
 * AndroidJavaObject.Call does, one a line: the method's name and its arguments, split by '|'
 * (long[] written with commas). It prints each call's return value and the UnitySendMessage
 * messages and Firebase events that followed it.
 * Run: mvn -B test -Dtest=UnityHostExample -Dunity.calls=src/test/resources/unity-calls.txt
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class UnityHostExample {

	/** Play services present, the Play Store installed with its billing service (none when null), Firebase's measurement service bound. */
	static void preparePhone(IBinder billingService) throws InterruptedException {
		ShadowGoogleApiAvailability.setStatus(ConnectionResult.SUCCESS);
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication phone = shadowOf(app);
		PackageInfo store = new PackageInfo();
		store.packageName = UnpaidBillingService.PACKAGE;
		store.versionName = "41.2.21";
		shadowOf(app.getPackageManager()).installPackage(store);
		if (billingService != null) {
			phone.setComponentNameAndServiceForBindServiceForIntent(
					new Intent(UnpaidBillingService.BIND_ACTION).setPackage(UnpaidBillingService.PACKAGE),
					new ComponentName(UnpaidBillingService.PACKAGE, "InAppBillingService"), billingService);
		}

		phone.grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.WAKE_LOCK);
		ShadowLog.setLoggable("FA", Log.VERBOSE);
		AppMeasurementService measurement = Robolectric.buildService(AppMeasurementService.class).create().get();
		phone.setComponentNameAndServiceForBindService(new ComponentName(app, AppMeasurementService.class),
				measurement.onBind(new Intent("com.google.android.gms.measurement.START")));
		connectFirebase();
	}

	static boolean firebaseConnected;

	/** Firebase Analytics is one for the whole JVM: its first test waits until it has reached its service. */
	static void connectFirebase() throws InterruptedException {
		if (firebaseConnected) return;
		FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).logEvent("connected", null);
		firebaseConnected = firebaseEvent("connected") != null;
	}

	/** Runs the main looper until the billing and Firebase worker threads have had their time. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(40);
		}
	}

	/** Android starts MainActivity; its start-up billing and ad work is let finish. */
	static MainActivity launch() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return activity;
	}

	/** What reached Unity: "gameObject.method(message)" each. */
	static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) messages.add(item.msg);
		return messages;
	}

	static List<String> firebaseEvents() {
		List<String> events = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
			if (item.msg.startsWith("Logging event: ")) events.add(item.msg.substring("Logging event: ".length()));
		}
		return events;
	}

	/** The app's Firebase event of that name, waited for (its worker thread logs it), or null. */
	static String firebaseEvent(String name) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (String event : firebaseEvents()) if (event.startsWith("origin=app,name=" + name + ",")) return event;
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return null;
	}

	int messagesShown, eventsShown;

	void printNew() {
		List<String> messages = unityMessages(), events = firebaseEvents();
		for (String m : messages.subList(messagesShown, messages.size())) System.out.println("  Unity <- " + m);
		for (String e : events.subList(eventsShown, events.size())) System.out.println("  Firebase " + e);
		messagesShown = messages.size();
		eventsShown = events.size();
	}

	@Test
	public void run() throws Exception {
		preparePhone(new UnpaidBillingService());
		MainActivity activity = launch();
		System.out.println("MainActivity started");
		printNew();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("unity.calls")))) {
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			String[] parts = line.split("\\|", -1);
			String[] args = Arrays.copyOfRange(parts, 1, parts.length);
			Object result = call(activity, parts[0].trim(), args);
			settle();
			System.out.println(line + "  = " + result);
			printNew();
		}
	}

	static Object call(MainActivity activity, String name, String[] args) throws Exception {
		for (Method m : MainActivity.class.getMethods()) {
			if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
			Class<?>[] types = m.getParameterTypes();
			Object[] values = new Object[args.length];
			for (int i = 0; i < args.length; i++) values[i] = convert(types[i], args[i]);
			return m.invoke(activity, values);
		}
		throw new NoSuchMethodException(name + " with " + args.length + " arguments");
	}

	static Object convert(Class<?> type, String arg) {
		if (type == int.class) return Integer.parseInt(arg.trim());
		if (type == long.class) return Long.parseLong(arg.trim());
		if (type == long[].class) {
			String[] items = arg.split(",");
			long[] values = new long[items.length];
			for (int i = 0; i < items.length; i++) values[i] = Long.parseLong(items[i].trim());
			return values;
		}
		return arg;
	}
}
