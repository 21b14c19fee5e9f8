/* Stand-in for the JPush client SDK: entry point (its servers and on-device service can't be had here). */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.service.JPushServer;

public class JPushInterface {
    static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers: a new registration id reaches the app's JPushMessageReceiver.onRegister. */
    public static void init(Context context) {
        JPushServer.register(context);
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        // Only stores maxNum; JPush uses it to cap how many of its notifications stay shown.
        JPushServer.storeLatestNotificationNumber(context, maxNum);
    }
}
