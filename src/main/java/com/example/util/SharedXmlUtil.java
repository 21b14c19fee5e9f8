/*
 * Wraps one private preferences file for string reads and writes; each getInstance call builds a
 * new wrapper over the application context.
 */
package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the push plug-in, such as the cached token of each push platform.
 */
public class SharedXmlUtil {
    private static final String FILE_NAME = "push_plugin";

    private final SharedPreferences preferences;

    private SharedXmlUtil(Context context) {
        // Taking the application context keeps the wrapper from holding an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences per file, so each instance reads and writes the same
     * values.
     */
    public static SharedXmlUtil getInstance(Context context) {
        return new SharedXmlUtil(context);
    }

    public String read(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void write(String key, String value) {
        // apply() updates memory at once and writes to disk later, so a read right after sees the
        // value, but a crash before the write loses it.
        preferences.edit().putString(key, value).apply();
    }
}
