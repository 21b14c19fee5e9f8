/*
 * Handles Firebase Cloud Messaging downstream messages. A message is a doorbell call when its data
 * entry advancedalarminfo contains DOORBELL_CALL. A doorbell message with a notification part is
 * shown locally, with the alarm info attached for the tap. A data-only doorbell message goes
 * straight to PushExecutor if pass-through is allowed. Other messages are shown only when they
 * carry a notification part, and tapping any shown notification opens FCMPushActivity.
 */
package com.example.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.example.activity.FCMPushActivity;
import com.example.pigeon.PushExecutor;
import com.example.push_plugin.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        Log.i("PushExecutor", "push print, FCM onMessageReceived");

        // A missing key yields null from the data map, and the next check treats null as a
        // non-doorbell message.
        String advancedAlarmInfo = remoteMessage.getData().get("advancedalarminfo");
        if (advancedAlarmInfo != null && advancedAlarmInfo.contains(PushExecutor.DOORBELL_CALL)) {
            // With a notification part, nothing reaches PushExecutor until the user taps. The
            // alarm info travels in the intent to FCMPushActivity.
            if (remoteMessage.getNotification() != null) {
                Log.i("PushExecutor", "push print, FCM onMessageReceived, doorbell notification = " + remoteMessage.getNotification().getBody());
                sendNotification(remoteMessage.getNotification(), advancedAlarmInfo);
            } else {
                Log.i("PushExecutor", "push print, FCM onMessageReceived, doorbell PassThrough = " + advancedAlarmInfo);
                // check whether handle passThrough
                if (!PushExecutor.getInstance().canHandlePassThrough()) {
                    Log.i("PushExecutor", "push print, FCM return");
                    return;
                }
                // The service itself serves as the context for openActivity.
                PushExecutor.getInstance().openActivity(this);
                Map<String, Object> map = PushExecutor.getInstance().json2Map(advancedAlarmInfo);
                PushExecutor.getInstance().replyDidReceive(map);
            }
        } else {
            // Non-doorbell messages without a notification part are dropped. Plain notifications
            // carry no alarm info.
            if (remoteMessage.getNotification() != null) {
                Log.i("PushExecutor", "push print, FCM onMessageReceived, normal notification = " + remoteMessage.getNotification().getBody());
                sendNotification(remoteMessage.getNotification(), null);
            }
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param notification FCM notification received.
     * @param alarmInfo alarm info passed on to the opened activity.
     */
    private void sendNotification(RemoteMessage.Notification notification, String alarmInfo) {
        // The extra is added even when alarmInfo is null, so FCMPushActivity reads null for normal
        // notifications.
        Intent intent = new Intent(this, FCMPushActivity.class);
        intent.putExtra("advancedalarminfo", alarmInfo);
        // NEW_TASK lets the activity start from outside an activity context. CLEAR_TOP removes any
        // activities above an existing FCMPushActivity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The millisecond clock cast to int keeps its low 32 bits. This varies the request code so
        // each notification gets its own PendingIntent, rather than matching an earlier one that
        // carries old extras.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 a notification needs a channel, so the AlarmPush channel is created and set
        // on the builder. Calling this again with the same id does not add a second channel.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("AlarmPush", "AlarmPush", NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(mChannel);

            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.jpush_notification_icon)
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setChannelId("AlarmPush")
                    .setContentIntent(pendingIntent);

            // The id is also the truncated clock, so notifications posted at different
            // milliseconds do not replace one another.
            notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        } else {
            // Before API 26 there are no channels; the builder is otherwise the same.
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.jpush_notification_icon)
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        }
    }
}
