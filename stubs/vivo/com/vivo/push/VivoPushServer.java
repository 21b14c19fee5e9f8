/*
 * Stand-in for the vendor's push server and on-device service; not part of the vendor's client API.
 * Delivers to the app's OpenClientPushMessageReceiver by broadcast (action com.vivo.pushclient.action.RECEIVE);
 * the receiver, like turnOnPush's listener, runs on the main thread when the main looper idles.
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.io.Serializable;
import java.util.UUID;

public final class VivoPushServer {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";
    /** Package whose presence makes PushClient.isSupport() true. */
    public static final String SERVICE_PACKAGE = "com.vivo.pushservice";
    public static final String EXTRA_KIND = "vivo_kind";
    public static final String EXTRA_DATA = "vivo_data";
    public static final int KIND_REG_ID = 1;
    public static final int KIND_TRANSMISSION = 2;
    public static final int KIND_CLICKED = 3;

    private VivoPushServer() {
    }

    /** Makes a new regId and delivers onReceiveRegId; used by PushClient.turnOnPush. */
    static String register(Context context) {
        String regId = "v" + Integer.toHexString(context.getPackageName().hashCode()) + "_" + UUID.randomUUID();
        deliver(context, KIND_REG_ID, regId);
        return regId;
    }

    static void callBack(final IPushActionListener listener, final int state) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(state));
        }
    }

    public static void pushTransmissionMessage(Context context, String message) {
        deliver(context, KIND_TRANSMISSION, new UnvarnishedMessage(message));
    }

    public static void pushNotificationClicked(Context context, String title, String content, String skipContent) {
        deliver(context, KIND_CLICKED, new UPSNotificationMessage(title, content, skipContent));
    }

    private static void deliver(Context context, int kind, Serializable data) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra(EXTRA_KIND, kind).putExtra(EXTRA_DATA, data));
    }
}
