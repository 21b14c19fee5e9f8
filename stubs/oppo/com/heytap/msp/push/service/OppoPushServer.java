/*
 * Stand-in for the vendor's push server and on-device service; not part of the vendor's client API.
 * Every delivery (register results, data messages) runs on the main thread: it is posted to the
 * main looper, so under Robolectric it runs when the main looper is idled.
 */
package com.heytap.msp.push.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.mode.DataMessage;

import java.util.LinkedHashSet;
import java.util.Set;

public final class OppoPushServer {
    public static final String[] HEYTAP_ACTIONS = {
            "com.heytap.mcs.action.RECEIVE_MCS_MESSAGE", "com.heytap.msp.push.RECEIVE_MCS_MESSAGE"};
    public static final String COLOROS_ACTION = "com.coloros.mcs.action.RECEIVE_MCS_MESSAGE";
    /** onRegister codes of HeytapPushManager.register (0 is success). */
    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_NOT_SUPPORTED = 2;
    public static final int ERROR_BAD_KEY = 3;

    private OppoPushServer() {
    }

    /** A data message to processMessage of each service declared for the HeyTap actions (once per service). */
    public static void pushDataMessage(Context context, DataMessage message) {
        deliver(context, message, HEYTAP_ACTIONS);
    }

    /** A data message to processMessage of each service declared for the older ColorOS action. */
    public static void pushCompatibleDataMessage(Context context, DataMessage message) {
        deliver(context, message, COLOROS_ACTION);
    }

    /** Runs a delivery on the main thread (posted to the main looper); register results use it too. */
    public static void runOnMain(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    private static void deliver(Context context, DataMessage message, String... actions) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Set<String> names = new LinkedHashSet<>();
        for (String action : actions) {
            Intent intent = new Intent(action).setPackage(app.getPackageName());
            for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
                names.add(info.serviceInfo.name);
            }
        }
        for (String name : names) {
            runOnMain(() -> {
                DataMessageCallbackService service = DataMessageCallbackService.create(app, name);
                service.processMessage(service, message);
            });
        }
    }
}
