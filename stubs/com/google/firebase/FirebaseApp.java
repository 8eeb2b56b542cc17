/* Stand-in for Firebase (not served by any reachable registry); see README. */
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/** No Firebase project is configured, so there is no app. */
public class FirebaseApp {
    public static List<FirebaseApp> getApps(Context context) {
        return Collections.emptyList();
    }
}
