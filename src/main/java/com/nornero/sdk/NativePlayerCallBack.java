/*
 * Receives native notices that a window's video has started decoding.
 */
package com.nornero.sdk;

public interface NativePlayerCallBack {
    public void videoDecodeSuccess(int index, long handle);
}
