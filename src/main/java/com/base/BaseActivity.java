package com.base;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.base.dialogs.ConfirmExitDialogFragment;
import com.facebook.appevents.AppEventsLogger;

import org.apache.commons.lang3.ArrayUtils;

public abstract class BaseActivity extends AppCompatActivity implements ConfirmExitDialogFragment.ConfirmExitDialogListener {
    private static final String FRAGMENT_CONFIRM_EXIT = "fragment_confirm_exit";

    /**
     * The permissions request code.
     */
    protected static final int REQUEST_PERMISSIONS = 1;

    /**
     * Activation here and deactivation in onPause read the same flag, so the calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Activate app event to calculate installs ads with facebook.
        if (getResources().getBoolean(R.bool.facebook_enabled)) {
            AppEventsLogger.activateApp(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Deactivate app event to calculate installs ads with facebook.
        if (getResources().getBoolean(R.bool.facebook_enabled)) {
            AppEventsLogger.deactivateApp(this);
        }
    }

    /**
     * Shows a dialog to confirm the exit of the application.
     */
    protected void confirmExit() {
        ConfirmExitDialogFragment.newInstance().show(getSupportFragmentManager(), FRAGMENT_CONFIRM_EXIT);
    }

    @Override
    public void onConfirmExitDialog(ConfirmExitDialogFragment fragment) {
        // Only the dialog tagged FRAGMENT_CONFIRM_EXIT finishes the activity; confirmations from
        // dialogs with other tags are ignored.
        switch (fragment.getTag()){
            case FRAGMENT_CONFIRM_EXIT:
                finish();
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity and reports the item as handled; every other item is delegated
        // to the superclass.
        boolean itemSelected = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Close the activity
                finish();
                break;
            default:
                itemSelected = super.onOptionsItemSelected(item);
                break;
        }
        return itemSelected;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final @NonNull String[] permissions,
                                           final @NonNull int[] grantResults) {
        // Only results for REQUEST_PERMISSIONS are handled; other request codes are ignored. An
        // empty result, as when the request is interrupted, counts as a denial and closes the
        // activity, as does any single denied permission.
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Check if all permissions were granted
                if (grantResults.length <= 0 || ArrayUtils.contains(grantResults, PackageManager.PERMISSION_DENIED)) {
                    // Close the activity
                    finish();
                }
                break;
        }
    }

    /**
     * Check if permissions were granted, requesting them otherwise.
     *
     * @param permissions All permissions to be checked.
     * @return <code>boolean</code> whether all permissions were granted.
     */
    public boolean checkPermissions(String[] permissions) {
        // An empty array returns true without requesting anything.
        boolean allPermissionsGranted = true;
        // At the first missing permission the whole array is requested at once, and the loop stops
        // so only one request is issued. The outcome arrives in onRequestPermissionsResult, which
        // finishes the activity on any denial.
        for (String permission : permissions) {
            // Permission not granted yet
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                // Request permissions
                ActivityCompat.requestPermissions(
                        this, permissions, REQUEST_PERMISSIONS);

                allPermissionsGranted = false;
                break;
            }
        }
        return allPermissionsGranted;
    }

    protected void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

}
