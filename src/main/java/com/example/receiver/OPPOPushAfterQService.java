/*
 * Subclass of the HeyTap push SDK's DataMessageCallbackService. Its onBind and processMessage only
 * delegate to the superclass, adding no handling of their own.
 */
package com.example.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

@SuppressWarnings("ALL")
public class OPPOPushAfterQService extends DataMessageCallbackService {

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
