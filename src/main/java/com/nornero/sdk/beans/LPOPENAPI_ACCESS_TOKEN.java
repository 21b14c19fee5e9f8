/*
 * Out-parameter for OpenSDK.OpenAPI_GetAccessToken: token string plus expiry value.
 */
package com.nornero.sdk.beans;

public class LPOPENAPI_ACCESS_TOKEN {

    /**
     * 访问令牌
     */
    public String szAccessToken;

    /**
     * 过期时间
     */
    public long ulExpireTime;
}
