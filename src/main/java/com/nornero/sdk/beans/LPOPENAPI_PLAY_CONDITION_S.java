/*
 * Plain parameter bean read by OpenSDK's playback and download calls, both session and cloud
 * variants, to choose what to play, where to show it and over which times.
 */
package com.nornero.sdk.beans;

public class LPOPENAPI_PLAY_CONDITION_S {

    /**
     * 通道
     */
    public int dwChannelID;

    /**
     * 画质
     */
    public int dwQuality;

    /**
     * 播放速度
     */
    public int dwPlaySpeed;

    /**
     *录像类型
     */
    public int dwRecordType;

    /**
     * 窗口索引
     */
    public int dwWinIndex;
    public long tPlayTime;

    /**
     * 开始时间
     */
    public long tBeginTime;

    /**
     * 停止时间
     */
    public long tEndTime;
}
