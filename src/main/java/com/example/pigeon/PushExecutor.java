/*
 * Chooses one push service for the device, starts it, and relays push events to Flutter.
 * initialize picks a platform from the device brand (domestic) or from Play Services availability
 * (abroad), and falls back to initJPush. Each init path stores its choice in the static pushMode,
 * which also selects the preference key that getPushToken and setPushToken use. Each path first
 * replays any cached token through replyDidGet, then registers with the vendor SDK. The reply
 * methods wait on a pool thread until PushPlugin.isPluginInitOK is true, then post a Message to a
 * main-looper Handler that calls the Flutter API; initialize reads the context field, so
 * setContext must come first.
 */
package com.example.pigeon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.example.push_plugin.PushPlugin;
import com.example.receiver.OPPOPushCallback;
import com.example.util.SharedXmlUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.heytap.mcssdk.utils.LogUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that implements the host interface Flutter calls (initialize is its override); obtain
 * it only through getInstance, since the constructor is private.
 */
public class PushExecutor implements Messages.PushPlugin2HostApi {

    // MARK: tag
    //====================================================================================
    public static final String TAG = "PushExecutor";

    // MARK: define
    //====================================================================================
    public static final int PUSH_SUPPORT_JPUSH = 0x02;
    /**
     * Together with PUSH_SUPPORT_JPUSH (0x02) these are single-bit flags tested with & against
     * supportedPlatforms; for example 0x0A (JPush plus Huawei) gives a nonzero result for
     * PUSH_SUPPORT_HUAWEI but zero for PUSH_SUPPORT_XIAOMI.
     */
    public static final int PUSH_SUPPORT_XIAOMI = 0x04;
    public static final int PUSH_SUPPORT_HUAWEI = 0x08;
    public static final int PUSH_SUPPORT_FCM = 0x10;
    public static final int PUSH_SUPPORT_OPPO = 0x20;
    public static final int PUSH_SUPPORT_VIVO = 0x40;

    /**
     * Platform ids, separate from the support flags: pushMode holds one of these, and replyDidGet
     * sends it to Flutter as pushPlatform; the handler drops any value at or below 0, so UNKNOWN
     * (-1) is never reported.
     */
    public static final int PUSH_PLATFORM_UNKNOWN = -1;
    public static final int PUSH_PLATFORM_JPUSH = 1;
    public static final int PUSH_PLATFORM_XIAOMI = 2;
    public static final int PUSH_PLATFORM_HUAWEI = 3;
    public static final int PUSH_PLATFORM_FCM = 4;
    public static final int PUSH_PLATFORM_OPPO = 5;
    public static final int PUSH_PLATFORM_VIVO = 6;

    /* application -> main thread handler msg */
    // 打开 activity msg
    public static final int OPEN_ACTIVITY = 0;

    /* other -> plugin callBack to application */
    // reply
    public static final int REPLY_DID_GET = 1;
    /**
     * Message.what codes that handleMessage dispatches on, alongside OPEN_ACTIVITY and
     * REPLY_DID_GET; all four values must stay distinct.
     */
    public static final int REPLY_DID_RECEIVE = 2;
    public static final int REPLY_APPLICATION_DID_BECOME_ACTIVE = 3;

    // ----push key
    public static final String PUSH_KEY_JPUSH = "PUSH_KEY_JPUSH";
    /**
     * One preference key per platform, so a token cached under one platform is never read back
     * after switching to another.
     */
    public static final String PUSH_KEY_XIAOMI = "PUSH_KEY_XIAOMI";
    public static final String PUSH_KEY_HUAWEI = "PUSH_KEY_HUAWEI";
    public static final String PUSH_KEY_FCM = "PUSH_KEY_FCM";
    public static final String PUSH_KEY_OPPO = "PUSH_KEY_OPPO";
    public static final String PUSH_KEY_VIVO = "PUSH_KEY_VIVO";

    // ----push type
    public static final String DOORBELL_CALL = "DoorbellCall";

    // ----push channel id
    public static final String OPPO_PRIVITE_CHANNEL_ID = "AlarmPush";
    /**
     * ID and name of the high-importance channel that createOppoPushChannel registers on API 26
     * and above.
     */
    public static final String OPPO_PRIVITE_CHANNEL_NAME = "告警通知";

