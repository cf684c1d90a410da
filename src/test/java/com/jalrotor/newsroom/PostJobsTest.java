/*
 * Checks opening and sharing posts. A tapped row fetches its post by id and starts DetailActivity
 * with the post as JSON. The detail screen shows text, time and either an image or a video. Share
 * bars build mail and per-app intents, and back from a detail screen without a parent starts the
 * list screen. open() is the shared path: click, wait for the started intent, check the request
 * and the extra, then build the activity from that intent.
 */
package com.jalrotor.newsroom;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.Model.Post;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import my.newsroom.gy.R;
import standin.NewsroomHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostJobsTest extends StandInTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row of the list, waits for its post request and builds the DetailActivity it starts.
     */
    private DetailActivity open(SecondMainActivity activity, int row, String id) throws Exception {
        list(activity).getChildAt(row).performClick();
        // Waits for the started intent instead of reading it right after the click, since the
        // start follows a post request.
        NewsroomHost.settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /wp-json/wp/v2/posts/" + id + "?")));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The post travels as JSON in the data extra; parsing it back must give the requested id.
        assertEquals(id, Post.fromGson(intent.getStringExtra("data"), Post.class).getId());
        // setup() takes the detail screen through create, start and resume, so its views are
        // filled when it is returned.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void largePostAndRowOpenTheFetchedPostInDetail() throws Exception {
        SecondMainActivity activity = launch();
        final DetailActivity detail = open(activity, 0, "5120");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Council approves new budget for road repairs", text(detail, R.id.tv_title));
        assertEquals("by Maria Daniels", text(detail, R.id.tv_author));
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The expected text is 09:15 GMT formatted in the default time zone with the same pattern,
        // so the check holds in whatever zone the test runs.
        assertEquals(new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm:ss a zzz", Locale.US).format(gmt.parse("2026-11-28 09:15")),
                text(detail, R.id.tv_time));
        assertTrue(text(detail, R.id.tv_content).startsWith("The town council approved a budget"));
        // A post without video hides the web view. Its image arrives later, so the test waits for
        // a drawable.
        assertEquals(View.GONE, detail.findViewById(R.id.webview_post).getVisibility());
        NewsroomHost.settle(() -> ((ImageView) detail.findViewById(R.id.img_post)).getDrawable() != null);

        DetailActivity video = open(activity, 2, "5118");
        assertEquals("Regional football final ends in a draw", text(video, R.id.tv_title));
        assertEquals(View.GONE, video.findViewById(R.id.img_post).getVisibility());
        // A video post hides the image and loads the video URL into the web view.
        assertEquals(View.VISIBLE, video.findViewById(R.id.webview_post).getVisibility());
        assertEquals("https://video.example/watch/1", shadowOf((WebView) video.findViewById(R.id.webview_post)).getLastLoadedUrl());
    }

    @Test
    public void shareBarsMailTheLinkAndSendOnlyToInstalledApps() throws Exception {
        SecondMainActivity activity = launch();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registers WhatsApp with the shadow package manager so the app sees it as installed.
        // Twitter is not registered, so it later gives the not-installed toast.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        DetailActivity video = open(activity, 2, "5118");

        video.findViewById(R.id.rl_email).performClick();
        Intent mail = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("News Room: Regional football final ends in a draw", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://video.example/watch/1"));
        // with no mail app to take it, the tap says so and closes its dialog
        shadowOf(video.getApplication()).checkActivities(true);
        video.findViewById(R.id.rl_email).performClick();
        assertEquals("Email have not been installed.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Turned off again so the WhatsApp intent is recorded instead of failing to resolve.
        shadowOf(video.getApplication()).checkActivities(false);
        video.findViewById(R.id.rl_whatapp).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, aimed at the com.whatsapp
        // package.
        Intent send = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("https://video.example/watch/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // The share bar on the large list row shares that post's own link, not the link of the
        // open detail screen.
        View bar = list(activity).getChildAt(0).findViewById(R.id.rl_social);
        bar.findViewById(R.id.rl_email).performClick();
        mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("News Room: Council approves new budget for road repairs", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://news-site.example/council-approves-road-budget/"));
        bar.findViewById(R.id.rl_twitter).performClick();
        assertEquals("Twitter have not been installed.", ShadowToast.getTextOfLatestToast());
        // A missing app starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backFromDetailWithoutParentStartsTheListScreen() throws Exception {
        final SecondMainActivity first = launch();
        DetailActivity detail = open(first, 1, "5119");
        // A detail screen built straight from its intent has no list screen under it, so back
        // starts SecondMainActivity and finishes the detail screen.
        detail.findViewById(R.id.tv_back).performClick();
        assertEquals(SecondMainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());

        // closing the list screen that back started shows the first again, and its badge still loads
        ActivityController<SecondMainActivity> firstScreen = launched;
        firstScreen.pause().stop();
        launch();
        launched.pause().stop().destroy();
        firstScreen.restart().resume();
        list(first).getChildAt(1).findViewById(R.id.fl_new_type).performClick();
        NewsroomHost.settle(() -> list(first).getChildCount() == 3);
    }
}
