/*
 * Adds the push plug-in and the video SDK plug-in to the engine's plug-in registry. Each is added
 * in its own try block, so an exception from one constructor or attach is logged and the other
 * plug-in is still registered. Push is registered first, then video.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plug-ins with the engine, in the form the Flutter tool generates it.
 * FlutterActivity calls registerWith once its engine exists.
 */
@Keep
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";

  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    try {
      flutterEngine.getPlugins().add(new com.example.push_plugin.PushPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin push_plugin, com.example.push_plugin.PushPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.company.OpenSDKPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin open_sdk, com.company.OpenSDKPlugin", e);
    }
  }
}
