/* Stand-in for the JPush client SDK: custom (pass-through) message (its servers and on-device service can't be had here). */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String messageId;
    public String title;
    public String message;
    public String extra;
}
