/* Stand-in for the Flutter engine's Android embedding: creates and disposes platform views for the Dart side. */
package io.flutter.plugin.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the "flutter/platform_views" channel: {@code create} with {"id", "viewType", "params"?}
 * answers the id; {@code dispose} with the id (or {"id": id}) answers null. When the context is
 * an activity, created views are added to its content frame and removed again on dispose.
 */
public class PlatformViewsController implements PlatformViewRegistry, MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "flutter/platform_views";

    private final Context context;
    private final MethodChannel channel;
    private final Map<String, PlatformViewFactory> factories = new ConcurrentHashMap<>();
    private final Map<Integer, PlatformView> views = new ConcurrentHashMap<>();

    public PlatformViewsController(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.channel = new MethodChannel(messenger, CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("create".equals(call.method)) {
            create(call, result);
        } else if ("dispose".equals(call.method)) {
            Object id = call.arguments instanceof Map ? call.argument("id") : call.arguments;
            PlatformView view = id instanceof Number ? views.remove(((Number) id).intValue()) : null;
            if (view == null) {
                result.error("error", "Unknown platform view id: " + id, null);
                return;
            }
            disposeView(view);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    private void create(MethodCall call, MethodChannel.Result result) {
        Number id = call.argument("id");
        String viewType = call.argument("viewType");
        byte[] params = call.argument("params");
        PlatformViewFactory factory = viewType == null ? null : factories.get(viewType);
        if (id == null || factory == null) {
            result.error("error", "Unknown platform view type: " + viewType, null);
            return;
        }
        if (views.containsKey(id.intValue())) {
            result.error("error", "Platform view id already in use: " + id, null);
            return;
        }
        Object args = null;
        if (params != null && factory.getCreateArgsCodec() != null) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(params.length).order(ByteOrder.nativeOrder());
            buffer.put(params).rewind();
            args = factory.getCreateArgsCodec().decodeMessage(buffer);
        }
        PlatformView view = factory.create(context, id.intValue(), args);
        views.put(id.intValue(), view);
        View androidView = view.getView();
        // Flutter's own controller places platform views inside the Flutter view it manages and
        // sizes them from the create arguments; this stub instead appends the view unsized to the
        // activity's content frame.
        if (context instanceof Activity && androidView != null && androidView.getParent() == null) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            if (content != null) {
                content.addView(androidView);
            }
        }
        result.success(id.intValue());
    }

    private static void disposeView(PlatformView view) {
        View androidView = view.getView();
        if (androidView != null && androidView.getParent() instanceof ViewGroup) {
            ((ViewGroup) androidView.getParent()).removeView(androidView);
        }
        view.dispose();
    }

    /** Disposes every remaining view and stops serving the channel (engine destroy). */
    public void destroy() {
        channel.setMethodCallHandler(null);
        for (PlatformView view : new ArrayList<>(views.values())) {
            disposeView(view);
        }
        views.clear();
    }
}
