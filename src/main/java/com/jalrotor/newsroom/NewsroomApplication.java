package com.jalrotor.newsroom;

import android.app.Application;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Sets up the preference store that the screens and services read through Prefs.
 */
public class NewsroomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.initPrefs(this);
    }
}
