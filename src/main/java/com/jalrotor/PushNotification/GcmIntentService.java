package com.jalrotor.PushNotification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jalrotor.Model.Post;
import com.jalrotor.newsroom.DetailActivity;

import my.newsroom.gy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a notification from a regular GCM message and then releases the wake lock held by the
 * broadcast receiver.
 */
public class GcmIntentService extends IntentService {
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed; a restart
        // delivers a null intent, which onHandleIntent skips.
        return Service.START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;  // a sticky restart brings no message and no wake lock
        }
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you
        // received in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (extras != null && !extras.isEmpty()) {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type; only regular GCM messages
             * produce a notification, all other message types are ignored.
             * */
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                sendNotification(extras, "");
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Each JSON field is parsed on its own, so one malformed or missing field leaves only that Post
     * property unset and the rest still filled.
     */
    private void sendNotification(Bundle msg, String type) {

        Intent intent = new Intent(this, DetailActivity.class);
        Post data = new Post();
        data.setId(msg.getString("id"));
        data.setLink(msg.getString("link"));
        data.setDate_gmt(msg.getString("date_gmt"));

        try {
            // Only the first category is kept; an empty array throws here and the category is left
            // unset.
            JSONArray jsonArray = new JSONArray(msg.getString("categories", ""));
            data.setCategoryId(jsonArray.getString(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsontitle = new JSONObject(msg.getString("title", ""));
            data.setTitle(jsontitle.getString("rendered"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsoncontent = new JSONObject(msg.getString("content", ""));
            data.setContent(jsoncontent.getString("rendered"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonimage = new JSONObject(msg.getString("better_featured_image", ""));
            // Only the thumbnail size is read; a missing level in this path skips the image url.
            jsonimage = jsonimage.getJSONObject("media_details").getJSONObject("sizes").getJSONObject("thumbnail");
            data.setSource_url(jsonimage.getString("source_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonauthor = new JSONObject(msg.getString("better_data", ""));
            data.setAuthor_name(jsonauthor.getString("author_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The Post travels as a Gson string under "data" for DetailActivity to rebuild.
        intent.putExtra("data", Post.toGson(data));

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and notification id 0 are fixed, so each new message replaces the
        // previous notification and its pending intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("newsroom")
                .setContentText("show")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
