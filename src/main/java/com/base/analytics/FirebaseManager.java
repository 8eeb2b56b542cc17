/*
 * Wraps a single FirebaseAnalytics instance behind static helpers that log select-content, share,
 * banner-click and interstitial-click events and set user properties. get reads the
 * firebaseEnabled resource flag, creates the instance once and, when a FirebaseApp has been
 * initialised, logs the current instance token. Every send method and setExtraUserInfo checks the
 * shared fireBaseEnabled flag, which only isFirebaseEnabled writes, so nothing is logged until get
 * has run with a Context.
 */
package com.base.analytics;

import android.content.Context;
import android.os.Bundle;

import com.base.R;
import com.base.utils.MyLog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;

public class FirebaseManager {
	/**
	 * Cached copy of the resource flag; it stays false until isFirebaseEnabled is called, and
	 * until then every send method does nothing.
	 */
	private static boolean fireBaseEnabled;
	private static FirebaseAnalytics mFirebaseAnalytics;

	public static boolean isFirebaseEnabled(Context c) {
		// The resource is re-read on every call, so the cached flag follows the current
		// configuration.
		fireBaseEnabled = c.getResources().getBoolean(R.bool.firebaseEnabled);
		return fireBaseEnabled;
	}

	public static FirebaseAnalytics get(Context ctxt) {
		if (!isFirebaseEnabled(ctxt)) {
			return null;
		}
		if (mFirebaseAnalytics == null) {
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctxt);

		}
		// The token is read only when at least one FirebaseApp exists, because FirebaseInstanceId
		// works against an initialised app.
		if (!FirebaseApp.getApps(ctxt).isEmpty()) {
			String token = FirebaseInstanceId.getInstance().getToken();
			MyLog.d("FirebaseInstanceId " + token);
		}
		return mFirebaseAnalytics;
	}

	public static void sendSelectContentEvent(String id, String name, String
			contentType) {
		if (fireBaseEnabled) {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
			bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,
					contentType);
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event
					.SELECT_CONTENT, bundle);
		}

	}

	public static void sendShareEvent(String id, String name, String contentType) {
		if (fireBaseEnabled) {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
			bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
		}

	}

	public static void sendClickBannerEvent(String tag) {
		if (fireBaseEnabled) {
			Bundle bundle = new Bundle();
			// Only the item name is sent, under the custom event name from Event rather than a
			// predefined Firebase event.
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tag);
			mFirebaseAnalytics.logEvent(Event
					.CLICK_BANNER, bundle);
		}
	}

	public static void sendClickInterstitalEvent(String tag) {
		if (fireBaseEnabled) {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tag);
			mFirebaseAnalytics.logEvent(Event
					.CLICK_INTERSTITIAL, bundle);
		}
	}


	/**
	 * Eventos personalizados
	 */
	public static class Event {
		public static final String CLICK_BANNER = "click_banner";
		public static final String CLICK_INTERSTITIAL = "click_interstitial";
	}

	public static void setExtraUserInfo(Map<String, String> extraUserInfo) {
		if (fireBaseEnabled) {
			// Each entry becomes one user property, with the key and value passed through
			// unchanged.
			for (Map.Entry<String, String> entry : extraUserInfo.entrySet()) {
				MyLog.d("setExtraUserInfo " + entry.getKey() + " / " + entry.getValue());
				mFirebaseAnalytics.setUserProperty(entry.getKey(), entry.getValue());
			}
		}
	}


}
