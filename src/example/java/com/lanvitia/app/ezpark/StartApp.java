/*
 * Runs the app once end to end: it starts the activity through DartSide and pings the push_plugin
 * method channel. It then initializes the push host API and waits until Dart has received both
 * push callbacks. Last, it walks the video API through init, token, session, player and live play,
 * and waits for the first event callback. Later steps depend on earlier results, since
 * startRealPlay takes the player id from createPlayer's payload and the connect handle from the
 * session, so the order of calls matters.
 */
package com.lanvitia.app.ezpark;

import com.company.pigeon.OpenSDKMessage.OSResultMessage;
import com.company.pigeon.OpenSDKMessage.OpenSDKEventMessage;
import com.example.pigeon.PushExecutor;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (the Android host here) and plays its Dart side once over the
 * engine's messenger, printing what Dart gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * String concatenation turns a null field into the text "null", so a partly filled result
     * still prints without throwing.
     */
    private static String show(OSResultMessage result) {
        return "isSuccess=" + result.getIsSuccess() + " errorCode=" + result.getErrorCode() + " connectHandle="
                + result.getConnectHandle() + " streamHandle=" + result.getStreamHandle() + " payload=" + result.getPayload();
    }

    @Test
    public void start() {
        DartSide dart = DartSide.start();
        System.out.println("MainActivity started: " + dart.controller.get().getLifecycle().getCurrentState());

        // Nothing waits for this reply, so its line may print after later output or not at all.
        new MethodChannel(dart.messenger, "push_plugin").invokeMethod("getPlatformVersion", null, new MethodChannel.Result() {
            public void success(Object result) { System.out.println("push_plugin getPlatformVersion -> " + result); }
            public void error(String code, String message, Object details) { System.out.println("error " + code); }
            public void notImplemented() { System.out.println("notImplemented"); }
        });

        dart.host("PushPlugin2HostApi", "initialize", PushExecutor.PUSH_SUPPORT_JPUSH, true);
        System.out.println("PushPlugin2HostApi.initialize(JPush, domestic) -> done");
        // Both lists must be non-empty before the next line reads index 0, or get(0) would throw
        // IndexOutOfBoundsException.
        DartSide.waitFor(() -> !dart.didGet.isEmpty() && !dart.becameActive.isEmpty());
        System.out.println("  Dart got didGet " + dart.didGet.get(0) + " and applicationDidBecomeActive");

        dart.video("initLibWithHostName", "open.camera.host");
        System.out.println("OpenSDKAPi.initLibWithHostName -> done");
        dart.video("setAccessToken", "example-token");
        System.out.println("OpenSDKAPi.setAccessToken -> done");
        // The connect handle of this session is passed to startRealPlay below.
        OSResultMessage session = dart.video("allocSessionIdWithDeviceSerial", "CAM001");
        System.out.println("OpenSDKAPi.allocSessionIdWithDeviceSerial(CAM001) -> " + show(session));
        OSResultMessage player = dart.video("createPlayer", "CAM001", 1);
        System.out.println("OpenSDKPlayerApi.createPlayer(CAM001, 1) -> " + show(player));
        // player.getPayload() must be non-null here, or this line throws NullPointerException
        // before the call is made.
        OSResultMessage live = dart.video("startRealPlay", player.getPayload().get("playerId"), session.getConnectHandle(), 0, 0);
        System.out.println("OpenSDKPlayerApi.startRealPlay -> " + show(live));
        DartSide.waitFor(() -> !dart.events.isEmpty());
        // Each recorded event is the argument list that messageCallBack sends, a one-element list
        // holding the OpenSDKEventMessage, hence the two casts.
        OpenSDKEventMessage event = (OpenSDKEventMessage) ((List<?>) dart.events.get(0)).get(0);
        System.out.println("  Dart got messageCallBack streamHandle=" + event.getStreamHandle());
    }
}
