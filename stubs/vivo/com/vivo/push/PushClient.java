/* Stand-in for the vivo push client SDK: entry point (its servers and on-device service can't be had here). */
package com.vivo.push;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    /** State given to turnOnPush's listener when initialize() has not succeeded. */
    public static final int STATE_NOT_INITIALIZED = 101;
    private static PushClient instance;
    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context;
    }

    /** One instance per application context (so each Robolectric test starts fresh). */
    public static synchronized PushClient getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushClient(app);
        }
        return instance;
    }

    /** True when the vivo push service package is installed. */
    public boolean isSupport() {
        try {
            context.getPackageManager().getPackageInfo(VivoPushServer.SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void initialize() throws VivoPushException {
        if (!isSupport()) {
            throw new VivoPushException("vivo push is not supported on this device");
        }
        initialized = true;
    }

    /** Not initialized: listener gets STATE_NOT_INITIALIZED; else 0, and a new regId reaches onReceiveRegId. */
    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            VivoPushServer.callBack(listener, STATE_NOT_INITIALIZED);
            return;
        }
        VivoPushServer.callBack(listener, 0);
        VivoPushServer.register(context);
    }
}
