/*
 * Receives HeyTap push SDK result callbacks. Only registration has an effect: a successful
 * register id is stored through PushExecutor and reported when none was stored. The other
 * callbacks have empty bodies.
 */
package com.example.receiver;

import android.util.Log;

import com.example.pigeon.PushExecutor;
import com.heytap.msp.push.callback.ICallBackResultService;

@SuppressWarnings("ALL")
public class OPPOPushCallback implements ICallBackResultService {
    @Override
    public void onRegister(int responseCode, String registerId) {
        Log.i("PushExecutor", "push print, OPPO onRegister, responseCode = " + responseCode + "----registerID = " + registerId);

        // Needs responseCode 0 and pushMode OPPO. Any other result is only logged. The callback gets
        // no context, so the one stored in PushExecutor is used.
        if (responseCode == 0 && PushExecutor.pushMode == PushExecutor.PUSH_PLATFORM_OPPO) {
            // The token is checked before the id is saved, so replyDidGet fires only while
            // getPushToken returns empty. A later id just replaces the stored one.
            String token = PushExecutor.getInstance().getPushToken(PushExecutor.getInstance().getContext());
            if (token.isEmpty()) {
                Log.i("PushExecutor", "push print, OPPO get token, first");
                PushExecutor.getInstance().replyDidGet(registerId, PushExecutor.PUSH_PLATFORM_OPPO);
            }
            PushExecutor.getInstance().setPushToken(PushExecutor.getInstance().getContext(), registerId);
        }
    }

    @Override
    public void onUnRegister(int responseCode) {

    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {

    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {

    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {

    }

    @Override
    public void onError(int responseCode, String message) {

    }
}
