/* Stand-in for the Flutter engine's Android embedding: the engine's set of plug-ins. */
package io.flutter.embedding.engine.plugins;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Holds one plug-in per class, in the order they were added; a second one of a class is ignored. */
public class PluginRegistry {
    /**
     * A concrete class here; in Flutter, PluginRegistry is an interface the engine implements,
     * also with has, get and remove by class.
     */
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private ActivityPluginBinding activityBinding;

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /** Attaches the plug-in to the engine at once (and to the activity, if one is attached). */
    public void add(FlutterPlugin plugin) {
        if (plugins.containsKey(plugin.getClass())) {
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(binding);
        if (activityBinding != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    /** Called by the activity: attaches every ActivityAware plug-in. */
    public void attachToActivity(ActivityPluginBinding activityBinding) {
        this.activityBinding = activityBinding;
        for (FlutterPlugin plugin : snapshot()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    /** Called by the activity: detaches every ActivityAware plug-in. */
    public void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        activityBinding = null;
        for (FlutterPlugin plugin : snapshot()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }

    /** Called on engine destroy: detaches from the activity, then every plug-in from the engine. */
    public void removeAll() {
        detachFromActivity();
        List<FlutterPlugin> all = snapshot();
        plugins.clear();
        for (FlutterPlugin plugin : all) {
            plugin.onDetachedFromEngine(binding);
        }
    }

    private List<FlutterPlugin> snapshot() {
        return new ArrayList<>(plugins.values());
    }
}
