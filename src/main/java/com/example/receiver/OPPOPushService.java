/*
 * Subclass of the HeyTap push SDK's CompatibleDataMessageCallbackService. Its onBind and
 * processMessage only delegate to the superclass, with nothing added.
 */
package com.example.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

@SuppressWarnings("ALL")
public class OPPOPushService extends CompatibleDataMessageCallbackService {

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
