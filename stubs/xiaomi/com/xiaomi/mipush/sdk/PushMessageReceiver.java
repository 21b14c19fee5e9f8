/* Stand-in for the Xiaomi MiPush client SDK: base of the app's message receiver (its servers and on-device service can't be had here). */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        Object data = intent.getSerializableExtra(MiPushServer.EXTRA_DATA);
        // This stub calls the callbacks directly on the broadcast thread, choosing one by the kind
        // extra and dropping unknown kinds, whereas MiPush hands the intent to its own service for
        // handling.
        switch (intent.getIntExtra(MiPushServer.EXTRA_KIND, 0)) {
            case MiPushServer.KIND_REGISTER:
                onCommandResult(context, (MiPushCommandMessage) data);
                onReceiveRegisterResult(context, (MiPushCommandMessage) data);
                break;
            case MiPushServer.KIND_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) data);
                break;
            case MiPushServer.KIND_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) data);
                break;
            case MiPushServer.KIND_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) data);
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
