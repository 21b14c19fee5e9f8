/* Stand-in for the Firebase Cloud Messaging client SDK's messaging service base class (its servers and on-device service can't be had here). */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Used by FcmPushServer: instantiates the app's service, attaches the application context and calls onCreate. */
    static FirebaseMessagingService create(Context appContext, String className) {
        try {
            FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(className, true,
                    FirebaseMessagingService.class.getClassLoader()).getDeclaredConstructor().newInstance();
            service.attachBaseContext(appContext);
            service.onCreate();
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }
}
