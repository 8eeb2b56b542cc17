package com.base;

import android.content.Intent;
import android.os.Bundle;

import com.base.utils.AppUtils;

import java.util.HashMap;

public abstract class BaseSplashActivity extends BaseActivity {

    protected static final String FRAGMENT_SIN_CONEXION = "fragment_sin_conexion";

    /**
     * The pre loading conditions.
     */
    protected HashMap<String, Boolean> condiciones = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The conditions are re-checked on every resume, so returning to the splash screen can
        // proceed once they are all met.
        launchNextStep();
    }

    /**
     * Launches the next step — Activity, dialog, etc.
     */
    protected void launchNextStep() {
        // Launch next step if all the conditions are accomplished
        if (!condiciones.values().contains(false)) {
            // An empty map passes, so the splash moves on immediately. Any single false value
            // holds it here.
            callMainActivity();
        }
    }

    /**
     * Go to main activity.
     */
    protected void callMainActivity() {
        // finish() follows startActivity so that back from the main activity does not return to
        // the splash.
        startActivity(new Intent(this, AppUtils.getMainActivity(this)));

        // Close the SplashActivity
        finish();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }
}
