/* Stand-in for the OPPO (HeyTap) push client SDK's entry point (its servers and on-device service can't be had here). */
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.service.OppoPushServer;

import java.util.UUID;

public class HeytapPushManager {
    /** The application context init was called with; a new application (as each Robolectric test has) starts uninitialised. */
    private static Context initialized;

    public static boolean isSupportPush(Context context) {
        return isInstalled(context, "com.heytap.mcs") || isInstalled(context, "com.coloros.mcs");
    }

    public static void init(Context context, boolean debug) {
        // The debug flag is ignored here; the HeyTap SDK uses it to turn on its log output.
        initialized = appContext(context);
    }

    /** Result goes to callback.onRegister on the main thread: (0, new register id) or (non-zero code, null). */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        int code;
        String registerId = null;
        if (initialized != appContext(context)) {
            code = OppoPushServer.ERROR_NOT_INITIALIZED;
        } else if (!isSupportPush(context)) {
            code = OppoPushServer.ERROR_NOT_SUPPORTED;
        } else if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            code = OppoPushServer.ERROR_BAD_KEY;
        } else {
            code = 0;
            registerId = appKey + ":" + UUID.randomUUID();
        }
        if (callback != null) {
            int result = code;
            String id = registerId;
            OppoPushServer.runOnMain(() -> callback.onRegister(result, id));
        }
    }

    private static Context appContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
