/*
 * Receives Firebase instance-id token refreshes and only writes the new token to the debug log;
 * the token is not stored here.
 */
package com.base.analytics;

import com.base.utils.MyLog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

	@Override
	public void onTokenRefresh() {
		// Get updated InstanceID token.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		MyLog.d("Refreshed token: " + refreshedToken);

	}
}
