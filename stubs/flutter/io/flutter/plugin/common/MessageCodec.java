/* Stand-in for the Flutter engine's Android embedding: encodes and decodes channel messages. */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);
    T decodeMessage(ByteBuffer message);
}
