/* Stand-in for the JPush client SDK: base of the app's message receiver (its servers and on-device service can't be had here). */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        Object data = intent.getSerializableExtra(JPushServer.EXTRA_DATA);
        switch (intent.getIntExtra(JPushServer.EXTRA_KIND, 0)) {
            case JPushServer.KIND_REGISTER:
                onRegister(context, (String) data);
                break;
            case JPushServer.KIND_COMMAND:
                onCommandResult(context, (CmdMessage) data);
                break;
            case JPushServer.KIND_CUSTOM:
                onMessage(context, (CustomMessage) data);
                break;
            case JPushServer.KIND_ARRIVED:
                onNotifyMessageArrived(context, (NotificationMessage) data);
                break;
            case JPushServer.KIND_OPENED:
                onNotifyMessageOpened(context, (NotificationMessage) data);
                break;
            default:
                break;
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
