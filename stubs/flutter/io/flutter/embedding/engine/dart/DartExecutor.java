/* Stand-in for the Flutter engine's Android embedding: the engine's messenger, here an in-process one. */
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * In-process: a send reaches the channel's handler synchronously on the sender's thread; the reply
 * reaches the sender's callback on the replying thread. No handler: the callback gets null at once.
 */
public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        // Sends reach handlers registered on this side; in the real engine, send goes to Dart and
        // handlers receive Dart's messages.
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        if (message != null) {
            message.rewind();
        }
        AtomicBoolean replied = new AtomicBoolean();
        BinaryReply reply = answer -> {
            if (!replied.compareAndSet(false, true)) {
                throw new IllegalStateException("Reply already submitted on channel " + channel);
            }
            if (answer != null) {
                answer.rewind();
            }
            if (callback != null) {
                callback.reply(answer);
            }
        };
        try {
            handler.onMessage(message, reply);
        } catch (RuntimeException e) {
            if (replied.get()) {
                throw e;
            }
            Log.e(TAG, "Uncaught exception in message handler on channel " + channel, e);
            reply.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
