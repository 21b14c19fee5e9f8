package com.nornero.sdk.beans;

/**
 * Passed to OpenSDK.messageCallBack and forwarded unchanged to the registered NativeCallBack.
 */
public class LPOPENAPI_EVENT_INFO_S {

    /**
     * 事件类型 参看 LP_EVENT_TPYE_E
     */
    public int dwEventType;

    /**
     * 文件路径
     */
    public String szFilePath;             //char

    /**
     * 错误码 参看 OPENAPI_ERR_E文件中的错误码
     */
    public int dwErrCode;
    public long tPlayBackTime;
    public int dwDeviceId;
}
