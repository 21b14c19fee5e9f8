/*
 * Handles each delivery of an intent, at creation or later, by reading the "action_click" extra
 * and calling PushExecutor.openActivity with itself. It then passes the parsed map, or an empty
 * one, to replyDidReceive and finishes at once.
 */
package com.example.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.pigeon.PushExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理OPPO通知点击效验
 */
public class OPPOPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("PushExecutor", "push print, OPPO onCreate");
        handlePushMessage();
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before handlePushMessage, which reads getIntent() rather than the intent
        // parameter.
        setIntent(intent);
        Log.i("PushExecutor", "push print, OPPO onNewIntent");
        handlePushMessage();
        finish();
    }

    private void handlePushMessage() {
        String mMessage = getIntent().getStringExtra("action_click");

        PushExecutor.getInstance().openActivity(this);

        // A present extra is JSON text that json2Map turns into the map sent onward.
        if (mMessage != null) {
            Log.i("PushExecutor", "push print, OPPO handlePushMessage mMessage = " + mMessage);
            Map<String, Object> message = PushExecutor.getInstance().json2Map(mMessage);
            PushExecutor.getInstance().replyDidReceive(message);
        } else {
            Log.i("PushExecutor", "push print, OPPO handlePushMessage, normal alarm");
            Map<String, Object> message = new HashMap<>();
            PushExecutor.getInstance().replyDidReceive(message);
        }
    }
}
