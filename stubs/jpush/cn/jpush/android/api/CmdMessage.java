/* Stand-in for the JPush client SDK: command result (its servers and on-device service can't be had here). */
package cn.jpush.android.api;

import java.io.Serializable;

public class CmdMessage implements Serializable {
    public int cmd;
    public int errorCode;
    public String msg;
}
