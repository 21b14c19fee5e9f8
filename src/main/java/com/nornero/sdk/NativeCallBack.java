/*
 * Receives native events as a handle paired with event details.
 */
package com.nornero.sdk;

import com.nornero.sdk.beans.LPOPENAPI_EVENT_INFO_S;

public interface NativeCallBack {
    public void messageCallBack(long handle, LPOPENAPI_EVENT_INFO_S eventInfo);
}
