package com.mirevik;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.HashMap;
import java.util.Map;

/** Answers each package size request at once with the stats a test gives, as the device's service does. */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowPackageSizes extends ShadowApplicationPackageManager {
    static final Map<String, PackageStats> STATS = new HashMap<>();

    @Implementation
    @Override
    protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
        PackageStats stats = STATS.get(packageName);
        try {
            // an unknown name gets empty stats and false, as on a device
            ((IPackageStatsObserver) observer).onGetStatsCompleted(
                    stats != null ? stats : new PackageStats(packageName), stats != null);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
