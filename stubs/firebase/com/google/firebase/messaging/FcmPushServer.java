/*
 * Stand-in for the vendor's push server and on-device service; not part of the vendor's client API.
 * Every delivery (task listeners, messages) runs on the main thread: it is posted to the main
 * looper, so under Robolectric it runs when the main looper is idled.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class FcmPushServer {
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    private FcmPushServer() {
    }

    /** A data message, with a notification part when title or body is non-null. */
    public static void pushDataMessage(Context context, Map<String, String> data, String title, String body) {
        RemoteMessage.Notification notification =
                title == null && body == null ? null : new RemoteMessage.Notification(title, body);
        pushMessage(context, new RemoteMessage(data, notification));
    }

    /** The message to onMessageReceived of each service the app declares for ACTION. */
    public static void pushMessage(Context context, RemoteMessage message) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
            String name = info.serviceInfo.name;
            runOnMain(() -> FirebaseMessagingService.create(app, name).onMessageReceived(message));
        }
    }

    /** Runs a delivery on the main thread (posted to the main looper); Task listeners use it too. */
    public static void runOnMain(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
