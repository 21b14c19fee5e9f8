/* Stand-in for the vivo push client SDK: notification message (its servers and on-device service can't be had here). */
package com.vivo.push.model;

import java.io.Serializable;

public class UPSNotificationMessage implements Serializable {
    private final String title;
    private final String content;
    private final String skipContent;

    public UPSNotificationMessage(String title, String content, String skipContent) {
        this.title = title;
        this.content = content;
        this.skipContent = skipContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
