/*
 * On a background thread, gathers the connection type, the SIM country joined to the network
 * operator, and the advertising id. It stores them in a map under the CONNECTION, OPERATOR and
 * AAID keys and posts that map as a sticky UserInfoEvent on the default EventBus. Because the
 * event is sticky, subscribers that register later still receive it.
 */
package com.base.analytics;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;

import com.base.events.UserInfoEvent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Map;

/**
 * Obtiene información adicional
 */
public class GetExtraUserInfoTask extends AsyncTask<Void, Void, Void> {

	public static final String CONNECTION = "CONNECTION";
	public static final String OPERATOR = "OPERATOR";
	public static final String AAID = "AAID";
	private final Application app;

	public GetExtraUserInfoTask(Application app) {
		this.app = app;
	}

	@Override
	protected Void doInBackground(Void... params) {

		Map<String, String> extraUserInfo = new ArrayMap<>();
		//CONNECTION_TYPE
		ConnectivityManager mConnectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		String activeConType = "NONE";
		// With no active network the value stays NONE. Otherwise every mobile variant maps to 3G;
		// Wi-Fi, WiMAX, Bluetooth, Ethernet and VPN map to WIFI; and any other type maps to NONE.
		if (mConnectivityManager.getActiveNetworkInfo() != null) {
			switch (mConnectivityManager.getActiveNetworkInfo().getType()) {

				case ConnectivityManager.TYPE_MOBILE:
				case ConnectivityManager.TYPE_MOBILE_DUN:
				case ConnectivityManager.TYPE_MOBILE_HIPRI:
				case ConnectivityManager.TYPE_MOBILE_MMS:
				case ConnectivityManager.TYPE_MOBILE_SUPL:
					activeConType = "3G";
					break;

				case ConnectivityManager.TYPE_WIMAX:
				case ConnectivityManager.TYPE_WIFI:
				case ConnectivityManager.TYPE_BLUETOOTH:
				case ConnectivityManager.TYPE_ETHERNET:
				case ConnectivityManager.TYPE_VPN:
					activeConType = "WIFI";
					break;

				default:
					activeConType = "NONE";
					break;
			}

		}
		extraUserInfo.put(CONNECTION, activeConType);
		//OPERATOR

		TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty operator name becomes UNKNOWN, but an empty SIM country is kept as is. For
		// example, SIM country es with no operator name gives ES_UNKNOWN.
		String NetworkOperatorName = manager.getNetworkOperatorName().toUpperCase();
		if (NetworkOperatorName.isEmpty()) {
			NetworkOperatorName = "UNKNOWN";
		}
		String simCountryIso = manager.getSimCountryIso().toUpperCase();

		String operatorCompleto = simCountryIso + "_" + NetworkOperatorName;
		extraUserInfo.put(OPERATOR, operatorCompleto);

		//AAID
		try {
			// If the advertising id lookup throws, the AAID key is left out and the event is still
			// posted with the other two entries.
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(app);
			String aaid = adInfo.getId();
			extraUserInfo.put(AAID, aaid);
		} catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}
		EventBus.getDefault().postSticky(new UserInfoEvent(extraUserInfo));
		return null;
	}


}
