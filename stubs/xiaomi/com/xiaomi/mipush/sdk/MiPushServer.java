/*
 * Stand-in for the vendor's push server and on-device service; not part of the vendor's client API.
 * Delivers to the app's PushMessageReceiver by broadcast (actions RECEIVE_MESSAGE, MESSAGE_ARRIVED,
 * ERROR); the receiver runs on the main thread when the main looper idles.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

/**
 * Turns each event into a broadcast for the app's own package, with a kind code and a Serializable
 * payload as extras. Registration with an empty app id or key sends a failed register result on
 * the error action; otherwise it sends a result with code 0 whose one argument is the app id, a
 * slash and a random UUID.
 */
public final class MiPushServer {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_ERROR = "com.xiaomi.mipush.ERROR";
    /** Result code of a failed registration (empty app id or key). */
    public static final long ERROR_INVALID_APP = 1L;
    static final String EXTRA_KIND = "mipush_kind";
    static final String EXTRA_DATA = "mipush_data";
    static final int KIND_REGISTER = 1;
    static final int KIND_PASS_THROUGH = 2;
    static final int KIND_ARRIVED = 3;
    static final int KIND_CLICKED = 4;

    private MiPushServer() {
    }

    /** Used by MiPushClient.registerPush; returns the new regId, or null when registration failed. */
    public static String register(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            deliver(context, ACTION_ERROR, KIND_REGISTER, new MiPushCommandMessage(
                    MiPushClient.COMMAND_REGISTER, Collections.<String>emptyList(), ERROR_INVALID_APP));
            return null;
        }
        String regId = appId + "/" + UUID.randomUUID();
        deliver(context, ACTION_RECEIVE_MESSAGE, KIND_REGISTER, new MiPushCommandMessage(
                MiPushClient.COMMAND_REGISTER, Collections.singletonList(regId), 0L));
        return regId;
    }

    public static void pushPassThroughMessage(Context context, String content) {
        pushPassThroughMessage(context, content, null, null, null);
    }

    public static void pushPassThroughMessage(Context context, String content, String topic, String alias,
            String userAccount) {
        deliver(context, ACTION_RECEIVE_MESSAGE, KIND_PASS_THROUGH,
                new MiPushMessage(content, topic, alias, userAccount));
    }

    public static void pushNotificationArrived(Context context, String content) {
        pushNotificationArrived(context, content, null, null, null);
    }

    public static void pushNotificationArrived(Context context, String content, String topic, String alias,
            String userAccount) {
        deliver(context, ACTION_MESSAGE_ARRIVED, KIND_ARRIVED, new MiPushMessage(content, topic, alias, userAccount));
    }

    public static void pushNotificationClicked(Context context, String content) {
        pushNotificationClicked(context, content, null, null, null);
    }

    public static void pushNotificationClicked(Context context, String content, String topic, String alias,
            String userAccount) {
        deliver(context, ACTION_RECEIVE_MESSAGE, KIND_CLICKED, new MiPushMessage(content, topic, alias, userAccount));
    }

    private static void deliver(Context context, String action, int kind, Serializable data) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                .putExtra(EXTRA_KIND, kind).putExtra(EXTRA_DATA, data));
    }
}
