/*
 * Base activity that keeps the screen on after creation and after every resume, then releases that
 * flag after a delay. Subclasses fill in genUI and setEvent.
 */
package com.jalrotor.newsroom;

import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Base Activity.
 * insert common logic for every activity
 */
public class BaseActivity extends AppCompatActivity {

    private Handler screenHandler = new Handler();

    Runnable run = new Runnable() {

        @Override
        public void run() {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };

    private void setScreenTimeOut() {
        int defTimeOut = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Drops any pending release first, so repeated resumes leave only one scheduled.
        screenHandler.removeCallbacks(run);
        // The delay is 30000 ms minus the system screen-off timeout in ms, or minus 0 if the
        // setting is unset. A 15000 ms timeout gives a 15000 ms delay; a timeout above 30000 gives
        // a negative delay.
        screenHandler.postDelayed(run, 30000 - defTimeOut);// release the keep-screen-on flag after the delay
    }

    /**
     * overrider to keep the screen on when this activity is resumed
     */
    @Override
    protected void onResume() {
        super.onResume();
        setScreenTimeOut();
    }

    /**
     * overrider to keep the screen on when this activity is created
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setScreenTimeOut();
    }


    /**
     * override this function to set the UI of the activity.
     */
    protected void genUI() {

    }

    protected void setEvent() {

    }
}
