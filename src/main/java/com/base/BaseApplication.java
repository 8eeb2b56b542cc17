/*
 * Starts the app's optional analytics and SDK services, each only when its boolean resource flag
 * is true, then subscribes to the default EventBus. A later UserInfoEvent hands its extra user
 * info to FirebaseManager, but only if Firebase is enabled.
 */
package com.base;

import android.app.Application;

import com.base.analytics.FirebaseManager;
import com.base.analytics.GAManager;
import com.base.analytics.GetExtraUserInfoTask;
import com.base.events.UserInfoEvent;
import com.base.utils.MyLog;
import com.facebook.FacebookSdk;

import de.greenrobot.event.EventBus;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * Initializes Default GoogleAnalytics configuration.
         */
        if(getResources().getBoolean(R.bool.gaTracking_enabled)) {
            GAManager.getGoogleAnalytics(this);
        }

        /**
         * Initializes Firebase.
         */
        if(getResources().getBoolean(R.bool.firebaseEnabled)) {
            FirebaseManager.get(this);
            new GetExtraUserInfoTask(this).execute();
        }

        /**
         * Initializes facebook sdk to use analytics and others
         */
        if(getResources().getBoolean(R.bool.facebook_enabled)) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }

        // Register this object to get events from other components
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * Registration is sticky, so a UserInfoEvent posted before onCreate registered this object is
     * still delivered at registration.
     */
    public void onEvent(UserInfoEvent userInfoEvent) {
        MyLog.d("onEvent UserInfoEvent");
        // Repeats the onCreate flag check, so FirebaseManager is only used when it was set up at
        // startup.
        if(getResources().getBoolean(R.bool.firebaseEnabled)) {
            FirebaseManager.setExtraUserInfo(userInfoEvent.extraUserInfo);
        }
    }
}
