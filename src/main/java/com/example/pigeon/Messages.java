/*
 * Carries messages between Java and Dart for PushPlugin2 over named BasicMessageChannels.
 * PushPlugin2HostApi.setup binds a Java implementation to the initialize channel, unpacking Dart's
 * argument list and answering with a result or error map. PushPlugin2FlutterApi goes the other
 * way, sending mobileId, notifications and activation events to Dart. Both directions use a plain
 * StandardMessageCodec.
 */
package com.example.pigeon;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class Messages {
    /**
     * Turns a caught throwable into the map sent back under "error": message is its toString, code
     * its simple class name, and details its cause plus full stack trace.
     */
    private static Map<String, Object> wrapError(Throwable exception) {
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("message", exception.toString());
        errorMap.put("code", exception.getClass().getSimpleName());
        errorMap.put("details", "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorMap;
    }

    /**
     * Each constant stores an index equal to its declaration position, apns 0 through vivo 6.
     */
    public enum PushPlatform {
        apns(0),
        jpush(1),
        mi(2),
        huawei(3),
        fcm(4),
        oppo(5),
        vivo(6);

        private int index;

        private PushPlatform(int index) {
            this.index = index;
        }
    }

    public interface PushPlugin2HostApi {
        void initialize(Long supportedPlatforms, Boolean isInternal);

        static MessageCodec<Object> getCodec() {
            return PushPlugin2HostApiCodec.INSTANCE;
        }

        /**
         * Binds initialize to its channel name; passing a null api clears the handler so Dart
         * calls on that channel no longer reach Java.
         */
        static void setup(BinaryMessenger binaryMessenger, final PushPlugin2HostApi api) {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger,
                    "dev.flutter.pigeon.PushPlugin2HostApi.initialize",
                    getCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> {
                    Map<String, Object> wrapped = new HashMap<>();
                    try {
                        ArrayList<Object> args = (ArrayList<Object>) message;
                        // Read as Number because the codec decodes small integers as Integer and
                        // larger ones as Long; longValue accepts either.
                        Number supportedPlatformsArg = (Number) args.get(0);
                        // A null argument throws, landing in the error reply rather than reaching
                        // initialize.
                        if (supportedPlatformsArg == null) {
                            throw new NullPointerException("supportedPlatformsArg unexpectedly null.");
                        }
                        Boolean isInternalArg = (Boolean) args.get(1);
                        if (isInternalArg == null) {
                            throw new NullPointerException("isInternalArg unexpectedly null.");
                        }
                        api.initialize(supportedPlatformsArg.longValue(), isInternalArg);
                        // Success sends a map holding "result" = null, failure one holding
                        // "error".
                        wrapped.put("result", null);
                    } catch (Error | RuntimeException exception) {
                        wrapped.put("error", Messages.wrapError(exception));
                    }
                    // Exactly one reply is sent per message, success or not.
                    reply.reply(wrapped);
                });
            } else {
                channel.setMessageHandler(null);
            }
        }
    }

    /**
     * Adds no custom types, so only values StandardMessageCodec already supports can cross this
     * channel.
     */
    private static class PushPlugin2HostApiCodec extends StandardMessageCodec {
        public static final PushPlugin2HostApiCodec INSTANCE = new PushPlugin2HostApiCodec();
        
        private PushPlugin2HostApiCodec() {}
    }

    /**
     * Each method builds a fresh channel on the stored messenger for its own channel name and
     * sends one message to Dart.
     */
    public static class PushPlugin2FlutterApi {
        private final BinaryMessenger binaryMessenger;

        public PushPlugin2FlutterApi(BinaryMessenger argBinaryMessenger) {
            this.binaryMessenger = argBinaryMessenger;
        }
        
        public interface Reply<T> {
            void reply(T reply);
        }
        static MessageCodec<Object> getCodec() {
            return PushPlugin2FlutterApiCodec.INSTANCE;
        }

        /**
         * Sends [mobileId, pushPlatform] to Dart. The callback always gets null, whatever Dart
         * answers.
         */
        public void didGet(String mobileId, Long pushPlatform, Reply<Void> callback) {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.PushPlugin2FlutterApi.didGet", getCodec());
            channel.send(
                    new ArrayList<>(Arrays.asList(mobileId, pushPlatform)),
                    channelReply -> {
                        callback.reply(null);
                    });
        }
    
        /**
         * The map is wrapped as a one-element list; as with didGet, the callback gets null
         * whatever Dart returns.
         */
        public void didReceive(Map<String, Object> notification, Reply<Void> callback) {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.PushPlugin2FlutterApi.didReceive", getCodec());
            channel.send(
                    new ArrayList<>(Collections.singletonList(notification)),
                    channelReply -> {
                        callback.reply(null);
                    });
        }

        public void applicationDidBecomeActive(Reply<Void> callback) {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.PushPlugin2FlutterApi.applicationDidBecomeActive", getCodec());
            // No arguments: the message itself is null.
            channel.send(
                null,
                channelReply -> {
                    callback.reply(null);
                }
            );
        }
    }
    private static class PushPlugin2FlutterApiCodec extends StandardMessageCodec {
        public static final PushPlugin2FlutterApiCodec INSTANCE = new PushPlugin2FlutterApiCodec();
        
        private PushPlugin2FlutterApiCodec() {}
    }
}
