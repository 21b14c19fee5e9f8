/*
 * Handles vivo push SDK callbacks. A received registration id is stored through PushExecutor and
 * reported when no token was stored. Clicked notifications only log their skip content, and
 * transmission messages go straight to the superclass.
 */
package com.example.receiver;

import android.content.Context;
import android.util.Log;

import com.example.pigeon.PushExecutor;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

@SuppressWarnings("ALL")
public class VIVOPushMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        // A click is only logged: no payload is sent and no activity is opened.
        String mMessage = upsNotificationMessage.getSkipContent();

        Log.i("PushExecutor", "push print, vivo onNotificationMessageClicked, mMessage = " + mMessage);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.i("PushExecutor", "push print, vivo onReceiveRegId = " + regId);

        // Only acts when pushMode is vivo. The stored id is read before saving, so only the first id
        // is reported.
        if (PushExecutor.pushMode == PushExecutor.PUSH_PLATFORM_VIVO) {
            String token = PushExecutor.getInstance().getPushToken(context);
            if (token.isEmpty()) {
                Log.i("PushExecutor", "push print, vivo get token, first");
                PushExecutor.getInstance().replyDidGet(regId, PushExecutor.PUSH_PLATFORM_VIVO);
            }
            PushExecutor.getInstance().setPushToken(context, regId);
        }
    }
}
