/*
 * Holds the SDK's global log level as a mutable static.
 */
package com.nornero;

/**
 * SDK settings. LOG_LEVEL is read by LogUtil: 0 logs nothing, 5 logs everything.
 */
public class Config {
    public static int LOG_LEVEL = 4;
}
