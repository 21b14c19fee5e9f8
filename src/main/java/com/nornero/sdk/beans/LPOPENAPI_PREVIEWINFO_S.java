/*
 * Parameter bean that OpenSDK.OpenAPI_StartRealPlay reads to start live preview.
 */
package com.nornero.sdk.beans;

public class LPOPENAPI_PREVIEWINFO_S {
    public int dwChannelID;			//	通道
    public int dwStreamMode;		//	码流模式
    public int dwWinIndex;			//	窗口索引
    public int dwQuality;
}
