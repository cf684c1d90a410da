/*
 * Sends a badge-number reset request for this device's push registration. The constructor reads
 * the default shared preferences and builds the POST parameters only when the sent-to-server flag
 * is set. Then run posts them in the background, and the reply comes back through the callback
 * methods, where it is only logged. Without that flag the parameters stay null, so run sends
 * nothing.
 */
package com.jalrotor.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalrotor.Utils.Api;
import com.jalrotor.Utils.HttpUtils;
import com.jalrotor.Utils.IAsyncTaskCallback;

import java.util.HashMap;

public class BadgeNumberReset implements IAsyncTaskCallback {
    private static final String TAG = "BadgeNumberReset";
    private HashMap param;

    public BadgeNumberReset(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false)) {
            String token = sharedPreferences.getString(QuickstartPreferences.TOKEN_GCM, "");
            Log.i(TAG, "GCM Registration Token: " + token);

            param = new HashMap();
            param.put("oauth_consumer_key", "YOUR_CONSUMER_KEY");
            param.put("oauth_signature_method", "HMAC-SHA1");
            param.put("oauth_timestamp", "time");
            param.put("oauth_nonce", "nonce");
            param.put("oauth_signature", "YOUR_OAUTH_SIGNATURE");
            param.put("token", token);
            param.put("os", "Android");

        }
    }

    public void run() {
        if (param != null) {
            // This object is passed as the callback, so onTaskCompleted below receives the server
            // reply.
            HttpUtils.HttpPost httpPost = new HttpUtils.HttpPost(this, Api.BADGE_NUMBER_RESET_URL, param);
            httpPost.execute();
        }
    }

    @Override
    public void onTaskPreExecute() {

    }

    @Override
    public void onTaskProgressUpdate(Integer progress, String action) {

    }

    @Override
    public void onTaskCompleted(String response, String action) {
        Log.i(TAG, "Result: " + response);
    }
}
