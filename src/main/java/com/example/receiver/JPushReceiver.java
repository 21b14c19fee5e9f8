/*
 * Handles JPush SDK callbacks. Registration ids are stored through PushExecutor and reported when
 * no token was stored yet. Custom messages containing DOORBELL_CALL are passed through when
 * PushExecutor allows it. Opened notifications become payload maps. For doorbell opens, json2Map
 * converts the advancedalarminfo string from the JSON extras, while pass-through converts the
 * whole message text. Each path that delivers a payload calls openActivity before replyDidReceive.
 */
package com.example.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.example.pigeon.PushExecutor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onRegister(Context context, String regId) {
        super.onRegister(context, regId);

        Log.i("PushExecutor", "push print, JPush onRegister, regId = " + regId);

        // Only acts when pushMode is JPush. The other receivers check their own pushMode values.
        if (PushExecutor.pushMode == PushExecutor.PUSH_PLATFORM_JPUSH) {
            // The stored token is read before the new id is saved, so replyDidGet fires only while
            // getPushToken returns empty. Later ids just overwrite the saved value.
            String token = PushExecutor.getInstance().getPushToken(context);
            if (token.isEmpty()) {
                Log.i("PushExecutor", "push print, JPush onRegister, first");
                PushExecutor.getInstance().replyDidGet(regId, PushExecutor.PUSH_PLATFORM_JPUSH);
            }
            PushExecutor.getInstance().setPushToken(context, regId);
        }
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmd) {
        super.onCommandResult(context, cmd);

        // Only the error code is logged; command results change no state here.
        Log.i("PushExecutor", "push print, JPush onCommandResult = " + cmd.errorCode);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);

        Log.i("PushExecutor", "push print, JPush onNotifyMessageArrived");
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);

        String mMessage = customMessage.message;

        Log.i("PushExecutor", "push print, JPush onMessage = " + mMessage);

        // Only custom messages containing DOORBELL_CALL go any further. Every other message is
        // just logged.
        if (mMessage == null || !mMessage.contains(PushExecutor.DOORBELL_CALL)) {
            return;
        }

        Log.i("PushExecutor", "push print, JPush onMessage, doorbell call");

        // check whether handle passThrough
        if (!PushExecutor.getInstance().canHandlePassThrough()) {
            Log.i("PushExecutor", "push print, JPush return");
            return;
        }

        // The activity is opened and the payload sent only after canHandlePassThrough returned
        // true; an early return delivers nothing.
        PushExecutor.getInstance().openActivity(context);

        // The whole custom message text is converted, not a nested field as in
        // onNotifyMessageOpened.
        Map<String, Object> payload = PushExecutor.getInstance().json2Map(mMessage);
        PushExecutor.getInstance().replyDidReceive(payload);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);

        Log.i("PushExecutor", "push print, JPush onNotifyMessageOpened, notificationMessage = " + message.toString());

        // The extras, not the title or body, decide which path is taken. Null extras stop before
        // any activity is opened.
        String mMessage = message.notificationExtras;

        Log.i("PushExecutor", "push print, JPush onNotifyMessageOpened, mMessage = " + mMessage);

        // add invalid check
        if (mMessage == null) {
            Log.i("PushExecutor", "push print, JPush onNotifyMessageOpened, invalid return");
            return;
        }

        PushExecutor.getInstance().openActivity(context);

        Map<String, Object> mapPayLoad = new HashMap<>();
        // doorbell call
        if (mMessage != null && mMessage.contains(PushExecutor.DOORBELL_CALL)) {
            // The contains check looks at the raw extras text, so a match anywhere qualifies. The
            // extras are then parsed as a JSON object whose advancedalarminfo member is read as a
            // string. That inner string is what json2Map converts: extras
            // {"advancedalarminfo":"{\"k\":1}"} give a map with key k.
            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(mMessage).getAsJsonObject();
            mMessage = json.get("advancedalarminfo").getAsString();

            Log.i("PushExecutor", "push print, JPush onNotifyMessageOpened, doorbell call");

            mapPayLoad = PushExecutor.getInstance().json2Map(mMessage);
            PushExecutor.getInstance().replyDidReceive(mapPayLoad);
            return;
        }

        Log.i("PushExecutor", "push print, JPush onNotifyMessageOpened, normal alarm");

        // normal alarm
        mapPayLoad.put("title", message.notificationTitle);
        mapPayLoad.put("content", message.notificationContent);

        PushExecutor.getInstance().replyDidReceive(mapPayLoad);
    }
}
