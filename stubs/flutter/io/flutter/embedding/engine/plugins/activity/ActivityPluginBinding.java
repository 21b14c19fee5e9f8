/* Stand-in for the Flutter engine's Android embedding: what an ActivityAware plug-in gets from the activity. */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
    /** A {@link io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference}. */
    Object getLifecycle();
}
