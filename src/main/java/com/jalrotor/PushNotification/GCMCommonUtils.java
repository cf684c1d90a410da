package com.jalrotor.PushNotification;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class GCMCommonUtils {

    /**
     * With register set, starts RegistrationIntentService to get this device's token and send it
     * to the server; a token already sent is sent again only when refresh is set.
     */
    public static void startRegistrationService(Context context, boolean register, boolean refresh) {
        boolean sent = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false);
        if (register && (refresh || !sent)) {
            context.startService(new Intent(context, RegistrationIntentService.class));
        }
    }
}
