/* Stand-in for the vivo push client SDK: transmission (pass-through) message (its servers and on-device service can't be had here). */
package com.vivo.push.model;

import java.io.Serializable;

public class UnvarnishedMessage implements Serializable {
    private final String message;

    public UnvarnishedMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
