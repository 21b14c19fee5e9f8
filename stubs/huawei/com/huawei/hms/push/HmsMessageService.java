/* Stand-in for the Huawei HMS push client SDK's message service base class (its servers and on-device service can't be had here). */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Used by HmsPushServer: instantiates the app's service, attaches the application context and calls onCreate. */
    static HmsMessageService create(Context appContext, String className) {
        // In the real SDK Android itself creates the service; this stub builds it by reflection,
        // which needs a no-argument constructor.
        try {
            HmsMessageService service = (HmsMessageService) Class.forName(className, true,
                    HmsMessageService.class.getClassLoader()).getDeclaredConstructor().newInstance();
            service.attachBaseContext(appContext);
            service.onCreate();
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }
}
