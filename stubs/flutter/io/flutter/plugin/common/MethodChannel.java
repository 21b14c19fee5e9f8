/* Stand-in for the Flutter engine's Android embedding: a named channel carrying method calls. */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** A null reply (no handler, or the handler answered notImplemented) gives {@code notImplemented()}. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)),
                callback == null ? null : reply -> {
                    // Flutter's MethodChannel catches and logs a RuntimeException thrown while
                    // decoding the reply or inside the callback; this stub lets it propagate.
                    if (reply == null) {
                        callback.notImplemented();
                        return;
                    }
                    Object value;
                    try {
                        value = codec.decodeEnvelope(reply);
                    } catch (FlutterException e) {
                        callback.error(e.code, e.getMessage(), e.details);
                        return;
                    }
                    callback.success(value);
                });
    }

    /** Sets the handler for incoming calls; {@code null} clears it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            try {
                handler.onMethodCall(call, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply((ByteBuffer) null);
                    }
                });
            } catch (RuntimeException e) {
                // Flutter's MethodChannel logs this exception and replies with null details plus
                // the stack trace; this stub puts e.toString() in the details and logs nothing.
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), e.toString()));
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);
        void error(String errorCode, String errorMessage, Object errorDetails);
        void notImplemented();
    }
}
