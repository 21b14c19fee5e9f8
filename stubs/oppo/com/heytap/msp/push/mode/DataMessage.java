/* Stand-in for the OPPO (HeyTap) push client SDK's data message (its servers and on-device service can't be had here). */
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String title;
    private final String content;

    public DataMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
