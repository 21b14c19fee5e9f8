/*
 * Bridges Flutter calls to the native OpenSDK video SDK through one shared instance that
 * implements the generated host APIs and answers each call through the Result it is handed. Slow
 * calls are wrapped in a Runnable and run on a fixed pool of ten threads. Their replies, like the
 * SDK's own event callbacks, are posted as Messages to a Handler, so those Results and all
 * OpenSDKCallBackApi calls run on the Handler's thread; quick calls run and answer on the calling
 * thread. A player held in playerMap between createPlayer and dispose only carries a device
 * serial, channel and window index, while the connect, stream, download and voice handles come
 * from the SDK, go to Dart and come back as arguments. setContext must precede
 * initLibWithHostName, and initCallBackApi must precede the first SDK event.
 */
package com.company.pigeon;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.MutableInt;
import android.util.MutableLong;

import com.alibaba.fastjson.JSONObject;
import com.company.pigeon.OpenSDKMessage.OSResultMessage;
import com.company.pigeon.OpenSDKMessage.OpenSDKAPi;
import com.company.pigeon.OpenSDKMessage.OpenSDKCallBackApi;
import com.company.pigeon.OpenSDKMessage.OpenSDKEventMessage;
import com.company.pigeon.OpenSDKMessage.OpenSDKPlayerApi;
import com.company.pigeon.OpenSDKMessage.Result;
import com.company.player.OpenSDKPlayer;
import com.nornero.sdk.EZConstants;
import com.nornero.sdk.NativeCallBack;
import com.nornero.sdk.NativePlayerCallBack;
import com.nornero.sdk.OpenSDK;
import com.nornero.sdk.beans.HttpResult;
import com.nornero.sdk.beans.LPOPENAPI_EVENT_INFO_S;
import com.nornero.sdk.beans.LPOPENAPI_PLAY_CONDITION_S;
import com.nornero.sdk.beans.LPOPENAPI_PREVIEWINFO_S;
import com.nornero.utils.AudioRecordManager;
import com.nornero.utils.LogUtil;
import com.nornero.utils.SDCardUtil;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements both Dart-facing host APIs, both native SDK callback interfaces and the microphone
 * listener, so one object receives calls from Dart, events from the SDK and raw audio from
 * AudioRecordManager, and shares accessToken, lpVoiceHandle and playerMap among them.
 */
public class OpenSDKExecutor implements OpenSDKAPi, OpenSDKPlayerApi, NativeCallBack, NativePlayerCallBack, AudioRecordManager.OnAudioRecordListener {
    private static String TAG = "OpenSDKExecutor";

    /**
     * Created lazily by getInstance under instanceLock and never reset in this class, so the SDK
     * callbacks registered in the constructor stay bound to this one object.
     */
    private static OpenSDKExecutor openSDKExecutor;
    /**
     * Zero-length array used only as the monitor for getInstance.
     */
    private final static byte[] instanceLock = new byte[0];
    /**
     * Instance-level SDK object, used for OpenAPI_Init and setCallBack; the other SDK calls here
     * go through static methods.
     */
    private final OpenSDK openSDK;
    /**
     * Upper bound on concurrent pool tasks; further tasks wait in the pool's queue until a thread
     * frees up.
     */
    private static final int MAX_NUM_OF_THREADS = 10;
    /**
     * Static but assigned in the constructor; because getInstance runs the constructor once, every
     * task in this class shares this single pool.
     */
    private static ExecutorService executorService;

    /**
     * Set by setContext; initLibWithHostName casts it to Application to locate the cache
     * directory.
     */
    private Context context;
    /**
     * Never null: setAccessToken maps null or empty input to the empty string. An empty token
     * makes allocSessionIdWithDeviceSerial fail early, while cloud playback, cloud download and
     * httpSendWithUrl pass it to the SDK as it is.
     */
    private String accessToken = "";
    /**
     * Voice handle of the running intercom, or -1 when none is running. Written by
     * startVoiceIntercom and stopVoiceIntercom on pool threads; read by onVoiceRecord and by the
     * mute and volume methods, which treat -1 as no intercom.
     */
    private long lpVoiceHandle = -1L;
    /**
     * Created once by initCallBackApi. The Handler calls it for every SDK event without a null
     * check, so initCallBackApi must run before the first event arrives.
     */
    private OpenSDKCallBackApi openSDKCallBackApi;

    /**
     * Keyed by the player's hashCode widened to long, which is the playerId that createPlayer
     * returns to Dart. dispose is the only place an entry is removed. Synchronized, as pool tasks
     * and dispose use it from different threads.
     */
    private Map<Long, OpenSDKPlayer> playerMap = Collections.synchronizedMap(new HashMap<>());

    public final static int OK = 0;
    /**
     * Error code sent to Dart when a playerId is not in playerMap; allocSessionIdWithDeviceSerial
     * and httpSendWithUrl also send it for empty input.
     */
    public static final long ERROR_PLAYER_NOT_FIND = -1L;
    /**
     * Error code from the mute and volume methods when lpVoiceHandle is -1, meaning no intercom is
     * running.
     */
    public static final long ERROR_NOT_TALK = -2L;
    /**
     * Message.what codes that tell handleMessage how to unpack msg.obj: a bare Result, a map of
     * Result and payload, or an event.
     */
    public static final int O_S_VOID = 1;
    public static final int O_S_RESULT_MESSAGE = 2;
    public static final int O_S_EVENT_MESSAGE = 3;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Creates the Dart callback channel only on the first call; later calls keep the first
     * messenger even if a different one is passed.
     */
    public void initCallBackApi(BinaryMessenger binaryMessenger) {
        LogUtil.i(TAG, "initCallBackApi");
        if (openSDKCallBackApi == null) {
            openSDKCallBackApi = new OpenSDKCallBackApi(binaryMessenger);
        }
    }

    /**
     * Synchronizing on instanceLock makes the check and the creation one step, so concurrent first
     * calls get the same instance and the pool and SDK callbacks are set up once. The Handler
     * field is built during that first call with the no-argument constructor, which binds it to
     * the calling thread's Looper, so that thread must have one.
     */
    public static OpenSDKExecutor getInstance() {
        synchronized (instanceLock) {
            if (openSDKExecutor == null) {
                openSDKExecutor = new OpenSDKExecutor();
            }
            return openSDKExecutor;
        }
    }

