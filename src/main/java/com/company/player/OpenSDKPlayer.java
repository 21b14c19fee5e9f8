/*
 * Holds one player's device serial, channel number and window index as plain mutable fields,
 * without checks.
 */
package com.company.player;

/**
 * One camera channel as Dart sees it. The window index is set when a play view is bound to it.
 */
public class OpenSDKPlayer {
    private String deviceSerial;
    private int channelNo;
    /**
     * Stays 0 until setWindowIndex is called.
     */
    private int windowIndex;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public void setWindowIndex(int windowIndex) {
        this.windowIndex = windowIndex;
    }
}
