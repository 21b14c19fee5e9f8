/* Stand-in for the Xiaomi MiPush client SDK: entry point (its servers and on-device service can't be had here). */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    /**
     * Empty app id or key: a failed "register" result (non-zero code, no arguments); otherwise a new
     * regId in a successful one. Either reaches onCommandResult and then onReceiveRegisterResult.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushServer.register(context, appId, appKey);
    }
}
