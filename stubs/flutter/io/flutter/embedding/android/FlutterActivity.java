/* Stand-in for the Flutter engine's Android embedding: the activity hosting a Flutter engine. */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import java.lang.reflect.InvocationTargetException;

public class FlutterActivity extends Activity implements LifecycleOwner {
    private static final String TAG = "FlutterActivity";

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No Dart code runs and no FlutterView is shown here, unlike the real activity.
        flutterEngine = new FlutterEngine(this);
        registerGeneratedPlugins(flutterEngine);
        flutterEngine.getPlugins().attachToActivity(new ActivityPluginBinding() {
            @Override
            public Activity getActivity() {
                return FlutterActivity.this;
            }

            @Override
            public Object getLifecycle() {
                return new HiddenLifecycleReference(lifecycle);
            }
        });
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /** Calls the app's io.flutter.plugins.GeneratedPluginRegistrant.registerWith(engine), if present. */
    private static void registerGeneratedPlugins(FlutterEngine engine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, engine);
        } catch (InvocationTargetException e) {
            // A failing registerWith throws in this stub, unlike Flutter, which catches the
            // exception and only logs an error.
            throw new RuntimeException("GeneratedPluginRegistrant.registerWith failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "No GeneratedPluginRegistrant found; no plug-ins registered", e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.destroy();
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
