// Stand-in for com.google.firebase:firebase-messaging (FirebaseMessaging), which can't work here:
// it only keeps the auto-init flag and hands out one made-up registration token per process (the
// app stores it as FCMTOKEN on first use, so it stays the same for the install).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private static String token;
    /**
     * Starts false here, while the real flag defaults to true unless the manifest turns it off.
     */
    private boolean autoInitEnabled;

    FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = "stub-fcm-" + UUID.randomUUID();
        }
        return Tasks.forResult(token);
    }
}
