/*
 * Stand-in for the vendor's push server and on-device service; not part of the vendor's client API.
 * Delivers to the app's JPushMessageReceiver by broadcast (action RECEIVER_MESSAGE, category = package);
 * the receiver runs on the main thread when the main looper idles.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.UUID;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public final class JPushServer {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    static final String EXTRA_KIND = "jpush_kind";
    static final String EXTRA_DATA = "jpush_data";
    static final int KIND_REGISTER = 1;
    static final int KIND_COMMAND = 2;
    static final int KIND_CUSTOM = 3;
    static final int KIND_ARRIVED = 4;
    static final int KIND_OPENED = 5;

    private JPushServer() {
    }

    /** Used by JPushInterface.init: makes a new registration id, delivers onRegister, returns the id. */
    public static String register(Context context) {
        String id = Integer.toHexString(context.getPackageName().hashCode())
                + UUID.randomUUID().toString().replace("-", "");
        prefs(context).edit().putString("registration_id", id).apply();
        deliver(context, KIND_REGISTER, id);
        return id;
    }

    /** The id of the last registration on this device, or "" if none. */
    public static String registrationId(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    /** Used by JPushInterface.setLatestNotificationNumber. */
    public static void storeLatestNotificationNumber(Context context, int maxNum) {
        prefs(context).edit().putInt("latest_notification_number", maxNum).apply();
    }

    public static void pushCommandResult(Context context, int errorCode, String msg) {
        CmdMessage m = new CmdMessage();
        m.errorCode = errorCode;
        m.msg = msg;
        deliver(context, KIND_COMMAND, m);
    }

    public static void pushCustomMessage(Context context, String message) {
        pushCustomMessage(context, message, null);
    }

    public static void pushCustomMessage(Context context, String message, String extra) {
        CustomMessage m = new CustomMessage();
        m.messageId = newMessageId();
        m.message = message;
        m.extra = extra;
        deliver(context, KIND_CUSTOM, m);
    }

    public static void pushNotificationArrived(Context context, String title, String content, String extras) {
        deliver(context, KIND_ARRIVED, notification(title, content, extras));
    }

    public static void pushNotificationOpened(Context context, String title, String content, String extras) {
        deliver(context, KIND_OPENED, notification(title, content, extras));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    private static NotificationMessage notification(String title, String content, String extras) {
        NotificationMessage m = new NotificationMessage();
        m.msgId = newMessageId();
        m.notificationTitle = title;
        m.notificationContent = content;
        m.notificationExtras = extras;
        return m;
    }

    private static String newMessageId() {
        return Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
    }

    private static void deliver(Context context, int kind, Serializable data) {
        String pkg = context.getPackageName();
        context.sendBroadcast(new Intent(ACTION).addCategory(pkg).setPackage(pkg)
                .putExtra(EXTRA_KIND, kind).putExtra(EXTRA_DATA, data));
    }
}
