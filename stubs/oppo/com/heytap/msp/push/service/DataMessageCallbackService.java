/* Stand-in for the OPPO (HeyTap) push client SDK's data message service base class (its servers and on-device service can't be had here). */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, DataMessage message) {
    }

    /** Used by OppoPushServer: instantiates the app's service, attaches the application context and calls onCreate. */
    static DataMessageCallbackService create(Context appContext, String className) {
        try {
            DataMessageCallbackService service = (DataMessageCallbackService) Class.forName(className, true,
                    DataMessageCallbackService.class.getClassLoader()).getDeclaredConstructor().newInstance();
            service.attachBaseContext(appContext);
            service.onCreate();
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }
}
