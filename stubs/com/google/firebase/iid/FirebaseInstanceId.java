/* Stand-in for Firebase (not served by any reachable registry); see README. */
package com.google.firebase.iid;

/** No Firebase project is configured, so there is no token. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}
