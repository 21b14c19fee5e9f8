package com.example.receiver;

import android.util.Log;

import com.example.model.HuaweiPushBean;
import com.example.pigeon.PushExecutor;
import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Map;

/**
 * Receives HMS tokens and messages and forwards doorbell calls to PushExecutor.
 */
public class MyHmsMessageService extends HmsMessageService {

    // Receives a new push token from HMS.
    @Override
    public void onNewToken(String token) {
        Log.i("PushExecutor", "push print, HuaWei get token = " + token);

        // Only acts when pushMode is Huawei. onNewToken gets no context, so the one stored by
        // PushPlugin when it attached to the engine is used.
        if (PushExecutor.pushMode == PushExecutor.PUSH_PLATFORM_HUAWEI) {
            String oldToken = PushExecutor.getInstance().getPushToken(PushExecutor.getInstance().getContext());
            // The old token is checked before saving, so only the first token is reported to Dart.
            if (oldToken.isEmpty()) {
                Log.i("PushExecutor", "push print, HuaWei get token, first");
                PushExecutor.getInstance().replyDidGet(token, PushExecutor.PUSH_PLATFORM_HUAWEI);
            }
            PushExecutor.getInstance().setPushToken(PushExecutor.getInstance().getContext(), token);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("PushExecutor", "push print, HuaWei HmsMessageService onCreate");
    }

    // This method is used to receive downlink messages.
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.i("PushExecutor", "push print, HuaWei onMessageReceived");

        if (message == null) {
            return;
        }

        // Messages with a data part are inspected, with or without a notification part. Their data
        // string is parsed into HuaweiPushBean, and its content is checked for DOORBELL_CALL.
        if (message.getData() != null) {
            Gson gson = new Gson();
            HuaweiPushBean pushBean = gson.fromJson(message.getData(), HuaweiPushBean.class);
            if (pushBean != null) {
                String mMessage = pushBean.getContent();

                Log.i("PushExecutor", "push print, HuaWei onMessageReceived, mMessage = " + mMessage);

                // doorbell call
                if (mMessage != null && mMessage.contains(PushExecutor.DOORBELL_CALL)) {
                    Log.i("PushExecutor", "push print, HuaWei onMessageReceived, doorbell call");

                    if (!PushExecutor.getInstance().canHandlePassThrough()) {
                        Log.i("PushExecutor", "push print, HuaWei return");
                        return;
                    }

                    PushExecutor.getInstance().openActivity(this);

                    Map<String, Object> payLoad = PushExecutor.getInstance().json2Map(mMessage);
                    PushExecutor.getInstance().replyDidReceive(payLoad);
                }
            }
        }

        boolean waitForJobDispatch = false;
        if (waitForJobDispatch) {
            startWorkManagerJob(message);
        } else {
            processWithin10s(message);
        }
    }

    private void processWithin10s(RemoteMessage message) {
    }

    private void startWorkManagerJob(RemoteMessage message) {
    }
}