    /**
     * Starts the pool, then registers this object for SDK messages on the instance and for player
     * decode callbacks statically, which routes messageCallBack and videoDecodeSuccess below to
     * Dart.
     */
    private OpenSDKExecutor() {
        executorService = Executors.newFixedThreadPool(MAX_NUM_OF_THREADS);

        openSDK = new OpenSDK();
        openSDK.setCallBack(this);
        OpenSDK.setPlayerCallBack(this);
    }

    /**
     * Returns null for unknown or disposed ids, and callers turn that into ERROR_PLAYER_NOT_FIND.
     * The long argument is autoboxed to Long, the same key type createPlayer stores, so lookups
     * match.
     */
    public OpenSDKPlayer getPlayer(long playerId) {
        return playerMap.get(playerId);
    }

    // Delivers replies and events on the thread that created the executor
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        // Unpacks each message by its what code and completes the Dart side; a null Result or
        // payload is dropped without a reply. The casts are unchecked, so the what code and obj
        // written by the reply methods below must stay paired.
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == O_S_VOID) {
                Result<Void> result = (Result<Void>) msg.obj;
                if (result != null) {
                    LogUtil.i(TAG, "Void, Reply");
                    result.success(null);
                }
            } else if (msg.what == O_S_RESULT_MESSAGE) {
                // The keys "result" and "data" must match those written by replyResultMessage.
                Map map = (Map) msg.obj;
                Result<OSResultMessage> result = (Result<OSResultMessage>) map.get("result");
                OSResultMessage message = (OSResultMessage) map.get("data");
                if (result != null && message != null) {
                    LogUtil.i(TAG, "OSResultMessage, Reply");
                    result.success(message);
                }
            } else if (msg.what == O_S_EVENT_MESSAGE) {
                // Events have no pending Result; each one goes out as a new call to Dart, and
                // Dart's reply is only logged.
                OpenSDKEventMessage eventMessage = (OpenSDKEventMessage) msg.obj;
                openSDKCallBackApi.messageCallBack(eventMessage, new OpenSDKCallBackApi.Reply<Void>() {
                    @Override
                    public void reply(Void unused) {
                        LogUtil.i(TAG, "OpenSDKEventMessage, Reply");
                    }
                });
            }
        }
    };

    /**
     * Posts the Result to the Handler so it is completed on the Handler's thread and not on the
     * caller's.
     */
    void replyVoid(Result<Void> result) {
        Message message = new Message();
        message.obj = result;
        message.what = O_S_VOID;
        handler.sendMessage(message);
    }

    /**
     * A Message carries a single obj, so the Result and its payload travel together in one map.
     * Pool tasks call this instead of result.success so that their replies to Dart leave the pool
     * thread.
     */
    void replyResultMessage(Result<OSResultMessage> result, OSResultMessage message) {
        Message msg = new Message();
        Map map = new HashMap();
        map.put("result", result);
        map.put("data", message);
        msg.obj = map;
        msg.what = O_S_RESULT_MESSAGE;
        handler.sendMessage(msg);
    }

    /**
     * Used by the SDK callbacks to hand each event over to the Handler's thread before it reaches
     * Dart.
     */
    void replyEventMessage(OpenSDKEventMessage message) {
        Message msg = new Message();
        msg.obj = message;
        msg.what = O_S_EVENT_MESSAGE;
        handler.sendMessage(msg);
    }

    /**
     * Runs on the calling thread. context must be an Application, otherwise the cast throws
     * ClassCastException before the SDK is touched. The SDK return values are not checked, and the
     * call always answers success.
     */
    @Override
    public void initLibWithHostName(String hostName, Result<Void> result) {

        LogUtil.i(TAG, "initLibWithHostName, start, hostName = " + hostName);

        // Cache directory named NDPlayerCache under the path SDCardUtil resolves; OpenAPI_Init
        // receives it along with the host name.
        String mTempDirPath = SDCardUtil.getPath((Application) context, "NDPlayerCache");

        openSDK.OpenAPI_Init(hostName, mTempDirPath);
        OpenSDK.OpenAPI_SetConfigInfo(2, 15);

        LogUtil.i(TAG, "initLibWithHostName, end");
        result.success(null);
    }

    /**
     * Narrows the level from Dart to int and passes it as the value of config item 1, the same
     * setter initLibWithHostName uses for another item; always answers success.
     */
    @Override
    public void showSDKLogWithLevel(Long level, Result<Void> result) {
        LogUtil.i(TAG, "showSDKLogWithLevel, start, level = " + level);

        OpenSDK.OpenAPI_SetConfigInfo(1, level.intValue());

        LogUtil.i(TAG, "showSDKLogWithLevel, end");
        result.success(null);
    }

    /**
     * Reads the version string on a pool thread and replies through the Handler with the payload
     * key "version"; isSuccess is always true.
     */
    @Override
    public void getSDKVersion(Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "getSDKVersion, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                String version = OpenSDK.OpenAPI_GetSdkVersion();
                Map map = new HashMap<>();
                map.put("version", version);
                builder.setIsSuccess(true);
                builder.setPayload(map);
                LogUtil.i(TAG, "getSDKVersion, end, version = " + version);
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Runs on the calling thread and always reports success: the SDK's last error travels in the
     * payload under "errorCode", so Dart reads failure from that value, not from isSuccess.
     */
    @Override
    public void getSDKErrorCode(Result<OSResultMessage> result) {
        LogUtil.i(TAG, "getSDKErrorCode, start");
        OSResultMessage.Builder builder = new OSResultMessage.Builder();
        long errorCode = OpenSDK.OpenAPI_GetLastError();
        Map map = new HashMap<>();
        map.put("errorCode", errorCode);
        builder.setIsSuccess(true);
        builder.setPayload(map);
        LogUtil.i(TAG, "getSDKErrorCode, end, errorCode = " + errorCode);
        result.success(builder.build());
    }

    /**
     * Calls OpenAPI_Cleanup on the calling thread and always reports success; playerMap,
     * lpVoiceHandle and accessToken keep their values.
     */
    @Override
    public void cleanup(Result<Void> result) {
        LogUtil.i(TAG, "cleanup, start");
        OpenSDK.OpenAPI_Cleanup();
        LogUtil.i(TAG, "cleanup, end");
        result.success(null);
    }

    /**
     * Stores the token for session allocation, cloud playback, cloud download and HTTP calls. Both
     * null and "" become "", so later reads never see null.
     */
    @Override
    public void setAccessToken(String accessToken, Result<Void> result) {
        LogUtil.i(TAG, "setAccessToken");
        if (TextUtils.isEmpty(accessToken)) {
            this.accessToken = "";
        } else {
            this.accessToken = accessToken;
        }
        result.success(null);
    }

    /**
     * Opens a device session on a pool thread. An empty serial or token fails with
     * ERROR_PLAYER_NOT_FIND without calling the SDK. On success the int handle written into mi is
     * widened to long and returned as connectHandle, which startRealPlay, local playback, local
     * download, the intercom and freeSession take back.
     */
    @Override
    public void allocSessionIdWithDeviceSerial(String deviceSerial, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "allocSessionIdWithDeviceSerial, start, deviceSerial = " + deviceSerial);
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                if (TextUtils.isEmpty(deviceSerial) || TextUtils.isEmpty(accessToken)) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "allocSessionIdWithDeviceSerial, deviceSerial or accessToken is empty");
                } else {
                    // Out-parameter that the SDK fills with the session handle; -1 is only the
                    // starting value.
                    MutableInt mi = new MutableInt(-1);
                    long errorCode = OpenSDK.OpenAPI_AllocSession(accessToken, deviceSerial, mi);
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "allocSessionIdWithDeviceSerial, fail, errorCode = " + errorCode);
                    } else {
                        builder.setIsSuccess(true);
                        // Widening keeps the value, so for a handle of 7 Dart receives 7 and later
                        // narrows it back with intValue.
                        builder.setConnectHandle((long) mi.value);
                        LogUtil.i(TAG, "allocSessionIdWithDeviceSerial, success, connectHandle = " + mi.value);
                    }
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Releases a session on a pool thread. The Long from Dart is narrowed with intValue to match
     * the int handle allocSession produced, so a value that came from
     * allocSessionIdWithDeviceSerial returns unchanged.
     */
    @Override
    public void freeSession(Long connectHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "freeSession, start, connectHandle = " + String.valueOf(connectHandle));
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                long errorCode = OpenSDK.OpenAPI_FreeSession(connectHandle.intValue());
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "freeSession, fail, errorCode = " + errorCode);
                } else {
                    builder.setIsSuccess(true);
                    LogUtil.i(TAG, "freeSession, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Sends an HTTP request through the SDK and waits for the answer on a pool thread, so the
     * Handler's thread is not blocked. An empty url fails early with ERROR_PLAYER_NOT_FIND.
     */
    @Override
    public void httpSendWithUrl(String url, Map<Object, Object> body, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "httpSendWithUrl, start, url = " + url);
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                if (TextUtils.isEmpty(url)) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "httpSendWithUrl, url is empty");
                } else {
                    // The body map is serialized to JSON with fastjson before the call; the
                    // current accessToken is sent with it, empty or not.
                    String bodyJson = map2Json(body);
                    HttpResult httpResult = new HttpResult();
                    LogUtil.i(TAG, "httpSendWithUrl----bodyJson = " + bodyJson);
                    long errorCode = OpenSDK.OpenAPI_HttpSendWithWait(url, accessToken, bodyJson, httpResult);
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "httpSendWithUrl, fail errorCode = " + errorCode + "----url = " + url);
                    } else {
                        builder.setIsSuccess(true);
                        // The response buffer is parsed back into a map; if parsing throws,
                        // json2Map returns an empty map, so the reply still succeeds with an empty
                        // payload.
                        builder.setPayload(json2Map(httpResult.pBuf));
                        LogUtil.i(TAG, "httpSendWithUrl, success, result = " + httpResult.pBuf + "----url = " + url);
                    }
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Removes the player on the calling thread; an unknown id is ignored and still answered with
     * success. After removal the stop methods for this playerId answer ERROR_PLAYER_NOT_FIND, so
     * Dart has to stop its streams and downloads before disposing.
     */
    @Override
    public void dispose(Long playerId, Result<Void> result) {
        LogUtil.i(TAG, "dispose, remove player, playerId = " + playerId);
        playerMap.remove(playerId);
        result.success(null);
    }

    /**
     * Builds a player record on a pool thread and stores it before replying, so by the time Dart
     * holds the id getPlayer can find it. The channel number from Dart is narrowed to int.
     */
    @Override
    public void createPlayer(String deviceSerial, Long channelNo, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "createPlayer, start, deviceSerial = " + deviceSerial + "----channelNo = " + String.valueOf(channelNo));
                OpenSDKPlayer player = new OpenSDKPlayer();
                player.setDeviceSerial(deviceSerial);
                player.setChannelNo(channelNo.intValue());
                // Map key and reply both come from hashCode: the key is the value widened to long,
                // the payload the plain int, which Dart sees as the same number, e.g. a hash of
                // 123456 gives key 123456L and payload 123456.
                playerMap.put((long) player.hashCode(), player);
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                Map map = new HashMap<>();
                map.put("playerId", player.hashCode());
                builder.setIsSuccess(true);
                builder.setPayload(map);
                LogUtil.i(TAG, "createPlayer, end, deviceSerial = " + deviceSerial + "----channelNo = " + String.valueOf(channelNo) + "----playerId = " + player.hashCode());
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Starts live view on the session in connectHandle. Channel and window index come from the
     * player, and quality and stream mode come from Dart, each narrowed to int. On success the
     * handle written into ml is returned as streamHandle, which the stop, sound, record, capture
     * and bit-rate calls take back and SDK events report.
     */
    @Override
    public void startRealPlay(Long playerId, Long connectHandle, Long streamType, Long streamMode, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "startRealPlay, start----playerId = " + String.valueOf(playerId));
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                OpenSDKPlayer player = getPlayer(playerId);
                if (player != null) {
                    LogUtil.i(TAG, "startRealPlay, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    MutableLong ml = new MutableLong(-1L);
                    LPOPENAPI_PREVIEWINFO_S pPreviewInfo = new LPOPENAPI_PREVIEWINFO_S();
                    // The window index set here is the one stopRealPlay passes again, so both
                    // calls address the same window.
                    pPreviewInfo.dwChannelID = player.getChannelNo();
                    pPreviewInfo.dwQuality = streamType.intValue();
                    pPreviewInfo.dwStreamMode = streamMode.intValue();
                    pPreviewInfo.dwWinIndex = player.getWindowIndex();
                    long errorCode = OpenSDK.OpenAPI_StartRealPlay(connectHandle.intValue(), pPreviewInfo, ml);
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "startRealPlay, fail, errorCode = " + errorCode);
                    } else {
                        builder.setIsSuccess(true);
                        builder.setStreamHandle(ml.value);
                        LogUtil.i(TAG, "startRealPlay, success, playHandle = " + ml.value);
                        // Runs only after a successful start because it needs the new stream
                        // handle; its result is logged and does not change the reply.
                        int ret = OpenSDK.OpenAPI_SetPictureFluency(ml.value, 6);
                        LogUtil.i(TAG, "startRealPlay, SetPictureFluency ret = " + ret);
                    }
                } else {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "startRealPlay, fail, no player");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Stops live view using the handle from Dart and the player's window index; the player must
     * still be in playerMap or the SDK is not called.
     */
    @Override
    public void stopRealPlay(Long playerId, Long streamHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "stopRealPlay, start, streamHandle = " + String.valueOf(streamHandle) + "----playerId = " + String.valueOf(playerId));
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                OpenSDKPlayer player = getPlayer(playerId);
                if (player != null) {
                    LogUtil.i(TAG, "stopRealPlay, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    long errorCode = OpenSDK.OpenAPI_StopRealPlay(streamHandle, player.getWindowIndex());
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "stopRealPlay, fail, errorCode = " + errorCode + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    } else {
                        builder.setIsSuccess(true);
                        LogUtil.i(TAG, "stopRealPlay, success----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    }
                } else {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "stopRealPlay, fail, no player");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Does not look up the player: only streamHandle reaches the SDK, and playerId is not read.
     */
    @Override
    public void openSound(Long playerId, Long streamHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "openSound, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                long errorCode = OpenSDK.OpenAPI_OpenSoundEx(streamHandle);
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "openSound, fail, errorCode = " + errorCode);
                } else {
                    builder.setIsSuccess(true);
                    LogUtil.i(TAG, "openSound, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Mirror of openSound using OpenAPI_CloseSoundEx; playerId is not read.
     */
    @Override
    public void closeSound(Long playerId, Long streamHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "closeSound, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                long errorCode = OpenSDK.OpenAPI_CloseSoundEx(streamHandle);
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "closeSound, fail, errorCode = " + errorCode);
                } else {
                    builder.setIsSuccess(true);
                    LogUtil.i(TAG, "closeSound, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Starts playback of recordings stored on the device over the session in connectHandle. On
     * success the new stream handle is returned, and stopLocalStoragePlayback needs it together
     * with the same player.
     */
    @Override
    public void startLocalStoragePlayback(Long playerId, Long connectHandle, Long streamType, Double beginTime, Double endTime, Double playTime, Long playSpeed, Long recordType, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "startLocalStoragePlayback, start----playerId = " + String.valueOf(playerId));
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                OpenSDKPlayer player = getPlayer(playerId);
                if (player != null) {
                    LogUtil.i(TAG, "startLocalStoragePlayback, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    MutableLong ml = new MutableLong(-1L);
                    LPOPENAPI_PLAY_CONDITION_S pPlayCondition = new LPOPENAPI_PLAY_CONDITION_S();
                    pPlayCondition.dwChannelID = player.getChannelNo();
                    pPlayCondition.dwQuality = streamType.intValue();
                    pPlayCondition.dwPlaySpeed = playSpeed.intValue();
                    pPlayCondition.dwRecordType = recordType.intValue();
                    // longValue truncates the Double times toward zero, so 12.7 becomes 12; the
                    // fraction never reaches the SDK.
                    pPlayCondition.tBeginTime = beginTime.longValue();
                    pPlayCondition.tEndTime = endTime.longValue();
                    pPlayCondition.tPlayTime = playTime.longValue();
                    // Same window index as live view, taken from the player, so the stop call can
                    // pass it again.
                    pPlayCondition.dwWinIndex = player.getWindowIndex();
                    long errorCode = OpenSDK.OpenAPI_StartPlayBack(connectHandle.intValue(), pPlayCondition, ml);
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "startLocalStoragePlayback, fail, errorCode = " + errorCode + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    } else {
                        builder.setIsSuccess(true);
                        builder.setStreamHandle(ml.value);
                        LogUtil.i(TAG, "startLocalStoragePlayback, success, playHandle = " + ml.value + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    }
                } else {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "startLocalStoragePlayback, fail, no player");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Stops device playback by handle and by the player's window index; fails with
     * ERROR_PLAYER_NOT_FIND once the player is disposed.
     */
    @Override
    public void stopLocalStoragePlayback(Long playerId, Long streamHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "stopLocalStoragePlayback, start, streamHandle = " + String.valueOf(streamHandle) + "----playerId = " + String.valueOf(playerId));
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                OpenSDKPlayer player = getPlayer(playerId);
                if (player != null) {
                    LogUtil.i(TAG, "stopLocalStoragePlayback, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    long errorCode = OpenSDK.OpenAPI_StopPlayBack(streamHandle, player.getWindowIndex());
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "stopLocalStoragePlayback, fail, errorCode = " + errorCode + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    } else {
                        builder.setIsSuccess(true);
                        LogUtil.i(TAG, "stopLocalStoragePlayback, success----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    }
                } else {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "stopLocalStoragePlayback, fail, no player");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Like local playback but without a session: the SDK is reached with accessToken and the
     * player's device serial, so setAccessToken must have run first. Conditions are filled the
     * same way, with the times truncated by longValue.
     */
    @Override
    public void startCloudStoragePlayback(Long playerId, Long streamType, Double beginTime, Double endTime, Double playTime, Long playSpeed, Long recordType, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "startCloudStoragePlayback, start----playerId = " + String.valueOf(playerId));
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                OpenSDKPlayer player = getPlayer(playerId);
                if (player != null) {
                    LogUtil.i(TAG, "startCloudStoragePlayback, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    MutableLong ml = new MutableLong(-1L);
                    LPOPENAPI_PLAY_CONDITION_S pPlayCondition = new LPOPENAPI_PLAY_CONDITION_S();
                    pPlayCondition.dwChannelID = player.getChannelNo();
                    pPlayCondition.dwQuality = streamType.intValue();
                    pPlayCondition.dwPlaySpeed = playSpeed.intValue();
                    pPlayCondition.dwRecordType = recordType.intValue();
                    pPlayCondition.tBeginTime = beginTime.longValue();
                    pPlayCondition.tEndTime = endTime.longValue();
                    pPlayCondition.tPlayTime = playTime.longValue();
                    pPlayCondition.dwWinIndex = player.getWindowIndex();
                    long errorCode = OpenSDK.OpenAPI_StartPlayBackCloud(accessToken, player.getDeviceSerial(), pPlayCondition, ml);
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "startCloudStoragePlayback, fail, errorCode = " + errorCode + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    } else {
                        builder.setIsSuccess(true);
                        builder.setStreamHandle(ml.value);
                        LogUtil.i(TAG, "startCloudStoragePlayback, success, playHandle = " + ml.value + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    }
                } else {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "startCloudStoragePlayback, fail, no player");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Stops cloud playback by handle and by the player's window index, with the same player lookup
     * as the other stop methods.
     */
    @Override
    public void stopCloudStoragePlayback(Long playerId, Long streamHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "stopCloudStoragePlayback, start, streamHandle = " + String.valueOf(streamHandle) + "----playerId = " + String.valueOf(playerId));
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                OpenSDKPlayer player = getPlayer(playerId);
                if (player != null) {
                    LogUtil.i(TAG, "stopCloudStoragePlayback, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    long errorCode = OpenSDK.OpenAPI_StopPlayBackCloud(streamHandle, player.getWindowIndex());
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "stopCloudStoragePlayback, fail, errorCode = " + errorCode + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    } else {
                        builder.setIsSuccess(true);
                        LogUtil.i(TAG, "stopCloudStoragePlayback, success----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    }
                } else {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "stopCloudStoragePlayback, fail, no player");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Pause and resume go through OpenAPI_PlayControl with a control code from EZConstants; ml is
     * passed as the control's value but not read afterwards, and playerId is not used.
     */
    @Override
    public void pausePlayback(Long playerId, Long streamHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "pausePlayback, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                MutableLong ml = new MutableLong(-1L);
                long errorCode = OpenSDK.OpenAPI_PlayControl(streamHandle, EZConstants.OPENAPI_VOD_PLAY_CTRL_E.OPENAPI_PLAY_CTRL_PAUSE.getValue(), ml);
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "pausePlayback, fail, errorCode = " + errorCode);
                } else {
                    builder.setIsSuccess(true);
                    LogUtil.i(TAG, "pausePlayback, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Same flow as pausePlayback with the resume control code.
     */
    @Override
    public void resumePlayback(Long playerId, Long streamHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "resumePlayback, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                MutableLong ml = new MutableLong(-1L);
                long errorCode = OpenSDK.OpenAPI_PlayControl(streamHandle, EZConstants.OPENAPI_VOD_PLAY_CTRL_E.OPENAPI_PLAY_CTRL_RESUME.getValue(), ml);
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "resumePlayback, fail, errorCode = " + errorCode);
                } else {
                    builder.setIsSuccess(true);
                    LogUtil.i(TAG, "resumePlayback, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Uses the same control call as a getter: on success the value the SDK left in ml is returned
     * under "OSDTime"; on failure no payload is set.
     */
    @Override
    public void getOSDTime(Long playerId, Long streamHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "getOSDTime, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                MutableLong ml = new MutableLong(-1L);
                long errorCode = OpenSDK.OpenAPI_PlayControl(streamHandle, EZConstants.OPENAPI_VOD_PLAY_CTRL_E.OPENAPI_PLAY_CTRL_GETPLAYTIME.getValue(), ml);
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "getOSDTime, fail, errorCode = " + errorCode);
                } else {
                    Map map = new HashMap();
                    map.put("OSDTime", ml.value);
                    builder.setIsSuccess(true);
                    builder.setPayload(map);
                    LogUtil.i(TAG, "getOSDTime, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Here ml carries input instead of output: the target time, truncated from the Double, e.g.
     * 95.6 becomes 95, given to the set-play-time control.
     */
    @Override
    public void seekTo(Long playerId, Long streamHandle, Double playTime, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "seekTo, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                MutableLong ml = new MutableLong(playTime.longValue());
                long errorCode = OpenSDK.OpenAPI_PlayControl(streamHandle, EZConstants.OPENAPI_VOD_PLAY_CTRL_E.OPENAPI_PLAY_CTRL_SETPLAYTIME.getValue(), ml);
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "seekTo, fail, errorCode = " + errorCode);
                } else {
                    builder.setIsSuccess(true);
                    LogUtil.i(TAG, "seekTo, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * The Long speed is unboxed into ml and passed as the value of the set-speed control; nothing
     * is read back.
     */
    @Override
    public void setPlaybackSpeed(Long playerId, Long streamHandle, Long speed, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "setPlaybackSpeed, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                MutableLong ml = new MutableLong(speed);
                long errorCode = OpenSDK.OpenAPI_PlayControl(streamHandle, EZConstants.OPENAPI_VOD_PLAY_CTRL_E.OPENAPI_PLAY_CTRL_SETPLAYSPEED.getValue(), ml);
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "setPlaybackSpeed, fail, errorCode = " + errorCode);
                } else {
                    builder.setIsSuccess(true);
                    LogUtil.i(TAG, "setPlaybackSpeed, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Records the given stream to filePath in MP4 format; the path is passed to the SDK without
     * checks, and endLocalRecord stops it with the same streamHandle.
     */
    @Override
    public void beginLocalRecord(Long playerId, Long streamHandle, String filePath, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "beginLocalRecord, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                long errorCode = OpenSDK.OpenAPI_SaveRealData(streamHandle, filePath, EZConstants.OPENAPI_FILE_FORMATE_E.OPENAPI_FILE_FORMATE_MP4.getValue());
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "beginLocalRecord, fail, errorCode = " + errorCode);
                } else {
                    builder.setIsSuccess(true);
                    LogUtil.i(TAG, "beginLocalRecord, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Stops recording for the stream; only streamHandle reaches the SDK.
     */
    @Override
    public void endLocalRecord(Long playerId, Long streamHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "endLocalRecord, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                long errorCode = OpenSDK.OpenAPI_StopSaveRealData(streamHandle);
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "endLocalRecord, fail, errorCode = " + errorCode);
                } else {
                    builder.setIsSuccess(true);
                    LogUtil.i(TAG, "endLocalRecord, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Writes one JPG picture of the stream to filePath; playerId appears only in the log.
     */
    @Override
    public void capturePicture(Long playerId, Long streamHandle, String filePath, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "capturePicture, start, playerId = " + String.valueOf(playerId) + "----streamHandle = " + String.valueOf(streamHandle) + "----filePath = " + filePath);
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                long errorCode = OpenSDK.OpenAPI_CapturePicture(streamHandle, filePath, EZConstants.OPENAPI_PICTURE_FORMAT_E.OPENAPI_PICTURE_JPG.getValue());
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "capturePicture, fail, errorCode = " + errorCode);
                } else {
                    builder.setIsSuccess(true);
                    LogUtil.i(TAG, "capturePicture, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Opens voice intercom on the session and on the player's channel. On success the voice handle
     * goes into lpVoiceHandle and is also returned to Dart as streamHandle. Only one handle is
     * held, so a second successful start replaces the first in lpVoiceHandle.
     */
    @Override
    public void startVoiceIntercom(Long playerId, Long connectHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "startVoiceIntercom, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                OpenSDKPlayer player = getPlayer(playerId);
                if (player != null) {
                    LogUtil.i(TAG, "startVoiceIntercom, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    MutableLong ml = new MutableLong(-1L);
                    long errorCode = OpenSDK.OpenAPI_StartInputVoiceSrvEx(connectHandle.intValue(), player.getChannelNo(), ml);
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "startVoiceIntercom, fail, errorCode = " + errorCode + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    } else {
                        // Set before startRecording, because onVoiceRecord drops audio while the
                        // handle is -1 and the first captured buffer would otherwise be lost.
                        lpVoiceHandle = ml.value;
                        AudioRecordManager.getInstance().startRecording(OpenSDKExecutor.this);
                        builder.setIsSuccess(true);
                        builder.setStreamHandle(ml.value);
                        LogUtil.i(TAG, "startVoiceIntercom, success, voiceHandle = " + ml.value + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    }

                } else {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "startVoiceIntercom, fail, no player");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Stops audio capture first, then frees the handle kept in lpVoiceHandle, not one passed from
     * Dart. The handle is reset to -1 and success is reported whatever the SDK returned, so
     * afterwards the mute and volume methods see no intercom; if none was running, -1 is what
     * reaches the SDK.
     */
    @Override
    public void stopVoiceIntercom(Long playerId, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "stopVoiceIntercom, start");
                AudioRecordManager.getInstance().stopRecording();
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                long errorCode = OpenSDK.OpenAPI_StopInputVoiceSrvEx(lpVoiceHandle);
                if (errorCode != 0) {
                    LogUtil.e(TAG, "stopVoiceIntercom, fail, errorCode = " + errorCode);
                } else {
                    LogUtil.i(TAG, "stopVoiceIntercom, success");
                }
                lpVoiceHandle = -1L;
                builder.setIsSuccess(true);
                LogUtil.i(TAG, "stopVoiceIntercom, end");
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Runs on the calling thread. The player must exist and an intercom must be running, checked
     * in that order, otherwise the reply carries ERROR_PLAYER_NOT_FIND or ERROR_NOT_TALK. The
     * player is not tied to the intercom, so any known playerId passes the first check.
     */
    @Override
    public void setVoiceIntercomMuted(Long playerId, Boolean muted, Result<OSResultMessage> result) {
        LogUtil.i(TAG, "setVoiceIntercomMuted, start");
        OSResultMessage.Builder builder = new OSResultMessage.Builder();
        OpenSDKPlayer player = getPlayer(playerId);
        if (player != null) {
            LogUtil.i(TAG, "setVoiceIntercomMuted, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
            if (lpVoiceHandle != -1L) {
                AudioRecordManager.getInstance().setMute(muted);
                builder.setIsSuccess(true);
                LogUtil.e(TAG, "setVoiceIntercomMuted, success");
            } else {
                builder.setIsSuccess(false);
                builder.setErrorCode(ERROR_NOT_TALK);
                LogUtil.e(TAG, "setVoiceIntercomMuted, fail, not voiceIntercom");
            }
        } else {
            builder.setIsSuccess(false);
            builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
            LogUtil.e(TAG, "setVoiceIntercomMuted, fail, no player");
        }
        result.success(builder.build());
    }

    /**
     * Same checks as setVoiceIntercomMuted; on success the payload key "volume" holds
     * AudioRecordManager's zoom value, the one setVolumeForMicrophone writes.
     */
    @Override
    public void getVoiceIntercomMutedState(Long playerId, Result<OSResultMessage> result) {
        LogUtil.i(TAG, "getVoiceIntercomMutedState, start");
        OSResultMessage.Builder builder = new OSResultMessage.Builder();
        OpenSDKPlayer player = getPlayer(playerId);
        if (player != null) {
            LogUtil.i(TAG, "getVoiceIntercomMutedState, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
            if (lpVoiceHandle != -1L) {
                int zoomValue = AudioRecordManager.getInstance().getZoomValue();
                Map map = new HashMap<>();
                map.put("volume", zoomValue);
                builder.setIsSuccess(true);
                builder.setPayload(map);
                LogUtil.e(TAG, "getVoiceIntercomMutedState, success");
            } else {
                builder.setIsSuccess(false);
                builder.setErrorCode(ERROR_NOT_TALK);
                LogUtil.e(TAG, "getVoiceIntercomMutedState, fail, not voiceIntercom");
            }
        } else {
            builder.setIsSuccess(false);
            builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
            LogUtil.e(TAG, "getVoiceIntercomMutedState, fail, no player");
        }
        result.success(builder.build());
    }

    /**
     * Same checks again; the volume from Dart is narrowed to int and stored as
     * AudioRecordManager's zoom value, which getVoiceIntercomMutedState later returns.
     */
    @Override
    public void setVolumeForMicrophone(Long playerId, Long volume, Result<OSResultMessage> result) {
        LogUtil.i(TAG, "setVolumeForMicrophone, start");
        OSResultMessage.Builder builder = new OSResultMessage.Builder();
        OpenSDKPlayer player = getPlayer(playerId);
        if (player != null) {
            LogUtil.i(TAG, "setVolumeForMicrophone, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
            if (lpVoiceHandle != -1L) {
                AudioRecordManager.getInstance().setZoomValue(volume.intValue());
                builder.setIsSuccess(true);
                LogUtil.e(TAG, "setVolumeForMicrophone, success");
            } else {
                builder.setIsSuccess(false);
                builder.setErrorCode(ERROR_NOT_TALK);
                LogUtil.e(TAG, "setVolumeForMicrophone, fail, not voiceIntercom");
            }
        } else {
            builder.setIsSuccess(false);
            builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
            LogUtil.e(TAG, "setVolumeForMicrophone, fail, no player");
        }
        result.success(builder.build());
    }

    /**
     * Downloads cloud recordings to filePath as MP4 with time added, reaching the SDK with
     * accessToken and the player's serial and not through a session. Unlike playback, no window
     * index or play time is set. The returned handle is what stopDownloadCloudStorage takes as
     * downloadHandle.
     */
    @Override
    public void startDownloadCloudStorage(Long playerId, Double beginTime, Double endTime, Long downloadSpeed, Long recordType, Long streamType, String filePath, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "startDownloadCloudStorage, start----playerId = " + String.valueOf(playerId));
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                OpenSDKPlayer player = getPlayer(playerId);
                if (player != null) {
                    LogUtil.i(TAG, "startDownloadCloudStorage, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    MutableLong ml = new MutableLong(-1L);
                    LPOPENAPI_PLAY_CONDITION_S pPlayCondition = new LPOPENAPI_PLAY_CONDITION_S();
                    pPlayCondition.dwChannelID = player.getChannelNo();
                    // Times are truncated by longValue just as in playback, and the download speed
                    // is stored in the play-speed field of the conditions.
                    pPlayCondition.tBeginTime = beginTime.longValue();
                    pPlayCondition.tEndTime = endTime.longValue();
                    pPlayCondition.dwPlaySpeed = downloadSpeed.intValue();
                    pPlayCondition.dwRecordType = recordType.intValue();
                    pPlayCondition.dwQuality = streamType.intValue();
                    long errorCode = OpenSDK.OpenAPI_StartDownloadCloud(accessToken, player.getDeviceSerial(), pPlayCondition, filePath, EZConstants.OPENAPI_FILE_FORMATE_E.OPENAPI_FILE_FORMATE_MP4_ADD_TIME.getValue(), ml);
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "startDownloadCloudStorage, fail, errorCode = " + errorCode + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    } else {
                        builder.setIsSuccess(true);
                        builder.setStreamHandle(ml.value);
                        LogUtil.i(TAG, "startDownloadCloudStorage, success, playHandle = " + ml.value + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    }
                } else {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "startDownloadCloudStorage, fail, no player");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Stops a cloud download by its handle; the player is looked up only to fail with
     * ERROR_PLAYER_NOT_FIND after dispose and for logging.
     */
    @Override
    public void stopDownloadCloudStorage(Long playerId, Long downloadHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "stopDownloadCloudStorage, start, downloadHandle = " + String.valueOf(downloadHandle) + "----playerId = " + String.valueOf(playerId));
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                OpenSDKPlayer player = getPlayer(playerId);
                if (player != null) {
                    LogUtil.i(TAG, "stopDownloadCloudStorage, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    long errorCode = OpenSDK.OpenAPI_StopDownloadCloud(downloadHandle);
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "stopDownloadCloudStorage, fail, errorCode = " + errorCode + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    } else {
                        builder.setIsSuccess(true);
                        LogUtil.i(TAG, "stopDownloadCloudStorage, success----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    }
                } else {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "stopDownloadCloudStorage, fail, no player");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Same conditions as the cloud download, but sent over the session in connectHandle, narrowed
     * to int, instead of the token and serial.
     */
    @Override
    public void startDownloadLocalStorage(Long playerId, Long connectHandle, Double beginTime, Double endTime, Long downloadSpeed, Long recordType, Long streamType, String filePath, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "startDownloadLocalStorage, start----playerId = " + String.valueOf(playerId));
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                OpenSDKPlayer player = getPlayer(playerId);
                if (player != null) {
                    LogUtil.i(TAG, "startDownloadLocalStorage, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    MutableLong ml = new MutableLong(-1L);
                    LPOPENAPI_PLAY_CONDITION_S pPlayCondition = new LPOPENAPI_PLAY_CONDITION_S();
                    pPlayCondition.dwChannelID = player.getChannelNo();
                    pPlayCondition.tBeginTime = beginTime.longValue();
                    pPlayCondition.tEndTime = endTime.longValue();
                    pPlayCondition.dwPlaySpeed = downloadSpeed.intValue();
                    pPlayCondition.dwRecordType = recordType.intValue();
                    pPlayCondition.dwQuality = streamType.intValue();
                    long errorCode = OpenSDK.OpenAPI_StartDownload(connectHandle.intValue(), pPlayCondition, filePath, EZConstants.OPENAPI_FILE_FORMATE_E.OPENAPI_FILE_FORMATE_MP4_ADD_TIME.getValue(), ml);
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "startDownloadLocalStorage, fail, errorCode = " + errorCode + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    } else {
                        builder.setIsSuccess(true);
                        builder.setStreamHandle(ml.value);
                        LogUtil.i(TAG, "startDownloadLocalStorage, success, playHandle = " + ml.value + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    }
                } else {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "startDownloadLocalStorage, fail, no player");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Stops a device download by its handle, after the same player check as the other stop
     * methods.
     */
    @Override
    public void stopDownloadLocalStorage(Long playerId, Long downloadHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "stopDownloadLocalStorage, start, downloadHandle = " + String.valueOf(downloadHandle) + "----playerId = " + String.valueOf(playerId));
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                OpenSDKPlayer player = getPlayer(playerId);
                if (player != null) {
                    LogUtil.i(TAG, "stopDownloadLocalStorage, deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    long errorCode = OpenSDK.OpenAPI_StopDownload(downloadHandle);
                    if (errorCode != 0) {
                        builder.setIsSuccess(false);
                        builder.setErrorCode(errorCode);
                        LogUtil.e(TAG, "stopDownloadLocalStorage, fail, errorCode = " + errorCode + "----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    } else {
                        builder.setIsSuccess(true);
                        LogUtil.i(TAG, "stopDownloadLocalStorage, success----deviceSerial = " + player.getDeviceSerial() + "----channelNo = " + player.getChannelNo());
                    }
                } else {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(ERROR_PLAYER_NOT_FIND);
                    LogUtil.e(TAG, "stopDownloadLocalStorage, fail, no player");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * Reads the stream's bit rate into mi and formats it as text. The raw value is divided by 1024
     * to get Kbps, then the format is chosen by size: below 100 one decimal, below 1000 none,
     * otherwise divided by 1024 again and shown as Mbps with two decimals.
     */
    @Override
    public void getBitRate(Long playerId, Long streamHandle, Result<OSResultMessage> result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "getBitRate, start");
                OSResultMessage.Builder builder = new OSResultMessage.Builder();
                MutableInt mi = new MutableInt(-1);
                long errorCode = OpenSDK.OpenAPI_GetBitRate(streamHandle, mi);
                if (errorCode != 0) {
                    builder.setIsSuccess(false);
                    builder.setErrorCode(errorCode);
                    LogUtil.e(TAG, "getBitRate, fail, errorCode = " + errorCode);
                } else {
                    // For example 51200 gives 50.0, so "50.0Kbps"; 204800 gives 200, so "200Kbps";
                    // 2097152 gives 2048, which becomes 2.00, so "2.00Mbps".
                    double bitRate = mi.value / 1024.0;
                    String bitRateStr;
                    if (bitRate < 100) {
                        // String.format uses the default locale, so the decimal separator follows
                        // the device's settings.
                        bitRateStr = String.format("%.1fKbps", bitRate);
                    } else if (bitRate < 1000) {
                        bitRateStr = String.format("%.0fKbps", bitRate);
                    } else {
                        bitRateStr = String.format("%.2fMbps", bitRate / 1024);
                    }
                    Map map = new HashMap<>();
                    map.put("bitRate", bitRateStr);
                    builder.setIsSuccess(true);
                    builder.setPayload(map);
                    LogUtil.i(TAG, "getBitRate, success");
                }
                replyResultMessage(result, builder.build());
            }
        };
        executorService.execute(task);
    }

    /**
     * SDK event callback: copies the event fields into an OpenSDKEventMessage and posts it to the
     * Handler. The int fields are widened to long, and the event's device id is sent to Dart as
     * connectHandle.
     */
    @Override
    public void messageCallBack(long streamHandle, LPOPENAPI_EVENT_INFO_S osEvent) {
        LogUtil.i(TAG, "messageCallBack");
        OpenSDKEventMessage.Builder builder = new OpenSDKEventMessage.Builder();
        builder.setStreamHandle(streamHandle);
        builder.setEventCode((long) osEvent.dwEventType);
        builder.setErrorCode((long) osEvent.dwErrCode);
        builder.setPlaybackTime(osEvent.tPlayBackTime);
        builder.setFilePath(osEvent.szFilePath);
        builder.setConnectHandle((long) osEvent.dwDeviceId);
        replyEventMessage(builder.build());
    }

    /**
     * Decode-success callback: posts an event with only the stream handle set, so Dart gets it
     * without event or error codes; winIndex is not forwarded.
     */
    @Override
    public void videoDecodeSuccess(int winIndex, long streamHandle) {
        LogUtil.i(TAG, "videoDecodeSuccess");
        OpenSDKEventMessage.Builder builder = new OpenSDKEventMessage.Builder();
        builder.setStreamHandle(streamHandle);
        replyEventMessage(builder.build());
    }

    /**
     * Called by AudioRecordManager with each captured buffer. The field is read once into a local,
     * so the check and the send use the same value even if stopVoiceIntercom resets it in between;
     * with no intercom running the data is dropped.
     */
    @Override
    public void onVoiceRecord(byte[] data, int length) {
        long voiceHandle = lpVoiceHandle;
        if (voiceHandle != -1L) {
            OpenSDK.OpenAPI_InputVoiceData(voiceHandle, data, length);
        }
    }

    /**
     * Converts the request body to a JSON string with fastjson for OpenAPI_HttpSendWithWait,
     * logging the result.
     */
    String map2Json(Map map) {
        JSONObject obj = new JSONObject(map);
        String o = obj.toString();
        LogUtil.i(TAG, "map2Json, json = " + o);
        return o;
    }

    /**
     * Parses the SDK's response text into a map. If parsing throws, the exception is logged and
     * the empty HashMap created first is returned, so the payload is empty and not missing.
     */
    Map json2Map(String json) {
        Map map = new HashMap();
        try {
            map = JSONObject.parseObject(json, Map.class);
        } catch (Exception e) {
            LogUtil.i(TAG, "json2Map Exception");
            e.printStackTrace();
        }
        return map;
    }

}
