/* Stand-in for the Flutter engine's Android embedding: the binary message transport between Java and Dart. */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);
    void send(String channel, ByteBuffer message, BinaryReply callback);
    /** Sets the handler for {@code channel}; {@code null} removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
