/*
 * Level-filtered front for android.util.Log: each method logs only when Config.LOG_LEVEL reaches
 * its threshold. That is 5 for debug and verbose, 4 for info, 3 for warnings, 2 for errors with an
 * exception and for stack traces, and 1 for plain errors; 0 or below silences them all.
 */
package com.nornero.utils;

import android.util.Log;

import com.nornero.Config;

public class LogUtil {

    public static void d(String tag, String msg) {
        if(Config.LOG_LEVEL >= 5)
            Log.d(tag, msg);
    }
    public static void v(String tag, String msg) {
        if(Config.LOG_LEVEL >= 5)
            Log.v(tag, msg);
    }
    public static void e(String tag, String msg) {
        if(Config.LOG_LEVEL >= 1)
            Log.e(tag, msg);
    }
    public static void w(String tag, String msg) {
        if(Config.LOG_LEVEL >= 3)
            Log.w(tag, msg);
    }
    public static void i(String tag, String msg) {
        if(Config.LOG_LEVEL >= 4)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg, Exception ex) {
        if(Config.LOG_LEVEL >= 5)
            Log.d(tag, msg, ex);
    }

    public static void printErrStackTrace(String tag, Throwable e) {
        // Logs only the message, at debug level, and skips a null throwable or one with no
        // message, so no stack trace is printed.
        if(Config.LOG_LEVEL >= 2 && e != null && e.getMessage() != null) {
            Log.d(tag, e.getMessage());
        }
    }

    public static void printErrStackTrace(String tag, Throwable e, String msg, Object... args) {
        // msg is a format string, so a stray % in it makes String.format throw.
        if(Config.LOG_LEVEL >= 2)
            Log.d(tag, String.format(msg, args), e);
    }


    public static void e(String tag, String msg, Exception ex) {
        if(Config.LOG_LEVEL >= 2)
            Log.e(tag, msg, ex);
    }

    public static void w(String tag, String msg, Exception ex) {
        if(Config.LOG_LEVEL >= 3)
            Log.w(tag, msg, ex);
    }

    public static void w(String tag, Exception e) {
        if(Config.LOG_LEVEL >= 3)
            Log.w(tag, e);
    }
}
