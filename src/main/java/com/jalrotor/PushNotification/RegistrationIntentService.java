/*
 * Runs on the IntentService worker thread. It gets an instance ID token for this package and posts
 * it, with os set to Android, to the device registration url. The token is stored only when the
 * server answers with a 2xx status. After every run, success or not, the sent flag is written and
 * REGISTRATION_COMPLETE is broadcast locally, so the flag reflects the latest attempt.
 */
package com.jalrotor.PushNotification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.jalrotor.Utils.Api;
import com.jalrotor.Utils.HttpUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * Gets this device's push token, registers it with the server, stores it with
 * SENT_TOKEN_TO_SERVER, and broadcasts REGISTRATION_COMPLETE.
 */
public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegistrationService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean sent = false;
        try {
            String token = InstanceID.getInstance(this).getToken(getPackageName(), "GCM");
            HashMap<String, String> param = new HashMap<>();
            param.put("token", token);
            param.put("os", "Android");
            // request returns null on a non-2xx status or an IO failure, so sent is true only
            // after an accepted post.
            sent = HttpUtils.request("POST", Api.DEVICE_REGISTER_URL, param) != null;
            if (sent) {
                sharedPreferences.edit().putString(QuickstartPreferences.TOKEN_GCM, token).apply();
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to get the token", e);
        }
        sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, sent).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(QuickstartPreferences.REGISTRATION_COMPLETE));
    }
}
