/*
 * Handles Xiaomi push SDK callbacks. Pass-through messages with content and clicked notifications
 * call openActivity, then send a payload through replyDidReceive. A successful register result
 * stores the reg id through PushExecutor and reports it when no token was stored yet. The
 * m-prefixed fields keep the latest values this receiver instance has seen from messages and
 * command results.
 */
package com.example.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.pigeon.PushExecutor;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class XiaoMiMessageReceiver extends PushMessageReceiver {
    /**
     * Set from the first command argument when a register command succeeds, in either
     * onCommandResult or onReceiveRegisterResult.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    /**
     * Content of the latest message seen by any of the three message callbacks. It is overwritten
     * each time, with null as well.
     */
    private String mMessage;
    /**
     * Each message sets only the first non-empty value among topic, alias and user account. The
     * other two keep their earlier values.
     */
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    /**
     * Set as a pair with mEndTime from a successful accept-time command, using the first and
     * second arguments.
     */
    private String mStartTime;
    private String mEndTime;

    /**
     * No DOORBELL_CALL filter applies here: any non-null content goes through the pass-through
     * check and is converted whole by json2Map.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        if (mMessage != null) {
            Log.i("PushExecutor", "push print, XiaoMi onReceivePassThroughMessage, mMessage = " + mMessage);

            // check whether handle passThrough
            if (!PushExecutor.getInstance().canHandlePassThrough()) {
                Log.i("PushExecutor", "push print, XiaoMi return");
                return;
            }

            // Reached only after canHandlePassThrough agreed. An early return delivers nothing,
            // but the fields set above are already updated.
            PushExecutor.getInstance().openActivity(context);

            Map<String, Object> payLoad = PushExecutor.getInstance().json2Map(mMessage);
            PushExecutor.getInstance().replyDidReceive(payLoad);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        // The activity is opened before the content check, so it opens on every click.
        PushExecutor.getInstance().openActivity(context);

        if (mMessage != null) {
            Log.i("PushExecutor", "push print, XiaoMi onNotificationMessageClicked, mMessage = " + mMessage);

            Map<String, Object> payLoad = PushExecutor.getInstance().json2Map(mMessage);
            PushExecutor.getInstance().replyDidReceive(payLoad);
        } else {
            Log.i("PushExecutor", "push print, XiaoMi onNotificationMessageClicked, normal alarm");

            // With no content an empty map is still sent, so replyDidReceive is called for every
            // click.
            Map<String, Object> payLoad = new HashMap<String, Object>();
            PushExecutor.getInstance().replyDidReceive(payLoad);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message)
    {
        // Arrival only records fields; nothing is opened or delivered here.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message)
    {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Each argument is null when the list is null or too short. For example, the arguments [a]
        // give cmdArg1 = a and cmdArg2 = null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        // Each branch changes state only when the result code is 0. Both alias commands store
        // their argument in mAlias, and both topic commands store theirs in mTopic.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();

        Log.i("PushExecutor", "push print, XiaoMi onReceiveRegisterResult, command = " + command);

        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        // Only a register command with result code 0 counts, and cmdArg1 carries the reg id.
        if ("register".equals(command) && message.getResultCode() == 0L) {
            mRegId = cmdArg1;

            Log.i("PushExecutor", "push print, XiaoMi get token = " + mRegId);

            // Only acts when pushMode is Xiaomi. The old token is read before saving, so only the first
            // token is reported.
            if (PushExecutor.pushMode == PushExecutor.PUSH_PLATFORM_XIAOMI) {
                String oldToken = PushExecutor.getInstance().getPushToken(context);
                if (oldToken.isEmpty()) {
                    Log.i("PushExecutor", "push print, XiaoMi get token, first");
                    PushExecutor.getInstance().replyDidGet(mRegId, PushExecutor.PUSH_PLATFORM_XIAOMI);
                }
                // Saved on every successful register, so the newest reg id replaces any earlier
                // one.
                PushExecutor.getInstance().setPushToken(context, mRegId);
            }
        }
    }
}
