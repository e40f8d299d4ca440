/*
 * Shows a splash layout, calls the database helper's load, and after 1500 ms opens FeatureActivity
 * and finishes itself. The delayed launch is a Runnable posted on a static Handler. Pressing back
 * or destroying the activity removes the Runnable, so the feature screen does not open after
 * leaving.
 */
package com.renmetra.ielts.writing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.main.FeatureActivity;

/**
 * Splash screen shown before the feature screen
 */
public class SplashScreen extends AppCompatActivity {

    private final static Handler handler = new Handler();
    /**
     * Delay in milliseconds before the feature screen opens.
     */
    private final static int SPLASH_TIME_OUT = 1500;

    private Runnable startFeatureRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashScreen.this, FeatureActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startHandler();
        DataBaseHelper.getInstance(this).load();
    }

    private void startHandler() {
        setContentView(R.layout.activity_splash_screen);
        handler.postDelayed(startFeatureRunnable, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // A recreated splash posts its own launch, so this instance's one goes with it.
        handler.removeCallbacks(startFeatureRunnable);
        super.onDestroy();
    }

    /**
     * Removes the pending launch first, so finishing here closes the splash without opening the
     * feature screen.
     */
    public void onBackPressed() {
        handler.removeCallbacks(startFeatureRunnable);
        this.finish();

    }
}
