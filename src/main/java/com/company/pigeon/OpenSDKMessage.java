/*
 * Defines the wire types and channels of the video plug-in. A host call from Dart arrives on one
 * BasicMessageChannel per method and is decoded by OpenSDKMessageCodec. setupMethod and the arg
 * helpers unpack it into typed arguments for an OpenSDKAPi or OpenSDKPlayerApi implementation,
 * whose Result builds the reply. Events go the other way through OpenSDKCallBackApi on the same
 * codec. Both sides must agree on type bytes 128 and 129, on the map keys used by toMap and
 * fromMap, and on the argument positions.
 */
package com.company.pigeon;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Messages of the video plug-in, in the form of com.example.pigeon.Messages. Host calls arrive as
 * an argument list on "dev.flutter.pigeon.<Api>.<method>" and are answered with a {"result": …}
 * or {"error": …} map.
 */
@SuppressWarnings("all")
public class OpenSDKMessage {
    /**
     * Builds the error entry sent back to Dart: the exception text as message, the simple class
     * name as code, and the cause plus stack trace as details.
     */
    private static Map<String, Object> wrapError(Throwable exception) {
        Map<String, Object> errorMap = new HashMap<>();
        // toString gives the class name plus the text: an IllegalStateException("x") yields
        // "java.lang.IllegalStateException: x", with the code "IllegalStateException".
        errorMap.put("message", exception.toString());
        errorMap.put("code", exception.getClass().getSimpleName());
        // A missing cause prints as "Cause: null".
        errorMap.put("details", "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return errorMap;
    }

    /**
     * Numbers come as Integer or Long, since the standard codec picks the type by the value's
     * size.
     */
    private static Long toLong(Object value) {
        // Integer 5 and Long 5L both become 5L; a non-Number value throws ClassCastException,
        // which setupMethod turns into an error reply when it happens inside a host call.
        return value == null ? null : ((Number) value).longValue();
    }

    private static Double toDouble(Object value) {
        // Integers are widened too, so an Integer 3 becomes 3.0 and Dart may send whole numbers
        // for double parameters.
        return value == null ? null : ((Number) value).doubleValue();
    }

    /**
     * Result of most host calls: a success flag, an error code, the two handles a call may hand
     * out, and a free-form payload map. Any of these fields may be null.
     */
    public static class OSResultMessage {
        private Boolean isSuccess;
        public Boolean getIsSuccess() { return isSuccess; }
        public void setIsSuccess(Boolean setterArg) { this.isSuccess = setterArg; }

        private Long errorCode;
        public Long getErrorCode() { return errorCode; }
        public void setErrorCode(Long setterArg) { this.errorCode = setterArg; }

        private Long connectHandle;
        public Long getConnectHandle() { return connectHandle; }
        public void setConnectHandle(Long setterArg) { this.connectHandle = setterArg; }

        private Long streamHandle;
        public Long getStreamHandle() { return streamHandle; }
        public void setStreamHandle(Long setterArg) { this.streamHandle = setterArg; }

        private Map<Object, Object> payload;
        public Map<Object, Object> getPayload() { return payload; }
        public void setPayload(Map<Object, Object> setterArg) { this.payload = setterArg; }

        public static final class Builder {
            /**
             * build() returns this same instance, so setters called after build change the object
             * already handed out, and one Builder yields only one object.
             */
            private final OSResultMessage pigeonReturn = new OSResultMessage();
            public Builder setIsSuccess(Boolean setterArg) { pigeonReturn.isSuccess = setterArg; return this; }
            public Builder setErrorCode(Long setterArg) { pigeonReturn.errorCode = setterArg; return this; }
            public Builder setConnectHandle(Long setterArg) { pigeonReturn.connectHandle = setterArg; return this; }
            public Builder setStreamHandle(Long setterArg) { pigeonReturn.streamHandle = setterArg; return this; }
            public Builder setPayload(Map<Object, Object> setterArg) { pigeonReturn.payload = setterArg; return this; }
            public OSResultMessage build() { return pigeonReturn; }
        }

        /**
         * Keys must match fromMap and the Dart side; null fields are written as explicit null
         * entries.
         */
        Map<String, Object> toMap() {
            Map<String, Object> toMapResult = new HashMap<>();
            toMapResult.put("isSuccess", isSuccess);
            toMapResult.put("errorCode", errorCode);
            toMapResult.put("connectHandle", connectHandle);
            toMapResult.put("streamHandle", streamHandle);
            toMapResult.put("payload", payload);
            return toMapResult;
        }

        /**
         * Missing keys leave fields null; isSuccess and payload are cast directly, so a value of
         * the wrong type throws ClassCastException.
         */
        static OSResultMessage fromMap(Map<String, Object> map) {
            OSResultMessage pigeonResult = new OSResultMessage();
            pigeonResult.setIsSuccess((Boolean) map.get("isSuccess"));
            pigeonResult.setErrorCode(toLong(map.get("errorCode")));
            pigeonResult.setConnectHandle(toLong(map.get("connectHandle")));
            pigeonResult.setStreamHandle(toLong(map.get("streamHandle")));
            pigeonResult.setPayload((Map<Object, Object>) map.get("payload"));
            return pigeonResult;
        }
    }

    /**
     * Event pushed to Dart through messageCallBack; any field may be null, and the keys in toMap
     * and fromMap must match Dart's.
     */
    public static class OpenSDKEventMessage {
        private Long streamHandle;
        public Long getStreamHandle() { return streamHandle; }
        public void setStreamHandle(Long setterArg) { this.streamHandle = setterArg; }

        private Long eventCode;
        public Long getEventCode() { return eventCode; }
        public void setEventCode(Long setterArg) { this.eventCode = setterArg; }

        private Long errorCode;
        public Long getErrorCode() { return errorCode; }
        public void setErrorCode(Long setterArg) { this.errorCode = setterArg; }

        private Long playbackTime;
        public Long getPlaybackTime() { return playbackTime; }
        public void setPlaybackTime(Long setterArg) { this.playbackTime = setterArg; }

        private String filePath;
        public String getFilePath() { return filePath; }
        public void setFilePath(String setterArg) { this.filePath = setterArg; }

        private Long connectHandle;
        public Long getConnectHandle() { return connectHandle; }
        public void setConnectHandle(Long setterArg) { this.connectHandle = setterArg; }

        public static final class Builder {
            private final OpenSDKEventMessage pigeonReturn = new OpenSDKEventMessage();
            public Builder setStreamHandle(Long setterArg) { pigeonReturn.streamHandle = setterArg; return this; }
            public Builder setEventCode(Long setterArg) { pigeonReturn.eventCode = setterArg; return this; }
            public Builder setErrorCode(Long setterArg) { pigeonReturn.errorCode = setterArg; return this; }
            public Builder setPlaybackTime(Long setterArg) { pigeonReturn.playbackTime = setterArg; return this; }
            public Builder setFilePath(String setterArg) { pigeonReturn.filePath = setterArg; return this; }
            public Builder setConnectHandle(Long setterArg) { pigeonReturn.connectHandle = setterArg; return this; }
            public OpenSDKEventMessage build() { return pigeonReturn; }
        }

        Map<String, Object> toMap() {
            Map<String, Object> toMapResult = new HashMap<>();
            toMapResult.put("streamHandle", streamHandle);
            toMapResult.put("eventCode", eventCode);
            toMapResult.put("errorCode", errorCode);
            toMapResult.put("playbackTime", playbackTime);
            toMapResult.put("filePath", filePath);
            toMapResult.put("connectHandle", connectHandle);
            return toMapResult;
        }

        /**
         * Numeric fields go through toLong, so Integer and Long values from the codec both decode;
         * filePath is cast directly.
         */
        static OpenSDKEventMessage fromMap(Map<String, Object> map) {
            OpenSDKEventMessage pigeonResult = new OpenSDKEventMessage();
            pigeonResult.setStreamHandle(toLong(map.get("streamHandle")));
            pigeonResult.setEventCode(toLong(map.get("eventCode")));
            pigeonResult.setErrorCode(toLong(map.get("errorCode")));
            pigeonResult.setPlaybackTime(toLong(map.get("playbackTime")));
            pigeonResult.setFilePath((String) map.get("filePath"));
            pigeonResult.setConnectHandle(toLong(map.get("connectHandle")));
            return pigeonResult;
        }
    }

    /**
     * Answer handle given to every API method; Dart's call completes only when the implementation
     * calls success or error.
     */
    public interface Result<T> {
        void success(T result);
        void error(Throwable error);
    }

    /**
     * Carries the two message classes, OSResultMessage as type 128 and OpenSDKEventMessage as 129,
     * as a map of their fields; fastjson's decimals go as doubles.
     */
    private static class OpenSDKMessageCodec extends StandardMessageCodec {
        /**
         * One shared instance serves every channel and both directions.
         */
        public static final OpenSDKMessageCodec INSTANCE = new OpenSDKMessageCodec();

        private OpenSDKMessageCodec() {}

        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            switch (type) {
                // Type bytes are signed, so the tag arrives as -128; the (byte) casts make the
                // case labels match it.
                case (byte) 128:
                    // After the tag comes a standard map, read by the inherited readValue.
                    return OSResultMessage.fromMap((Map<String, Object>) readValue(buffer));
                case (byte) 129:
                    return OpenSDKEventMessage.fromMap((Map<String, Object>) readValue(buffer));
                default:
                    // Any other tag falls back to the standard types, so plain lists, maps,
                    // strings and numbers still decode.
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof OSResultMessage) {
                // The tag byte is written first, and readValueOfType expects the field map right
                // after it.
                stream.write(128);
                // Recurses through this override, so values nested in the map, such as a
                // BigDecimal inside payload, get the same handling.
                writeValue(stream, ((OSResultMessage) value).toMap());
            } else if (value instanceof OpenSDKEventMessage) {
                stream.write(129);
                writeValue(stream, ((OpenSDKEventMessage) value).toMap());
            } else if (value instanceof BigDecimal) {
                // For example, BigDecimal 12.50 goes out as the double 12.5; digits beyond a
                // double's precision are lost.
                super.writeValue(stream, ((BigDecimal) value).doubleValue());
            } else {
                // A value the standard codec cannot encode makes it throw
                // IllegalArgumentException.
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * Calls the api with the argument list and a Result that answers Dart.
     */
    private interface HostCall {
        void call(ArrayList<Object> args, Result result);
    }

    /**
     * Registers one host method. A null api removes the handler, so the channel stops answering.
     * An exception thrown before the api answers is sent back as the error.
     */
    private static void setupMethod(BinaryMessenger binaryMessenger, String channelName, Object api, HostCall hostCall) {
        // Setting a handler registers it on the messenger under channelName, so a later setup with
        // the same name replaces it.
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, channelName, OpenSDKMessageCodec.INSTANCE);
        if (api == null) {
            channel.setMessageHandler(null);
            return;
        }
        channel.setMessageHandler((message, reply) -> {
            // A fresh map per message keeps concurrent calls from sharing a reply.
            Map<String, Object> wrapped = new HashMap<>();
            Result<Object> resultCallback = new Result<Object>() {
                public void success(Object result) {
                    // A Void method calling success(null) sends {"result": null}.
                    wrapped.put("result", result);
                    reply.reply(wrapped);
                }

                public void error(Throwable error) {
                    wrapped.put("error", wrapError(error));
                    reply.reply(wrapped);
                }
            };
            try {
                // If the message is not a list, the cast throws; if it is null, the first arg read
                // throws NullPointerException. The catch turns either into an error reply.
                hostCall.call((ArrayList<Object>) message, resultCallback);
            } catch (Error | RuntimeException exception) {
                resultCallback.error(exception);
            }
        });
    }

    /**
     * Reads argument index of a call; null throws, as the arguments are not nullable.
     */
    private static Object arg(ArrayList<Object> args, int index, String name) {
        // An index past the end of the list throws IndexOutOfBoundsException, which setupMethod
        // also returns to Dart as an error.
        Object value = args.get(index);
        if (value == null) {
            // For example, a null deviceSerial is reported as "deviceSerialArg unexpectedly
            // null.".
            throw new NullPointerException(name + "Arg unexpectedly null.");
        }
        return value;
    }

    /**
     * arg has already rejected null, so a Long argument read this way is never null.
     */
    private static Long longArg(ArrayList<Object> args, int index, String name) {
        return toLong(arg(args, index, name));
    }

    private static Double doubleArg(ArrayList<Object> args, int index, String name) {
        return toDouble(arg(args, index, name));
    }

    /**
     * Host methods for SDK setup, logging, sessions and raw HTTP; methods typed Result<Void>
     * answer with a null result.
     */
    public interface OpenSDKAPi {
        void initLibWithHostName(String hostName, Result<Void> result);
        void showSDKLogWithLevel(Long level, Result<Void> result);
        void getSDKVersion(Result<OSResultMessage> result);
        void getSDKErrorCode(Result<OSResultMessage> result);
        void cleanup(Result<Void> result);
        void setAccessToken(String accessToken, Result<Void> result);
        void allocSessionIdWithDeviceSerial(String deviceSerial, Result<OSResultMessage> result);
        void freeSession(Long connectHandle, Result<OSResultMessage> result);
        void httpSendWithUrl(String url, Map<Object, Object> body, Result<OSResultMessage> result);

        static MessageCodec<Object> getCodec() {
            return OpenSDKMessageCodec.INSTANCE;
        }

        /**
         * Each channel name is this prefix plus the method name, and each lambda reads args by
         * position, so both names and argument order must match the Dart caller.
         */
        static void setup(BinaryMessenger binaryMessenger, final OpenSDKAPi api) {
            String prefix = "dev.flutter.pigeon.OpenSDKAPi.";
            setupMethod(binaryMessenger, prefix + "initLibWithHostName", api, (args, result) ->
                    api.initLibWithHostName((String) arg(args, 0, "hostName"), result));
            setupMethod(binaryMessenger, prefix + "showSDKLogWithLevel", api, (args, result) ->
                    api.showSDKLogWithLevel(longArg(args, 0, "level"), result));
            setupMethod(binaryMessenger, prefix + "getSDKVersion", api, (args, result) ->
                    api.getSDKVersion(result));
            setupMethod(binaryMessenger, prefix + "getSDKErrorCode", api, (args, result) ->
                    api.getSDKErrorCode(result));
            setupMethod(binaryMessenger, prefix + "cleanup", api, (args, result) ->
                    api.cleanup(result));
            setupMethod(binaryMessenger, prefix + "setAccessToken", api, (args, result) ->
                    api.setAccessToken((String) arg(args, 0, "accessToken"), result));
            setupMethod(binaryMessenger, prefix + "allocSessionIdWithDeviceSerial", api, (args, result) ->
                    api.allocSessionIdWithDeviceSerial((String) arg(args, 0, "deviceSerial"), result));
            setupMethod(binaryMessenger, prefix + "freeSession", api, (args, result) ->
                    api.freeSession(longArg(args, 0, "connectHandle"), result));
            setupMethod(binaryMessenger, prefix + "httpSendWithUrl", api, (args, result) ->
                    api.httpSendWithUrl((String) arg(args, 0, "url"), (Map<Object, Object>) arg(args, 1, "body"), result));
        }
    }

    /**
     * Per-player operations keyed by playerId; handle arguments are values taken from earlier
     * results, as when startRealPlay gets the connect handle from allocSessionIdWithDeviceSerial.
     */
    public interface OpenSDKPlayerApi {
        void dispose(Long playerId, Result<Void> result);
        void createPlayer(String deviceSerial, Long channelNo, Result<OSResultMessage> result);
        void startRealPlay(Long playerId, Long connectHandle, Long streamType, Long streamMode, Result<OSResultMessage> result);
        void stopRealPlay(Long playerId, Long streamHandle, Result<OSResultMessage> result);
        void openSound(Long playerId, Long streamHandle, Result<OSResultMessage> result);
        void closeSound(Long playerId, Long streamHandle, Result<OSResultMessage> result);
        void startLocalStoragePlayback(Long playerId, Long connectHandle, Long streamType, Double beginTime, Double endTime, Double playTime, Long playSpeed, Long recordType, Result<OSResultMessage> result);
        void stopLocalStoragePlayback(Long playerId, Long streamHandle, Result<OSResultMessage> result);
        void startCloudStoragePlayback(Long playerId, Long streamType, Double beginTime, Double endTime, Double playTime, Long playSpeed, Long recordType, Result<OSResultMessage> result);
        void stopCloudStoragePlayback(Long playerId, Long streamHandle, Result<OSResultMessage> result);
        void pausePlayback(Long playerId, Long streamHandle, Result<OSResultMessage> result);
        void resumePlayback(Long playerId, Long streamHandle, Result<OSResultMessage> result);
        void getOSDTime(Long playerId, Long streamHandle, Result<OSResultMessage> result);
        void seekTo(Long playerId, Long streamHandle, Double playTime, Result<OSResultMessage> result);
        void setPlaybackSpeed(Long playerId, Long streamHandle, Long speed, Result<OSResultMessage> result);
        void beginLocalRecord(Long playerId, Long streamHandle, String filePath, Result<OSResultMessage> result);
        void endLocalRecord(Long playerId, Long streamHandle, Result<OSResultMessage> result);
        void capturePicture(Long playerId, Long streamHandle, String filePath, Result<OSResultMessage> result);
        void startVoiceIntercom(Long playerId, Long connectHandle, Result<OSResultMessage> result);
        void stopVoiceIntercom(Long playerId, Result<OSResultMessage> result);
        void setVoiceIntercomMuted(Long playerId, Boolean muted, Result<OSResultMessage> result);
        void getVoiceIntercomMutedState(Long playerId, Result<OSResultMessage> result);
        void setVolumeForMicrophone(Long playerId, Long volume, Result<OSResultMessage> result);
        void startDownloadCloudStorage(Long playerId, Double beginTime, Double endTime, Long downloadSpeed, Long recordType, Long streamType, String filePath, Result<OSResultMessage> result);
        void stopDownloadCloudStorage(Long playerId, Long downloadHandle, Result<OSResultMessage> result);
        void startDownloadLocalStorage(Long playerId, Long connectHandle, Double beginTime, Double endTime, Long downloadSpeed, Long recordType, Long streamType, String filePath, Result<OSResultMessage> result);
        void stopDownloadLocalStorage(Long playerId, Long downloadHandle, Result<OSResultMessage> result);
        void getBitRate(Long playerId, Long streamHandle, Result<OSResultMessage> result);

        static MessageCodec<Object> getCodec() {
            return OpenSDKMessageCodec.INSTANCE;
        }

        /**
         * Times are read with doubleArg and every other number with longArg, so Dart may send
         * either ints or doubles for times.
         */
        static void setup(BinaryMessenger binaryMessenger, final OpenSDKPlayerApi api) {
            String prefix = "dev.flutter.pigeon.OpenSDKPlayerApi.";
            setupMethod(binaryMessenger, prefix + "dispose", api, (args, result) ->
                    api.dispose(longArg(args, 0, "playerId"), result));
            setupMethod(binaryMessenger, prefix + "createPlayer", api, (args, result) ->
                    api.createPlayer((String) arg(args, 0, "deviceSerial"), longArg(args, 1, "channelNo"), result));
            setupMethod(binaryMessenger, prefix + "startRealPlay", api, (args, result) ->
                    api.startRealPlay(longArg(args, 0, "playerId"), longArg(args, 1, "connectHandle"),
                            longArg(args, 2, "streamType"), longArg(args, 3, "streamMode"), result));
            setupMethod(binaryMessenger, prefix + "stopRealPlay", api, (args, result) ->
                    api.stopRealPlay(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), result));
            setupMethod(binaryMessenger, prefix + "openSound", api, (args, result) ->
                    api.openSound(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), result));
            setupMethod(binaryMessenger, prefix + "closeSound", api, (args, result) ->
                    api.closeSound(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), result));
            // Eight positional values: indexes 3 to 5 are the double times, and all the others
            // except none are longs.
            setupMethod(binaryMessenger, prefix + "startLocalStoragePlayback", api, (args, result) ->
                    api.startLocalStoragePlayback(longArg(args, 0, "playerId"), longArg(args, 1, "connectHandle"),
                            longArg(args, 2, "streamType"), doubleArg(args, 3, "beginTime"), doubleArg(args, 4, "endTime"),
                            doubleArg(args, 5, "playTime"), longArg(args, 6, "playSpeed"), longArg(args, 7, "recordType"), result));
            setupMethod(binaryMessenger, prefix + "stopLocalStoragePlayback", api, (args, result) ->
                    api.stopLocalStoragePlayback(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), result));
            // It takes no connectHandle, so each index after playerId is one lower than in
            // startLocalStoragePlayback.
            setupMethod(binaryMessenger, prefix + "startCloudStoragePlayback", api, (args, result) ->
                    api.startCloudStoragePlayback(longArg(args, 0, "playerId"), longArg(args, 1, "streamType"),
                            doubleArg(args, 2, "beginTime"), doubleArg(args, 3, "endTime"), doubleArg(args, 4, "playTime"),
                            longArg(args, 5, "playSpeed"), longArg(args, 6, "recordType"), result));
            setupMethod(binaryMessenger, prefix + "stopCloudStoragePlayback", api, (args, result) ->
                    api.stopCloudStoragePlayback(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), result));
            setupMethod(binaryMessenger, prefix + "pausePlayback", api, (args, result) ->
                    api.pausePlayback(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), result));
            setupMethod(binaryMessenger, prefix + "resumePlayback", api, (args, result) ->
                    api.resumePlayback(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), result));
            setupMethod(binaryMessenger, prefix + "getOSDTime", api, (args, result) ->
                    api.getOSDTime(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), result));
            setupMethod(binaryMessenger, prefix + "seekTo", api, (args, result) ->
                    api.seekTo(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), doubleArg(args, 2, "playTime"), result));
            setupMethod(binaryMessenger, prefix + "setPlaybackSpeed", api, (args, result) ->
                    api.setPlaybackSpeed(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), longArg(args, 2, "speed"), result));
            setupMethod(binaryMessenger, prefix + "beginLocalRecord", api, (args, result) ->
                    api.beginLocalRecord(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), (String) arg(args, 2, "filePath"), result));
            setupMethod(binaryMessenger, prefix + "endLocalRecord", api, (args, result) ->
                    api.endLocalRecord(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), result));
            setupMethod(binaryMessenger, prefix + "capturePicture", api, (args, result) ->
                    api.capturePicture(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), (String) arg(args, 2, "filePath"), result));
            setupMethod(binaryMessenger, prefix + "startVoiceIntercom", api, (args, result) ->
                    api.startVoiceIntercom(longArg(args, 0, "playerId"), longArg(args, 1, "connectHandle"), result));
            setupMethod(binaryMessenger, prefix + "stopVoiceIntercom", api, (args, result) ->
                    api.stopVoiceIntercom(longArg(args, 0, "playerId"), result));
            setupMethod(binaryMessenger, prefix + "setVoiceIntercomMuted", api, (args, result) ->
                    api.setVoiceIntercomMuted(longArg(args, 0, "playerId"), (Boolean) arg(args, 1, "muted"), result));
            setupMethod(binaryMessenger, prefix + "getVoiceIntercomMutedState", api, (args, result) ->
                    api.getVoiceIntercomMutedState(longArg(args, 0, "playerId"), result));
            setupMethod(binaryMessenger, prefix + "setVolumeForMicrophone", api, (args, result) ->
                    api.setVolumeForMicrophone(longArg(args, 0, "playerId"), longArg(args, 1, "volume"), result));
            // filePath comes last at index 6; the local variant adds connectHandle at index 1 and
            // shifts the rest by one.
            setupMethod(binaryMessenger, prefix + "startDownloadCloudStorage", api, (args, result) ->
                    api.startDownloadCloudStorage(longArg(args, 0, "playerId"), doubleArg(args, 1, "beginTime"),
                            doubleArg(args, 2, "endTime"), longArg(args, 3, "downloadSpeed"), longArg(args, 4, "recordType"),
                            longArg(args, 5, "streamType"), (String) arg(args, 6, "filePath"), result));
            setupMethod(binaryMessenger, prefix + "stopDownloadCloudStorage", api, (args, result) ->
                    api.stopDownloadCloudStorage(longArg(args, 0, "playerId"), longArg(args, 1, "downloadHandle"), result));
            setupMethod(binaryMessenger, prefix + "startDownloadLocalStorage", api, (args, result) ->
                    api.startDownloadLocalStorage(longArg(args, 0, "playerId"), longArg(args, 1, "connectHandle"),
                            doubleArg(args, 2, "beginTime"), doubleArg(args, 3, "endTime"), longArg(args, 4, "downloadSpeed"),
                            longArg(args, 5, "recordType"), longArg(args, 6, "streamType"), (String) arg(args, 7, "filePath"), result));
            setupMethod(binaryMessenger, prefix + "stopDownloadLocalStorage", api, (args, result) ->
                    api.stopDownloadLocalStorage(longArg(args, 0, "playerId"), longArg(args, 1, "downloadHandle"), result));
            setupMethod(binaryMessenger, prefix + "getBitRate", api, (args, result) ->
                    api.getBitRate(longArg(args, 0, "playerId"), longArg(args, 1, "streamHandle"), result));
        }
    }

    /**
     * Host-to-Dart direction: events go out on a fixed channel using the shared codec, so an
     * OpenSDKEventMessage travels as type 129.
     */
    public static class OpenSDKCallBackApi {
        private final BinaryMessenger binaryMessenger;

        public OpenSDKCallBackApi(BinaryMessenger argBinaryMessenger) {
            this.binaryMessenger = argBinaryMessenger;
        }

        public interface Reply<T> {
            void reply(T reply);
        }

        static MessageCodec<Object> getCodec() {
            return OpenSDKMessageCodec.INSTANCE;
        }

        /**
         * Sends [eventMessage] to Dart. The callback always gets null, whatever Dart answers.
         */
        public void messageCallBack(OpenSDKEventMessage eventMessage, Reply<Void> callback) {
            // A channel built per send keeps no state between events; only the messenger is
            // stored.
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(
                    binaryMessenger, "dev.flutter.pigeon.OpenSDKCallBackApi.messageCallBack", getCodec());
            // The event is wrapped in a one-element list, matching the argument-list form of host
            // calls.
            channel.send(
                    new ArrayList<>(Collections.singletonList(eventMessage)),
                    channelReply -> {
                        // Dart's answer is dropped; callback must not be null, as it is called on
                        // every reply.
                        callback.reply(null);
                    });
        }
    }
}
