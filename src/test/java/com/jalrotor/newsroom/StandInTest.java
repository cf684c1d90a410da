/*
 * Base for the Robolectric tests. Before each test it starts a WordPressServer and puts its URL in
 * the system property newsroom.server; after each test it clears the property and stops the
 * server. launch() builds SecondMainActivity as the launcher would and returns once the list holds
 * seven rows.
 */
package com.jalrotor.newsroom;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import my.newsroom.gy.R;
import standin.NewsroomHost;
import standin.WordPressServer;


/**
 * Runs each test against a fresh WordPress stand-in, with newsroom.server pointing the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected WordPressServer server;
    /**
     * Holds the controller from the latest launch; each call to launch() replaces it.
     */
    protected ActivityController<SecondMainActivity> launched;

    @Before
    public void startServer() throws Exception {
        server = WordPressServer.start();
        System.setProperty("newsroom.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("newsroom.server");
        server.stop();
    }

    /**
     * Starts SecondMainActivity as the launcher does and waits for the first page of posts.
     */
    protected SecondMainActivity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        launched = Robolectric.buildActivity(SecondMainActivity.class, intent).setup();
        final SecondMainActivity activity = launched.get();
        // A row count alone is not enough: the first row must also have a non-empty tv_title,
        // because tests read titles right away.
        NewsroomHost.settle(() -> list(activity) != null && list(activity).getChildCount() == 7
                && list(activity).getChildAt(0).findViewById(R.id.tv_title) != null
                && ((android.widget.TextView) list(activity).getChildAt(0).findViewById(R.id.tv_title)).length() > 0);
        return activity;
    }

    protected static ViewGroup list(SecondMainActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.ll_content);
    }
}
