/*
 * Drives the app's push and registration paths under Robolectric against the server the base class
 * supplies. That server records device registrations and badge resets and serves posts by id. Each
 * test starts real components (launch(), the listener and intent services, the manifest receiver,
 * DetailActivity). It then checks what they leave behind: stored preferences, posted notifications
 * with their intents, and the detail screen's text. Robolectric only records services the app asks
 * to start, so runStartedService runs them by hand.
 */
package com.jalrotor.PushNotification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.jalrotor.Model.Post;
import com.jalrotor.newsroom.DetailActivity;
import com.jalrotor.newsroom.StandInTest;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import my.newsroom.gy.R;
import standin.NewsroomHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushJobsTest extends StandInTest {
    /**
     * The application Robolectric creates for the test; preferences, notifications and started
     * services are all read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The default preference store, the one RegistrationIntentService writes its token and sent
     * flag to.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Runs the service the app asked to start, as the Android host would. */
    private void runStartedService(Class<? extends Service> type) {
        // Takes the next start request the app recorded; the assertion fails the test when a
        // different service was asked for.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // create and then startCommand run onCreate and onStartCommand with the recorded intent,
        // as the system would on a real start.
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private DetailActivity open(Intent intent) throws Exception {
        final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Waits for a nonempty title, so the post has been loaded and bound before any text is
        // compared.
        NewsroomHost.settle(() -> text(detail, R.id.tv_title).length() > 0);
        return detail;
    }

    @Test
    public void launchRegistersTheTokenAndBroadcastsCompletion() throws Exception {
        final List<Intent> completed = new ArrayList<>();
        // Registered before launch, so the completion broadcast cannot go out before anyone
        // listens.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.add(intent);
            }
        }, new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));
        launch();
        // launch must have asked for RegistrationIntentService; running it fetches a token and
        // posts it.
        runStartedService(RegistrationIntentService.class);
        NewsroomHost.settle(() -> !completed.isEmpty());

        Map<String, String> registration = server.registrations().get(0);
        // The token stored on the device must be the very one the server received, and it must not
        // be empty.
        assertEquals(registration.get("token"), prefs().getString(QuickstartPreferences.TOKEN_GCM, null));
        assertTrue(registration.get("token").length() > 0);
        assertEquals("Android", registration.get("os"));
        assertTrue(prefs().getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false));
    }

    @Test
    public void launchClearsTheBadgeAndResetsItOnTheServerOnlyOnceRegistered() throws Exception {
        // A leftover count shows that launch resets it even when no registration exists.
        Prefs.putInt("prefs_badge_count", 3);
        launch();
        // The -1 default tells a stored 0 apart from a missing key.
        assertEquals(0, Prefs.getInt("prefs_badge_count", -1));
        // With no sent token yet, the server must receive no reset.
        assertTrue(server.badgeResets().isEmpty());

        // commit writes synchronously, so the next launch already sees the token and the sent
        // flag.
        prefs().edit().putString(QuickstartPreferences.TOKEN_GCM, "device-token")
                .putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).commit();
        launch();
        NewsroomHost.settle(() -> !server.badgeResets().isEmpty());
        // The reset request carries the stored token.
        assertEquals("device-token", server.badgeResets().get(0).get("token"));
    }

    @Test
    public void pushMessageShowsANotificationOpeningThePostAndRaisesTheBadge() throws Exception {
        // The count asserted below goes 1, 2, 3, one per message, whatever badge value the message
        // carries.
        Intent push = new Intent(app, MyGcmListenerService.class).putExtra("from", "sender")
                .putExtra("title", "Road budget approved").putExtra("id", "5120")
                .putExtra("sound", "default").putExtra("badge", "4");
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);

        Notification shown = notifications().get(0);
        assertEquals("Road budget approved", shadowOf(shown).getContentTitle());
        // The notification's content intent opens DetailActivity in notification mode with the
        // post id.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5120", open.getStringExtra("id"));
        assertEquals("notification", open.getStringExtra("mode"));
        assertEquals(1, Prefs.getInt("prefs_badge_count", 0));

        // A message without a title falls back to its alert text, and its intent carries no mode.
        push.removeExtra("title");
        Robolectric.buildService(MyGcmListenerService.class, push.putExtra("alert", "Breaking")).create().startCommand(0, 1);
        boolean alertShown = false;
        // Earlier notifications remain, so every one is searched instead of relying on their
        // order.
        for (Notification n : notifications()) {
            alertShown |= "Breaking".equals(String.valueOf(shadowOf(n).getContentTitle()))
                    && shadowOf(n.contentIntent).getSavedIntent().getStringExtra("mode") == null;
        }
        assertTrue(alertShown);
        assertEquals(2, Prefs.getInt("prefs_badge_count", 0));

        // words in a value are no keys: the title still names it, and no badge or sound is read
        Robolectric.buildService(MyGcmListenerService.class, new Intent(app, MyGcmListenerService.class)
                .putExtra("from", "sender").putExtra("title", "Storm alert: new badge and sound rules"))
                .create().startCommand(0, 1);
        // The third message has only a title; it still opens in notification mode and raises the
        // count.
        boolean titleShown = false;
        for (Notification n : notifications()) {
            titleShown |= "Storm alert: new badge and sound rules".equals(String.valueOf(shadowOf(n).getContentTitle()))
                    && "notification".equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("mode"));
        }
        assertTrue(titleShown);
        assertEquals(3, Prefs.getInt("prefs_badge_count", 0));
    }

    @Test
    public void notificationModeFetchesThePostById() throws Exception {
        // Only mode and id are given, so DetailActivity must fetch post 5119 from the server
        // before the title, content and author appear; the author line has a "by" prefix.
        DetailActivity detail = open(new Intent(app, DetailActivity.class)
                .putExtra("mode", "notification").putExtra("id", "5119"));
        assertEquals("Police recover stolen boats near the harbour", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv_content).startsWith("Officers found three boats reported missing last week."));
        assertEquals("by Kevin Ramsaroop", text(detail, R.id.tv_author));
    }

    @Test
    public void gcmBroadcastShowsANotificationThatOpensThePost() throws Exception {
        // Post 5120 as the server returns it, read whole through the \A delimiter.
        JSONObject post = new JSONObject(new Scanner(new URL(server.url() + "/wp-json/wp/v2/posts/5120")
                .openStream(), "UTF-8").useDelimiter("\\A").next());
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (String key : new String[] {"id", "link", "date_gmt", "categories", "title", "content",
                "better_featured_image", "better_data"}) {
            // toString turns nested objects and the category array into JSON text, so each extra
            // is a string.
            message.putExtra(key, post.get(key).toString());
        }
        // as GCM delivers it; Robolectric registers the manifest receiver by its actions alone
        app.sendBroadcast(message);
        // Idling the main looper delivers the broadcast, so the receiver can record its start of
        // GcmIntentService.
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService(GcmIntentService.class);
        // the service releases the receiver's wake lock once it has shown the notification
        NewsroomHost.settle(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
        // One message gives exactly one notification.
        assertEquals(1, notifications().size());

        // Opening the saved content intent must show the full post the message carried.
        DetailActivity detail = open(shadowOf(notifications().get(0).contentIntent).getSavedIntent());
        assertEquals("Council approves new budget for road repairs", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv_content).startsWith("The town council approved a budget"));
        assertEquals("by Maria Daniels", text(detail, R.id.tv_author));

        // a later message that lacks most fields still shows, and its notification opens it
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", "5119"));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService(GcmIntentService.class);
        NewsroomHost.settle(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
        // The intent holds the post as Gson JSON under data; decoding it returns the message's id,
        // though the message lacked the other fields.
        Intent latest = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals("5119", Post.fromGson(latest.getStringExtra("data"), Post.class).getId());

        // a sticky restart brings no intent, and a start may bring no extras: both finish
        GcmIntentService restarted = Robolectric.buildService(GcmIntentService.class).create().get();
        // A null intent is what a sticky restart delivers.
        restarted.onStartCommand(null, 0, 1);
        restarted.onStartCommand(new Intent(app, GcmIntentService.class), 0, 2);
        // Waits until the service stops itself with the later start id 2, so both starts were
        // handled without failing.
        NewsroomHost.settle(() -> shadowOf(restarted).getStopSelfId() == 2);
    }
}
