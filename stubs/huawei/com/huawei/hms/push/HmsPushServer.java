/*
 * Stand-in for the vendor's push server and on-device service; not part of the vendor's client API.
 * Pushes reach every service the app declares for ACTION; each is created and called on the main
 * thread (posted to the main looper, so under Robolectric it runs when the main looper is idled).
 */
package com.huawei.hms.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

public final class HmsPushServer {
    public static final String ACTION = "com.huawei.push.action.MESSAGING_EVENT";
    public static final String HMS_CORE_PACKAGE = "com.huawei.hwid";
    /** ApiException status codes of HmsInstanceId.getToken. */
    public static final int ERROR_NO_HMS_CORE = 1;
    public static final int ERROR_EMPTY_APP_ID = 2;

    private interface Call {
        void to(HmsMessageService service);
    }

    private HmsPushServer() {
    }

    /** A token change, as HMS reports it: onNewToken of the app's service. */
    public static void pushNewToken(Context context, String token) {
        deliver(context, service -> service.onNewToken(token));
    }

    /** A data message (JSON string), with a notification part when title or body is non-null. */
    public static void pushDataMessage(Context context, String data, String title, String body) {
        RemoteMessage.Notification notification =
                title == null && body == null ? null : new RemoteMessage.Notification(title, body);
        pushMessage(context, new RemoteMessage(data, notification));
    }

    public static void pushMessage(Context context, RemoteMessage message) {
        deliver(context, service -> service.onMessageReceived(message));
    }

    private static void deliver(Context context, Call call) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
            String name = info.serviceInfo.name;
            new Handler(Looper.getMainLooper()).post(() -> call.to(HmsMessageService.create(app, name)));
        }
    }
}
