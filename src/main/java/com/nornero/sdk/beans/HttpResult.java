/*
 * Out-parameter for OpenSDK.OpenAPI_HttpSendWithWait: response text and its length.
 */
package com.nornero.sdk.beans;

public class HttpResult {

    /**
     * 接口调用返回值信息
     */
    public String pBuf;

    /**
     * pBuf 的长度
     */
    public int iLength;
}
