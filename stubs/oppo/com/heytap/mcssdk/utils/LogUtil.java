/* Stand-in for the OPPO (HeyTap) push client SDK's log helper (its servers and on-device service can't be had here). */
package com.heytap.mcssdk.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
