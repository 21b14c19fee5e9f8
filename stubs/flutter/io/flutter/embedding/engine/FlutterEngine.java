/* Stand-in for the Flutter engine's Android embedding: the engine, holding messenger, plug-ins and platform views. */
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewsController platformViewsController;
    private final PluginRegistry plugins;

    /** {@code context} (the activity, usually) is the one platform views are created with. */
    public FlutterEngine(Context context) {
        // No native engine or Dart isolate is started here, unlike the real constructor.
        Context appContext = context.getApplicationContext();
        platformViewsController = new PlatformViewsController(context, dartExecutor);
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
                appContext != null ? appContext : context, dartExecutor, platformViewsController));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Detaches and removes every plug-in, then disposes the remaining platform views. */
    public void destroy() {
        plugins.removeAll();
        platformViewsController.destroy();
    }
}
