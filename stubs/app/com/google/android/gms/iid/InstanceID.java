// Stand-in for Google Play services' InstanceID (not served on Maven Central): gives this
// device a registration token per entity and scope, made once at random and kept in a
// private SharedPreferences file. Google's token server is not rebuilt; this only lets
// the app's registration code run.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getApplicationContext()
                .getSharedPreferences("standin_instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        String key = authorizedEntity + "|" + scope;
        String token = store.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "")
                    + Long.toHexString(new SecureRandom().nextLong());
            if (!store.edit().putString(key, token).commit()) {
                throw new IOException("could not store the token");
            }
        }
        return token;
    }
}
