/* Stand-in for the Huawei AppGallery Connect client SDK: reads the app's assets/agconnect-services.json (its servers and on-device service can't be had here). */
package com.huawei.agconnect.config;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AGConnectServicesConfig {
    private final Context context;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    /** Value at a "/"-separated path such as "client/app_id", or null when the file or the path is missing. */
    public String getString(String path) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            JsonElement node = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (key.isEmpty()) {
                    continue;
                }
                if (!node.isJsonObject()) {
                    return null;
                }
                node = node.getAsJsonObject().get(key);
                if (node == null) {
                    return null;
                }
            }
            if (node.isJsonNull()) {
                return null;
            }
            return node.isJsonPrimitive() ? node.getAsString() : node.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
