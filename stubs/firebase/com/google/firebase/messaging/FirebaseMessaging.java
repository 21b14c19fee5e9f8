/* Stand-in for the Firebase Cloud Messaging client SDK's entry point (its servers and on-device service can't be had here). */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private volatile boolean autoInitEnabled = true;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    /** Registers: a task with a new token when auto-init is enabled, else a failed task. */
    public Task<String> getToken() {
        if (!autoInitEnabled) {
            return new Task<>(null, new IllegalStateException("FCM auto-init is disabled"));
        }
        // Each call makes a new token; the real SDK reuses one until it is rotated.
        return new Task<>("fcm:" + UUID.randomUUID(), null);
    }
}
