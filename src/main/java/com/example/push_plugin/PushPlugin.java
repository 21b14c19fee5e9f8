/*
 * Connects the push SDK layer to Flutter. On engine attach it opens the "push_plugin" method
 * channel and gives the PushExecutor singleton the application context and the binary messenger.
 * It then registers that same singleton as the handler for Messages.PushPlugin2HostApi. The method
 * channel answers only getPlatformVersion. On activity attach it adds a lifecycle observer that
 * logs each event and, on resume, calls PushExecutor.replyApplicationDidBecomeActive.
 */
package com.example.push_plugin;

import android.os.Build;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.example.pigeon.Messages;
import com.example.pigeon.PushExecutor;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PushPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler , ActivityAware {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  /**
   * Static, and set true only at the end of onAttachedToEngine; nothing in this class sets it back
   * to false, so detaching leaves it true.
   */
  public static boolean isPluginInitOK = false;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "push_plugin");
    channel.setMethodCallHandler(this);

    // The application context stored here is what the OPPO and Huawei callbacks read back through
    // getContext, since those callbacks receive no context of their own.
    PushExecutor pushExecutor = PushExecutor.getInstance();
    pushExecutor.setContext(flutterPluginBinding.getApplicationContext());
    pushExecutor.initCallBackApi(flutterPluginBinding.getBinaryMessenger());
    Messages.PushPlugin2HostApi.setup(flutterPluginBinding.getBinaryMessenger(), PushExecutor.getInstance());

    isPluginInitOK = true;
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    // Any other method name gets notImplemented; the reply joins "Android " and the OS release
    // string, for example "Android 13".
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + android.os.Build.VERSION.RELEASE);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    // Only the method channel handler is cleared; the host API registration and the PushExecutor
    // singleton state are left as they were.
    channel.setMethodCallHandler(null);
  }

  /**
   * Observes the activity lifecycle handed over in onAttachedToActivity. ON_ANY is delivered for
   * every event, so each transition logs twice: once from its own method and once from onAny.
   */
  public class ProcessLifecycleObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
      Log.i("PushExecutor", "push print, LifecycleObserver onCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
      Log.i("PushExecutor", "push print, LifecycleObserver onStart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
      Log.i("PushExecutor", "push print, LifecycleObserver onResume");

      // Resume is the only event that does more than log; if several observers have been added,
      // each one makes this call on a single resume.
      PushExecutor.getInstance().replyApplicationDidBecomeActive();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onAny() {
      Log.i("PushExecutor", "push print, LifecycleObserver onAny");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
      Log.i("PushExecutor", "push print, LifecycleObserver onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
      Log.i("PushExecutor", "push print, LifecycleObserver onStop");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
      Log.i("PushExecutor", "push print, LifecycleObserver onDestroy");
    }
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    Log.i("PushExecutor", "push print, ActivityAware onAttachedToActivity");
    // getLifecycle is cast to HiddenLifecycleReference so that the real Lifecycle can be read from
    // it.
    final HiddenLifecycleReference lifecycleReference = (HiddenLifecycleReference)binding.getLifecycle();
    // A new observer is added on each attach, and on each reattach after a config change.
    lifecycleReference.getLifecycle().addObserver(new ProcessLifecycleObserver());
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    Log.i("PushExecutor", "push print, ActivityAware onDetachedFromActivityForConfigChanges");
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    Log.i("PushExecutor", "push print, ActivityAware onReattachedToActivityForConfigChanges");
    // Reattach reuses the attach path, so it also logs the attach message and registers an
    // observer.
    onAttachedToActivity(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    Log.i("PushExecutor", "push print, ActivityAware onDetachedFromActivity");
  }
}
