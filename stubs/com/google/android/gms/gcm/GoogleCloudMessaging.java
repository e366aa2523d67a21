/*
 * Stand-in for Google's push service client (Google Play services is not served here): register
 * hands back a registration id of its own making, kept for this install, without any network.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private final SharedPreferences store;

    private GoogleCloudMessaging(Context context) {
        store = context.getApplicationContext().getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * Ignores sender ids and never throws, unlike Google's network registration.
     */
    public synchronized String register(String... senderIds) throws IOException {
        String id = store.getString("registrationId", null);
        if (id == null) {
            id = "install-" + UUID.randomUUID();
            store.edit().putString("registrationId", id).commit();
        }
        return id;
    }
}
