/* Stand-in for the vivo push client SDK: initialisation failure (its servers and on-device service can't be had here). */
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