    // MARK: var
    //====================================================================================
    public static int pushMode = PUSH_PLATFORM_UNKNOWN;
    // setting up thread concurrencyCount
    private static final int MAX_NUM_OF_THREADS = 10;
    /**
     * Static, but assigned in the constructor, so it exists only once getInstance has run; at most
     * ten tasks run at once and the rest queue, and each reply task keeps its thread for as long
     * as it waits for the plugin.
     */
    private static ExecutorService executorService;

    private static PushExecutor pushExecutor;
    /**
     * Zero-length array used only as the monitor that getInstance synchronizes on.
     */
    private static final byte[] instanceLock = new byte[0];

    /* app context */
    private Context context;

    // push 2 flutter api
    Messages.PushPlugin2FlutterApi pushPlugin2FlutterApi;

    /**
     * Bound to the main looper, so the Flutter calls and startActivity below run on the main
     * thread even when the messages are posted from pool threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == OPEN_ACTIVITY) {
                try {
                    // main thread, to finish the task
                    Context context = (Context) msg.obj;
                    // Reads the "push.intent.action" manifest meta-data and removes any double
                    // quotes; any exception, such as no activity matching the action, is only
                    // logged.
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    String action = info.metaData.getString("push.intent.action").replace("\"", "");
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK is required when msg.obj is not an Activity context;
                    // CLEAR_TOP finishes activities above an existing instance of the target
                    // instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(action);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    context.startActivity(intent);
                } catch (Exception e){
                    Log.i(TAG, "push print, OPEN_ACTIVITY Exception = " + e);
                }
            } else if (msg.what == REPLY_DID_GET) {
                Map<String, Object> reply = (Map<String, Object>) msg.obj;
                String mobileId = (String)reply.get("mobileId");
                // The value was autoboxed to Integer in replyDidGet, so this unboxing cast matches
                // what was put.
                int pushPlatform = (int) reply.get("pushPlatform");

                // Ignores a missing id or a non-positive platform; replyDidGet already filters
                // empty ids, so this guards the map contents.
                if ((mobileId == null) || (pushPlatform <= 0)) { return; }

                // Replies that arrive before initCallBackApi are dropped, not queued.
                if (pushPlugin2FlutterApi == null) { return; }

                    // Widened to long because the Flutter-side API takes a 64-bit platform value.
                    pushPlugin2FlutterApi.didGet(mobileId, (long) pushPlatform, new Messages.PushPlugin2FlutterApi.Reply<Void>() {
                        @Override
                        public void reply(Void reply) {
                            Log.i(TAG, "push print, didGet, Reply");

                        }
                    });
            } else if (msg.what == REPLY_DID_RECEIVE) {
                Map<String, Object> reply = (Map<String, Object>) msg.obj;
                if (pushPlugin2FlutterApi == null) { return; }

                // The notification map goes to Flutter exactly as it was given to replyDidReceive.
                pushPlugin2FlutterApi.didReceive(reply, new Messages.PushPlugin2FlutterApi.Reply<Void>() {
                    @Override
                    public void reply(Void v) {
                        Log.i(TAG, "push print, didReceive, Reply");
                    }
                });

            } else if (msg.what == REPLY_APPLICATION_DID_BECOME_ACTIVE) {

                if (pushPlugin2FlutterApi == null) { return; }

                pushPlugin2FlutterApi.applicationDidBecomeActive(new Messages.PushPlugin2FlutterApi.Reply<Void>() {
                    @Override
                    public void reply(Void v) {
                        Log.i(TAG, "push print, applicationDidBecomeActive, Reply");
                    }
                });

            }
        }
    };

    /**
     * Lazily creates the single instance under instanceLock, so concurrent first calls still build
     * only one executor pool.
     */
    public static PushExecutor getInstance(){
        synchronized (instanceLock) {
            if (pushExecutor == null) {
                pushExecutor = new PushExecutor();
            }
            return pushExecutor;
        }
    }

    private PushExecutor() {
        executorService = Executors.newFixedThreadPool(MAX_NUM_OF_THREADS);
    }

