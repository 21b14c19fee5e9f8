/*
 * Test harness that stands in for the Dart side of the Flutter app under Robolectric. Construction
 * resets plug-in statics, builds MainActivity, installs collecting handlers on the Flutter API
 * channels, and only then drives the activity to visible, so messages sent during start-up are
 * captured. Tests then call host APIs through send and host. They use waitFor or settle to pump
 * the main looper while background threads post their replies.
 */
package com.lanvitia.app.ezpark;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.company.pigeon.OpenSDKExecutor;
import com.company.pigeon.OpenSDKMessage;
import com.company.view.OpenSDKPlayViewFactory;
import com.example.pigeon.PushExecutor;
import com.example.push_plugin.PushPlugin;
import com.nornero.sdk.OpenSDK;
import com.nornero.utils.AudioRecordManager;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the Dart side of the app: starts MainActivity as a new process would, then speaks to the
 * plug-ins over the engine's messenger.
 */
public class DartSide {
    public final ActivityController<MainActivity> controller;
    /**
     * The engine's DartExecutor: messages sent on it reach the plug-ins' channel handlers as if
     * they came from Dart.
     */
    public final BinaryMessenger messenger;
    /**
     * What reached Dart through the Flutter APIs, each message as its argument list.
     */
    public final List<Object> didGet;
    public final List<Object> didReceive;
    public final List<Object> becameActive;
    public final List<Object> events;

    private DartSide() {
        newProcess();
        // Granted before the activity is built, so the permission already holds when its start-up
        // code runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(MainActivity.class).create();
        // Taken after create, once the activity has its engine.
        messenger = controller.get().getFlutterEngine().getDartExecutor();
        didGet = listen("dev.flutter.pigeon.PushPlugin2FlutterApi.didGet");
        didReceive = listen("dev.flutter.pigeon.PushPlugin2FlutterApi.didReceive");
        becameActive = listen("dev.flutter.pigeon.PushPlugin2FlutterApi.applicationDidBecomeActive");
        events = listen("dev.flutter.pigeon.OpenSDKCallBackApi.messageCallBack");
        // The listeners are installed before start and resume, so the report sent on the first
        // resume is already caught.
        controller.start().postCreate(null).resume().visible();
    }

    public static DartSide start() {
        return new DartSide();
    }

    /**
     * Statics live as long as the process; each test starts the app as a fresh process would.
     */
    private static void newProcess() {
        // Stops any recording left by an earlier test before its singleton is dropped below. The
        // old thread sees recordThread cleared and releases its recorder.
        AudioRecordManager.getInstance().stopRecording();
        setStatic(PushExecutor.class, "pushExecutor", null);
        setStatic(PushExecutor.class, "pushMode", PushExecutor.PUSH_PLATFORM_UNKNOWN);
        setStatic(PushPlugin.class, "isPluginInitOK", false);
        setStatic(OpenSDKExecutor.class, "openSDKExecutor", null);
        // A new array of 16 zeros marks every player window free.
        setStatic(OpenSDKPlayViewFactory.class, "windowArray", new int[16]);
        setStatic(AudioRecordManager.class, "audioRecordManager", null);
        setStatic(OpenSDK.class, "audioPlayer", null);
        setStatic(OpenSDK.class, "isAudioOpen", false);
        setStatic(com.nornero.utils.ConfigManager.class, "mSharedPreferences", null);
    }

    /**
     * Writes a private static field by reflection. A wrong field name fails the test with an
     * AssertionError instead of passing silently.
     */
    static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds; pool threads post their replies there.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds in nanoseconds. It is checked before each idle, so a
        // condition that never holds fails with "timed out" instead of hanging.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Idling runs the replies and handler messages that other threads posted to the main
            // looper. The 5 ms sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Gives pool threads time to post what they would, then runs it.
     */
    public static void settle() {
        // The deadline is 300 ms; the condition looks only at the clock, so the looper is pumped
        // for the full time.
        long end = System.nanoTime() + 300_000_000L;
        waitFor(() -> System.nanoTime() > end);
    }

    /**
     * Sends a message on a channel as Dart does and waits for the answer.
     */
    public Object send(String channel, MessageCodec<Object> codec, Object message) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // The reply is wrapped in a one-element array, so even a null reply makes answer non-null
        // and ends the wait.
        new BasicMessageChannel<>(messenger, channel, codec).send(message, reply -> answer.set(new Object[] {reply}));
        waitFor(() -> answer.get() != null);
        return answer.get()[0];
    }

    /**
     * Calls a pigeon host method and returns its result; an error answer fails the test.
     */
    @SuppressWarnings("unchecked")
    public <T> T host(String api, String method, Object... args) {
        // The push host API uses the standard codec; every other API uses the OpenSDK pigeon
        // codec, which also encodes that plug-in's message classes.
        MessageCodec<Object> codec = api.equals("PushPlugin2HostApi") ? StandardMessageCodec.INSTANCE : OpenSDKMessage.OpenSDKAPi.getCodec();
        // With no arguments the message is null rather than an empty list. The reply is pigeon's
        // wrapper map, holding either result or error.
        Map<String, Object> wrapped = (Map<String, Object>) send("dev.flutter.pigeon." + api + "." + method, codec,
                args.length == 0 ? null : new ArrayList<>(Arrays.asList(args)));
        // The error value doubles as the assertion message, so a failure shows what the host
        // reported.
        assertNull(String.valueOf(wrapped.get("error")), wrapped.get("error"));
        return (T) wrapped.get("result");
    }

    public OpenSDKMessage.OSResultMessage video(String method, Object... args) {
        // The methods named in this pattern belong to the SDK-level API; every other video method
        // goes to the player API.
        return host(method.matches("initLibWithHostName|showSDKLogWithLevel|getSDKVersion|getSDKErrorCode|cleanup|setAccessToken|allocSessionIdWithDeviceSerial|freeSession|httpSendWithUrl")
                ? "OpenSDKAPi" : "OpenSDKPlayerApi", method, args);
    }

    /**
     * Collects what Java sends to Dart on a channel of a Flutter API, answering null.
     */
    private List<Object> listen(String channel) {
        List<Object> messages = new CopyOnWriteArrayList<>();
        // The OpenSDK callback channel needs its own codec to decode event messages; the push
        // channels use the standard codec.
        MessageCodec<Object> codec = channel.contains("OpenSDK") ? OpenSDKMessage.OpenSDKAPi.getCodec() : StandardMessageCodec.INSTANCE;
        new BasicMessageChannel<>(messenger, channel, codec).setMessageHandler((message, reply) -> {
            messages.add(message);
            // Replying null completes sends toward Dart that wait for an answer.
            reply.reply(null);
        });
        return messages;
    }
}
