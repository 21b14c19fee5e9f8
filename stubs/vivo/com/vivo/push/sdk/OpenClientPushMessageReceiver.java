/* Stand-in for the vivo push client SDK: base of the app's message receiver (its servers and on-device service can't be had here). */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.VivoPushServer;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

/**
 * Routes each VivoPushServer broadcast by its kind extra to a hook that does nothing until
 * overridden; any other kind is ignored.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        Object data = intent.getSerializableExtra(VivoPushServer.EXTRA_DATA);
        switch (intent.getIntExtra(VivoPushServer.EXTRA_KIND, 0)) {
            case VivoPushServer.KIND_REG_ID:
                onReceiveRegId(context, (String) data);
                break;
            case VivoPushServer.KIND_TRANSMISSION:
                onTransmissionMessage(context, (UnvarnishedMessage) data);
                break;
            case VivoPushServer.KIND_CLICKED:
                onNotificationMessageClicked(context, (UPSNotificationMessage) data);
                break;
            default:
                break;
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
