package com.mirevik;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Answers each package size request on a thread of its own with the stats a test gives, as the
 * device's service does, and refuses a request for a package in REFUSED as newer systems do.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowPackageSizes extends ShadowApplicationPackageManager {
    /**
     * Static, so entries a test adds stay for later tests in the run unless cleared.
     */
    static final Map<String, PackageStats> STATS = new HashMap<>();
    static final Set<String> REFUSED = new HashSet<>();

    @Implementation
    @Override
    protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
        if (REFUSED.contains(packageName)) {
            // Thrown on the caller's thread before any thread starts, so no observer call follows.
            throw new UnsupportedOperationException("no size for " + packageName);
        }
        // Looked up at request time, not when the reply runs.
        PackageStats stats = STATS.get(packageName);
        // The reply comes on another thread, so a caller must wait for the observer rather than
        // read results right after the call.
        new Thread(() -> {
            try {
                // an unknown name gets empty stats and false, as on a device
                ((IPackageStatsObserver) observer).onGetStatsCompleted(
                        stats != null ? stats : new PackageStats(packageName), stats != null);
            } catch (RemoteException e) {
                // A Runnable cannot throw a checked exception, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }).start();
    }
}
