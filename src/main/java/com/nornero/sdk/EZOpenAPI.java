/*
 * Gets a cloud access token from the native OpenSDK call. The call receives the app id and secret
 * key read from ConfigManager, plus a bean that it fills in on success.
 */
package com.nornero.sdk;

import com.nornero.sdk.beans.LPOPENAPI_ACCESS_TOKEN;
import com.nornero.utils.ConfigManager;
import com.nornero.utils.LogUtil;

/**
 * Cloud account calls of the SDK. ConfigManager must hold the app id and secret key.
 */
public class EZOpenAPI {
    private static String TAG = "EZOpenAPI";

    /**
     * Asks the SDK for an access token with the configured app id and secret key; "" on failure.
     */
    public static String GetAccessToken() {
        LPOPENAPI_ACCESS_TOKEN accessToken = new LPOPENAPI_ACCESS_TOKEN();
        int ret = OpenSDK.OpenAPI_GetAccessToken(ConfigManager.getStringConfig(ConfigManager.APP_ID, ""),
                ConfigManager.getStringConfig(ConfigManager.SECRET_KEY, ""), accessToken);
        // A nonzero return code is logged, and the bean's szAccessToken field is then never read,
        // since the call may have left it unset.
        if (ret != 0) {
            LogUtil.e(TAG, "OpenAPI_GetAccessToken fail: " + ret);
            return "";
        }
        return accessToken.szAccessToken;
    }
}
