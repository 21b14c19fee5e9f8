/* Stand-in for the vivo push client SDK: action callback (its servers and on-device service can't be had here). */
package com.vivo.push;

public interface IPushActionListener {
    /** 0 on success, otherwise an error code. */
    void onStateChanged(int state);
}
