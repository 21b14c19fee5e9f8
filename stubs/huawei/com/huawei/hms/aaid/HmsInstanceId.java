/* Stand-in for the Huawei HMS push client SDK's token API (its servers and on-device service can't be had here). */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsPushServer;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** Blocking: registers and returns a new token; the app reports it itself (nothing is delivered). */
    public String getToken(String appId, String scope) throws ApiException {
        try {
            context.getPackageManager().getPackageInfo(HmsPushServer.HMS_CORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ApiException(HmsPushServer.ERROR_NO_HMS_CORE, "HMS Core is not installed");
        }
        if (appId == null || appId.isEmpty()) {
            throw new ApiException(HmsPushServer.ERROR_EMPTY_APP_ID, "empty app id");
        }
        // The token is made locally from the app id and a random UUID; the real SDK obtains it
        // from Huawei's push servers.
        return appId + ":" + UUID.randomUUID();
    }
}
