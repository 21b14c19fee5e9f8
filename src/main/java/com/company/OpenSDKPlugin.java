/*
 * Wires the video SDK into a Flutter engine. On attach it gives the shared OpenSDKExecutor the
 * application context and the messenger for callbacks, binds both host APIs to it, and registers
 * the player view factory. On detach it clears both APIs' handlers. setContext and initCallBackApi
 * run before the setup calls, so no host call can reach the executor before these are set.
 */
package com.company;

import com.company.pigeon.OpenSDKExecutor;
import com.company.pigeon.OpenSDKMessage;
import com.company.view.OpenSDKPlayViewFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Connects OpenSDKExecutor to the engine's messenger, as PushPlugin does for PushExecutor, and
 * registers the player view under VIEW_TYPE.
 */
public class OpenSDKPlugin implements FlutterPlugin {
    public static final String VIEW_TYPE = "OpenSDKPlayView";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        OpenSDKExecutor openSDKExecutor = OpenSDKExecutor.getInstance();
        // The application context is handed over; initLibWithHostName casts it to Application.
        openSDKExecutor.setContext(flutterPluginBinding.getApplicationContext());
        openSDKExecutor.initCallBackApi(flutterPluginBinding.getBinaryMessenger());
        OpenSDKMessage.OpenSDKAPi.setup(flutterPluginBinding.getBinaryMessenger(), openSDKExecutor);
        OpenSDKMessage.OpenSDKPlayerApi.setup(flutterPluginBinding.getBinaryMessenger(), openSDKExecutor);

        // StandardMessageCodec decodes the creation parameters that Dart passes with each view.
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE, new OpenSDKPlayViewFactory(StandardMessageCodec.INSTANCE));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // A null api removes every handler of that API, so later calls from Dart on these channels
        // go unanswered.
        OpenSDKMessage.OpenSDKAPi.setup(binding.getBinaryMessenger(), null);
        OpenSDKMessage.OpenSDKPlayerApi.setup(binding.getBinaryMessenger(), null);
    }
}