    //====================================================================================
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Stored for initialize and canHandlePassThrough, which take no context argument.
        this.context = context;
    }

    // init
    public void initCallBackApi(BinaryMessenger messenger) {
        Log.i(TAG, "push print, initCallBackApi");

        // Only the first messenger is kept; later calls with another messenger leave the existing
        // API object in place.
        if (pushPlugin2FlutterApi == null) {
            pushPlugin2FlutterApi = new Messages.PushPlugin2FlutterApi(messenger);
        }
    }

    // ********************************************************极光 Api****************************************************
    // init JPush
    public void initJPush(Context context, long supportedPlatforms) {

        // When the JPush bit is absent nothing starts and pushMode is left unchanged, so the
        // fallback calls in initialize can end with no platform running.
        if ((supportedPlatforms & PUSH_SUPPORT_JPUSH) != 0) {
            //get jpush cache token
            pushMode = PUSH_PLATFORM_JPUSH;

            // pushMode must be set before this read, because getPushToken picks its key from
            // pushMode; here it reads PUSH_KEY_JPUSH.
            String token = getPushToken(context);
            if (!token.isEmpty()) {
                replyDidGet(token, pushMode);
            }

            //init jpush
            Log.i(TAG, "push print, init JPush");
            JPushInterface.setDebugMode(false);
            JPushInterface.init(context);
            // Caps the JPush notifications kept in the notification bar at 20.
            JPushInterface.setLatestNotificationNumber(context, 20);
        } else {
            Log.i(TAG, "push print, JPush not support");
        }
    }

    // ********************************************************小米 Api****************************************************
    // init XiaoMi
    private void initXiaoMiPush(Context context) {
        Log.i(TAG, "push print, init XiaoMi");
        pushMode = PUSH_PLATFORM_XIAOMI;

        //get xiaomi cache token
        String token = getPushToken(context);
        // A cached token is reported at once, before registration, so Flutter gets an id even if
        // registration later fails.
        if (!token.isEmpty()) {
            replyDidGet(token, pushMode);
        }

        //init xiaomi
        try {
            // App id and key come from manifest meta-data with double quotes removed; a failure is
            // logged and pushMode stays XIAOMI.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String appId = info.metaData.getString("com.xiaomi.push.app_id").replace("\"", "");
            String appKey = info.metaData.getString("com.xiaomi.push.app_key").replace("\"", "");

            MiPushClient.registerPush(context, appId, appKey);
        } catch (Exception e){
            Log.i(TAG, "push print, init XiaoMi Exception = " + e);
        }

    }

    // ********************************************************华为 Api****************************************************
    private void initHuaWeiPush(Context context) {
        // HmsInstanceId.getToken blocks, so the whole Huawei sequence, including setting pushMode,
        // runs on the pool rather than the caller's thread.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                pushMode = PUSH_PLATFORM_HUAWEI;

                //get huawei cache token
                String token = getPushToken(context);
                if (!token.isEmpty()) {
                    replyDidGet(token, pushMode);
                }

                //init huawei
                try {
                    Log.i(TAG, "push print, init HuaWei");
                    // The app id is read from the AGConnect services config at path
                    // "client/app_id".
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");

                    token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    Log.i(TAG, "push print, HuaWei get token1 = " + token);

                    // pushMode is static and can change while getToken blocks; the check stops the
                    // token being cached under another platform's key.
                    if (pushMode == PUSH_PLATFORM_HUAWEI) {
                        String cacheToken = getPushToken(context);
                        // Reports only when nothing was cached, because a cached token was already
                        // reported above; a changed token is cached here and reported on the next
                        // start.
                        if (cacheToken.isEmpty()) {
                            Log.i(TAG, "push print, HuaWei get token, first");
                            replyDidGet(token, PUSH_PLATFORM_HUAWEI);
                        }
                        // setPushToken ignores a null or empty token, so a failed fetch leaves the
                        // old cache intact.
                        setPushToken(context, token);
                    }
                } catch (ApiException e) {
                    Log.e(TAG, "push print, HuaWei get token failed, " + e);
                }
            }
        };

        executorService.execute(task);

    }

    // ********************************************************FCM Api****************************************************
    // init FCM
    private void initFCMPush(Context context) {
        Log.i(TAG, "push print, init FCM");
        pushMode = PUSH_PLATFORM_FCM;

        //get fcm cache token
        String token = getPushToken(context);
        if (!token.isEmpty()) {
            replyDidGet(token, pushMode);
        }

        //init fcm
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // getToken is asynchronous; the listener, registered without an executor, runs later on
        // the main thread.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure only the exception is logged; any cached token reported above
                        // stays in use.
                        if(!task.isSuccessful()) {
                            Log.e(TAG, "push print, FCM get token failed, " + task.getException());
                            return;
                        }
                        String token = task.getResult();
                        Log.i(TAG, "push print, FCM get token = " + token);

                        // Same rule as the Huawei path: report only a first token, always cache
                        // it, and only while FCM is still the current platform.
                        if (pushMode == PUSH_PLATFORM_FCM) {
                            if (getPushToken(context).isEmpty()) {
                                Log.i(TAG, "push print, FCM get token, first");
                                replyDidGet(token, PUSH_PLATFORM_FCM);
                            }
                            setPushToken(context, token);
                        }
                    }});
    }

    // ********************************************************OPPO Api****************************************************
    public void initOPPO(Context context) {
        Log.i(TAG, "push print, init OPPO");
        pushMode = PUSH_PLATFORM_OPPO;

        //get oppo cache token
        String token = getPushToken(context);
        if (!token.isEmpty()) {
            replyDidGet(token, pushMode);
        }

        //init oppo
        try {
            // The SDK is initialized before register, and the key and secret come from manifest
            // meta-data with double quotes removed.
            HeytapPushManager.init(context, false);

            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String appKey = info.metaData.getString("com.oppo.push.app_key").replace("\"", "");
            String appSecret = info.metaData.getString("com.oppo.push.app_secret").replace("\"", "");

            // The registration result arrives asynchronously in OPPOPushCallback, not here.
            HeytapPushManager.register(context, appKey, appSecret, new OPPOPushCallback());
        } catch (Exception e){
            Log.i(TAG, "push print, init OPPO Exception = " + e);
        }

        // Runs even when init or registration threw, because the channel does not depend on
        // registration.
        createOppoPushChannel(context);
    }

    // ********************************************************vivo Api****************************************************
    public void initVIVO(Context context) {
        Log.i(TAG, "push print, init vivo");
        pushMode = PUSH_PLATFORM_VIVO;
        String token = getPushToken(context);

        //get vivo cache token
        if (!token.isEmpty()) {
            replyDidGet(token, pushMode);
        }

        //init vivo
        try {
            // An initialize failure is only printed; turnOnPush is still called afterwards.
            PushClient.getInstance(context).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
        PushClient.getInstance(context).turnOnPush(new IPushActionListener(){
            @Override
            public void onStateChanged(int i) {
                // The state code is only logged.
                Log.i(TAG, "push print, vivo onStateChanged = " + i);
            }
        });
    }

    // ********************************************************impl project api****************************************************
    private static String getCurrentProcessNameByFile(Context context) {
        // /proc/<pid>/cmdline holds the process name followed by NUL bytes; readLine returns it
        // all, and trim strips the trailing NULs, since they are below the space character.
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback when /proc cannot be read: the applicationId entry of assets/auth.properties,
        // or null. The result is used only for logging.
        return getProperty(load(context), "applicationId");
    }

    private static String getProperty(Properties properties, String key) {
        // Returns null for a missing key (after logging it) and the trimmed value otherwise.
        String value = properties.getProperty(key);
        if (value == null) {
            Log.e(TAG, "push print, assets/auth.properties not config: " + key);
        }
        return value == null ? null : value.trim();
    }

    private static Properties load(Context context) {
        // An unreadable or missing asset yields an empty Properties object, so getProperty then
        // returns null.
        Properties properties = new Properties();
        try {
            InputStream inputStream = context.getAssets().open("auth.properties");
            properties.load(inputStream);
            inputStream.close();
        } catch (IOException e) {
            Log.e(TAG, "push print, load IOException");
            e.printStackTrace();
        }
        return properties;
    }

    // ********************************************************impl push api****************************************************
    /**
     * initialize push.
     *
     * @param supportedPlatforms : bitmask of PUSH_SUPPORT_* flags
     * @param isInternal         : true for domestic devices, false for abroad (FCM)
     */
    @Override
    public void initialize(Long supportedPlatforms, Boolean isInternal) {

        Log.i(TAG, "push print, initialize, package = " + getCurrentProcessNameByFile(context));
        Log.i(TAG, "push print, initialize, supportedPlatforms = " + supportedPlatforms);
        Log.i(TAG, "push print, initialize, isInternal = " + isInternal);

        if (isInternal) {
            Log.i(TAG, "push print, initialize, domestic");
            // The brand is lowercased and matched by substring, and the first branch that matches
            // wins; for example "HONOR" becomes "honor" and takes the Huawei branch.
            String deviceBrand = android.os.Build.BRAND.toLowerCase();
            String deviceModel = android.os.Build.MODEL;
            Log.i(TAG, "push print, deviceBrand = " + deviceBrand + "----deviceProduct = " + deviceModel);

            if (deviceBrand.contains("xiaomi") || deviceBrand.contains("redmi")){
                if ((supportedPlatforms & PUSH_SUPPORT_XIAOMI) != 0) {
                    initXiaoMiPush(context);
                } else {
                    initJPush(context, supportedPlatforms);
                }
            } else if (deviceBrand.contains("huawei") || deviceBrand.contains("honor")){
                // Stays 0 when the reflective read fails or the property is empty and parseInt
                // throws, which routes to JPush.
                int emuiApiLevel = 0;
                try {
                    Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                    Method get = systemPropertiesClass.getDeclaredMethod("get", String.class);
                    // SystemProperties.get is static, so the receiver passed to invoke is ignored.
                    String result = (String) get.invoke(systemPropertiesClass, "ro.build.hw_emui_api_level");
                    emuiApiLevel = Integer.parseInt(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "push print, emuiApiLevel = " + emuiApiLevel);

                // Any level below 11, including the 0 left by a failure, falls back to JPush.
                if (emuiApiLevel >= 11){
                    if ((supportedPlatforms & PUSH_SUPPORT_HUAWEI) != 0) {
                        initHuaWeiPush(context);
                    } else {
                        initJPush(context, supportedPlatforms);
                    }
                } else {
                    Log.i(TAG, "push print, HuaWei not support");
                    initJPush(context, supportedPlatforms);
                }

            } else if (deviceBrand.contains("oppo")){
                // Asks the Heytap SDK whether this device supports its push service before the
                // support bit is checked.
                if (HeytapPushManager.isSupportPush(context)){
                    if ((supportedPlatforms & PUSH_SUPPORT_OPPO) != 0) {
                        initOPPO(context);
                    } else {
                        initJPush(context, supportedPlatforms);
                    }

                } else {
                    Log.i(TAG, "push print, OPPO not support");
                    initJPush(context, supportedPlatforms);
                }
            } else if (deviceBrand.contains("vivo")){
                // Same pattern for vivo: the SDK support check comes first, then the
                // PUSH_SUPPORT_VIVO bit.
                if (PushClient.getInstance(context).isSupport()) {
                    if ((supportedPlatforms & PUSH_SUPPORT_VIVO) != 0) {
                        initVIVO(context);
                    } else {
                        initJPush(context, supportedPlatforms);
                    }
                } else {
                    Log.i(TAG, "push print, vivo not support");
                    initJPush(context, supportedPlatforms);
                }
            } else {
                Log.i(TAG, "push print, others");
                initJPush(context, supportedPlatforms);
            }

        } else {
            // Any status other than SUCCESS, such as an outdated Play Services install, counts as
            // unavailable and leads to JPush.
            boolean googleServiceFlag = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
            if (googleServiceFlag){

                if ((supportedPlatforms & PUSH_SUPPORT_FCM) != 0) {
                    initFCMPush(context);
                } else {
                    initJPush(context, supportedPlatforms);
                }
            } else {
                Log.i(TAG, "push print, googleServiceFlag is false");
                initJPush(context, supportedPlatforms);
            }
        }
    }

    /**
     * send message to main thread
     */
    public void openActivity(Context context) {
        // Safe to call from any thread, because the launch itself runs in the main-looper handler.
        Message message = new Message();
        message.obj = context;
        message.what = OPEN_ACTIVITY;
        handler.sendMessage(message);
    }

    /**
     * reply get device token info delay to Flutter ( When PushPlugin init ok)
     *
     * @param mobileId : mobile device id
     * @param pushPlatform: mobile device push platform
     */
    public void replyDidGet(final String mobileId, final int pushPlatform) {

        Runnable task = new Runnable() {
            @Override
            public void run() {

                // Checked on the pool thread, so an empty id is dropped without waiting for the
                // plugin.
                if (mobileId == null || mobileId.isEmpty()) {
                    Log.e(TAG, "push print, replyDidGet, mobileId empty, pushPlatform = " + pushPlatform);
                    return;
                }

                // Polls every 100 ms with no timeout; an interrupt is printed and the loop keeps
                // waiting.
                while (!PushPlugin.isPluginInitOK) {
                    Log.i(TAG, "push print, PushPlugin not init, wait");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Log.i(TAG, "push print, replyDidGet execute");
                // The keys "mobileId" and "pushPlatform" must match the ones handleMessage reads
                // for REPLY_DID_GET.
                Map<String, Object> reply = new HashMap<>();
                reply.put("mobileId", mobileId);
                reply.put("pushPlatform", pushPlatform);
                Message message = new Message();
                message.obj = reply;
                message.what = REPLY_DID_GET;
                handler.sendMessage(message);
            }
        };

        executorService.execute(task);
    }

    /**
     * reply notification info delay to Flutter ( When PushPlugin init ok)
     *
     * @param notification: notification
     */
    public void replyDidReceive(final Map<String, Object> notification) {
        Runnable task = new Runnable() {
            @Override
            public void run() {

                // Same wait as replyDidGet; there is no empty or null check on the notification
                // here.
                while (!PushPlugin.isPluginInitOK) {
                    Log.i(TAG, "push print, PushPlugin not init, wait");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Log.i(TAG, "push print, replyDidReceive execute");
                Message message = new Message();
                message.obj = notification;
                message.what = REPLY_DID_RECEIVE;
                handler.sendMessage(message);
            }
        };

        executorService.execute(task);
    }

    /**
     *  reply application become active delay to Flutter ( When PushPlugin init ok)
     */
    public void replyApplicationDidBecomeActive() {
        Runnable task = new Runnable() {
            @Override
            public void run() {

                while (!PushPlugin.isPluginInitOK) {
                    Log.i(TAG, "push print, PushPlugin not init, wait");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Log.i(TAG, "push print, replyApplicationDidBecomeActive execute");
                // Carries no obj; the what code alone tells the handler to call
                // applicationDidBecomeActive.
                Message message = new Message();
                message.what = REPLY_APPLICATION_DID_BECOME_ACTIVE;
                handler.sendMessage(message);
            }
        };

        executorService.execute(task);
    }

    /**
     * from Flutter
     * JSON string to Map
     */
    public Map<String, Object> json2Map(String jsonStr) {
        // Parse failures are caught, so an empty map is returned instead of an exception.
        Map<String, Object> jsonMap = new HashMap<>();

        try {
            jsonMap = JSONObject.parseObject(jsonStr, Map.class);
        } catch (Exception e) {
            Log.i(TAG, "json2Map Exception");
            e.printStackTrace();
        }

        return jsonMap;
    }

    /**
     * from Flutter
     * check APP notification
     * @return true or false : app notification enable ?
     */
    public boolean isNotificationEnabled(Context context) {
        // Reflects the app-wide notification switch, not any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * from Flutter
     * check is phone call?
     */
    public boolean isPhoneCall(Context context) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        int state = tManager.getCallState();
        boolean isPhone = false;

        // IDLE gives false, OFFHOOK or RINGING gives true, and any other state value leaves false.
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            Log.i(TAG, "call state idle...");
            isPhone = false;
        } else if (tManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i(TAG, "call state offhook...");
            isPhone = true;
        } else if (tManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
            Log.i(TAG, "call state ringing...");
            isPhone = true;
        }

        return isPhone;
    }

    /**
     * from Flutter
     * pass through notification can be handled when notifications are enabled and no phone call is active
     */
    public boolean canHandlePassThrough() {
        // Uses the stored context, so setContext must have been called.
        boolean notificationEnable = isNotificationEnabled(context);
        boolean onPhoneCall = isPhoneCall(context);

        return notificationEnable && !onPhoneCall;
    }

    /**
     * read cached push token of the current push platform ( jPush、mi、hw、fcm、oppo、vivo)
     */
    public String getPushToken(Context context) {
        String token = "";

        // With pushMode UNKNOWN the default branch returns "" without touching preferences.
        switch (pushMode) {
            case PUSH_PLATFORM_JPUSH:
                token = SharedXmlUtil.getInstance(context).read(PUSH_KEY_JPUSH, "");
                break;

            case PUSH_PLATFORM_XIAOMI:
                token = SharedXmlUtil.getInstance(context).read(PUSH_KEY_XIAOMI, "");
                break;

            case PUSH_PLATFORM_HUAWEI:
                token = SharedXmlUtil.getInstance(context).read(PUSH_KEY_HUAWEI, "");
                break;

            case PUSH_PLATFORM_FCM:
                token = SharedXmlUtil.getInstance(context).read(PUSH_KEY_FCM, "");
                break;

            case PUSH_PLATFORM_OPPO:
                token = SharedXmlUtil.getInstance(context).read(PUSH_KEY_OPPO, "");
                break;

            case PUSH_PLATFORM_VIVO:
                token = SharedXmlUtil.getInstance(context).read(PUSH_KEY_VIVO, "");
                break;

            default:
                break;
        }

        return token;
    }

    /**
     * cache push token in shared preference
     */
    public void setPushToken(Context context, String token) {

        // Null or empty tokens are rejected before the switch, so a stored token is never blanked.
        if (token == null || token.isEmpty()) {
            Log.e(TAG, "push print, setPushToken, mobileId empty, pushPlatform = " + pushMode);
            return;
        }

        // The key follows the current pushMode; with UNKNOWN nothing is written.
        switch (pushMode) {
            case PUSH_PLATFORM_JPUSH:
                SharedXmlUtil.getInstance(context).write(PUSH_KEY_JPUSH, token);
                break;

            case PUSH_PLATFORM_XIAOMI:
                SharedXmlUtil.getInstance(context).write(PUSH_KEY_XIAOMI, token);
                break;

            case PUSH_PLATFORM_HUAWEI:
                SharedXmlUtil.getInstance(context).write(PUSH_KEY_HUAWEI, token);
                break;

            case PUSH_PLATFORM_FCM:
                SharedXmlUtil.getInstance(context).write(PUSH_KEY_FCM, token);
                break;

            case PUSH_PLATFORM_OPPO:
                SharedXmlUtil.getInstance(context).write(PUSH_KEY_OPPO, token);
                break;

            case PUSH_PLATFORM_VIVO:
                SharedXmlUtil.getInstance(context).write(PUSH_KEY_VIVO, token);
                break;

            default:
                break;
        }

    }

    /**
     * create push channel for OPPO
     */
    private static void createOppoPushChannel(Context context) {
        try {
            // Applies only when OPPO was chosen; initOPPO sets pushMode before calling this.
            if (pushMode != PUSH_PLATFORM_OPPO) {
                return;
            }

            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist only from API 26 (O); on older versions nothing is
            // created.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // Calling this again with the same ID does not override sound, vibration or
                // importance that the user has since changed.
                NotificationChannel alarmChannel = new NotificationChannel(OPPO_PRIVITE_CHANNEL_ID, OPPO_PRIVITE_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                alarmChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                alarmChannel.enableLights(true);
                alarmChannel.enableVibration(true);
                alarmChannel.setSound(alarmSound, Notification.AUDIO_ATTRIBUTES_DEFAULT);

                mNotificationManager.createNotificationChannel(alarmChannel);
            }
        } catch (Exception e) {
            LogUtil.i("push", "createOppoPushChannelException");
            e.printStackTrace();
        }
    }
}
