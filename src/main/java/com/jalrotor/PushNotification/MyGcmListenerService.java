/*
 * Turns each incoming push message into a system notification that opens the detail screen, and
 * raises the launcher icon badge by one. onMessageReceived logs the sender and passes the whole
 * data bundle to sendNotification. That method takes the text, post id and sound from the bundle's
 * keys. applyBadgeCount keeps a running total in preferences so the badge count carries over
 * between messages.
 */
package com.jalrotor.PushNotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.jalrotor.newsroom.DetailActivity;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Calendar;

import me.leolin.shortcutbadger.ShortcutBadger;

import my.newsroom.gy.R;

public class MyGcmListenerService extends GcmListenerService {
    private static final String TAG = "MyGcmListenerService";

    public MyGcmListenerService() {
    }

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        // Both branches are empty, so topic and direct messages are handled the same way.
        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.
        }

        sendNotification(data);
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param msg    GCM message received.
     */
    private void sendNotification(Bundle msg) {
        Log.i("Push Notification: ", msg.toString());
        String message = "", sound = "";
        int badge = 0;
        Intent intent = new Intent(this, DetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // An alert key wins over title, and only a title-based message marks the intent with mode
        // notification. With neither key the notification shows an empty title.
        if (msg.containsKey("alert")) {
            message = msg.getString("alert");
        } else if (msg.containsKey("title")) {
            message = msg.getString("title");
            intent.putExtra("mode", "notification");
        }

        if (msg.containsKey("id")) {
            intent.putExtra("id", msg.getString("id"));
        }

        if (msg.containsKey("sound")) {
            sound = msg.getString("sound");
        }

        if (msg.containsKey("badge")) {
            // The value is used only in the log below. A non-numeric value makes parseInt throw
            // NumberFormatException.
            badge = Integer.parseInt(msg.getString("badge"));
        }

        Log.i("badge_count=", badge + "");
        // The current time in milliseconds, narrowed to int, is both the request code and the
        // notification id. Each message therefore gets its own pending intent and its own
        // notification rather than replacing the last one.
        int requestID = (int) Calendar.getInstance().getTimeInMillis();

        PendingIntent contentIntent = PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Uri sounduri = null;
        // Only the value default selects the system notification sound; any other value, or none,
        // leaves the URI null.
        if (sound.equals("default")) {
            sounduri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        applyBadgeCount(1);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo_transparent)
                .setColor(Color.parseColor("#1f214a"))
                .setContentTitle(message)
                .setAutoCancel(true)
                .setSound(sounduri)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(requestID, notificationBuilder.build());
    }

    /**
     * Adds number to the stored count and shows the new total on the launcher badge, so a stored 3
     * plus 1 is saved and shown as 4.
     */
    private void applyBadgeCount(int number) {
        int count = Prefs.getInt("prefs_badge_count", 0);
        count += number;
        Prefs.putInt("prefs_badge_count", count);
        ShortcutBadger.applyCount(getApplicationContext(), count);
    }
}
