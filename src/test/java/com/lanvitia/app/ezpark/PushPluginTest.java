/*
 * Robolectric tests of the push plug-in as Dart sees it. They check which push service initialize
 * picks for a given phone brand, system property and set of installed vendor packages, and which
 * token and platform number it reports through didGet. They also check how pass-through messages
 * and opened notifications relaunch MainActivity and reach didReceive, and that every resume
 * reports applicationDidBecomeActive. Each test starts a fresh DartSide, and server classes such
 * as JPushServer deliver tokens and messages to the app.
 */
package com.lanvitia.app.ezpark;

import static com.example.pigeon.PushExecutor.PUSH_SUPPORT_FCM;
import static com.example.pigeon.PushExecutor.PUSH_SUPPORT_HUAWEI;
import static com.example.pigeon.PushExecutor.PUSH_SUPPORT_JPUSH;
import static com.example.pigeon.PushExecutor.PUSH_SUPPORT_OPPO;
import static com.example.pigeon.PushExecutor.PUSH_SUPPORT_VIVO;
import static com.example.pigeon.PushExecutor.PUSH_SUPPORT_XIAOMI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.example.activity.FCMPushActivity;
import com.example.activity.HuaWeiPushActivity;
import com.example.activity.OPPOPushActivity;
import com.example.activity.VIVOPushActivity;
import com.example.pigeon.PushExecutor;
import com.example.push_plugin.PushPlugin;
import com.example.push_plugin.R;
import com.example.util.SharedXmlUtil;
import com.google.firebase.messaging.FcmPushServer;
import com.huawei.hms.push.HmsPushServer;
import com.xiaomi.mipush.sdk.MiPushServer;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushServer;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class PushPluginTest {
    /**
     * The same doorbell JSON is sent through every service; DOORBELL_MAP is what Dart must receive
     * after the plug-in parses it.
     */
    private static final String DOORBELL = "{\"type\":\"DoorbellCall\",\"deviceSerial\":\"D01\"}";
    private static final Map<String, Object> DOORBELL_MAP = Map.of("type", "DoorbellCall", "deviceSerial", "D01");

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers the package with the shadow package manager, so checks for that vendor service
     * find it installed.
     */
    private void installService(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Calls initialize as Dart does and waits for the one token it reports.
     */
    private List<?> initialize(DartSide dart, int supportedPlatforms, boolean isInternal) {
        // The host reply comes back before the token, which is reported asynchronously on didGet.
        dart.host("PushPlugin2HostApi", "initialize", supportedPlatforms, isInternal);
        DartSide.waitFor(() -> !dart.didGet.isEmpty());
        // Each didGet entry is the argument list [token, platform number]; only the first entry is
        // returned.
        return (List<?>) dart.didGet.get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertAppOpenedWith(DartSide dart, Map<String, Object> payload) {
        DartSide.waitFor(() -> !dart.didReceive.isEmpty());
        // Removing the entry lets the next call in the same test check the following message.
        assertEquals(Collections.singletonList(payload), dart.didReceive.remove(0));
        // The plug-in must also have started an activity with the PUSH_OPEN action.
        // resolveActivity proves that the action resolves to MainActivity through the manifest,
        // not merely that some intent was sent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lanvitia.app.ezpark.PUSH_OPEN", opened.getAction());
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    @Test
    public void startAnswersPlatformVersion() {
        DartSide dart = DartSide.start();
        Object[] answer = new Object[2];
        MethodChannel channel = new MethodChannel(dart.messenger, "push_plugin");
        channel.invokeMethod("getPlatformVersion", null, new MethodChannel.Result() {
            public void success(Object result) { answer[0] = result; }
            public void error(String code, String message, Object details) { answer[0] = code; }
            public void notImplemented() { answer[0] = "notImplemented"; }
        });
        // An unknown method must answer notImplemented rather than an error.
        channel.invokeMethod("getBatteryLevel", null, new MethodChannel.Result() {
            public void success(Object result) { answer[1] = result; }
            public void error(String code, String message, Object details) { answer[1] = code; }
            public void notImplemented() { answer[1] = "notImplemented"; }
        });
        // These asserts run without pumping the looper, so both replies must arrive within
        // invokeMethod.
        assertEquals("Android " + Build.VERSION.RELEASE, answer[0]);
        assertEquals("notImplemented", answer[1]);
    }

    @Test
    public void jpushReportsFirstIdAndCachedIdOnNextStart() {
        DartSide dart = DartSide.start();
        // With only the JPush bit and no vendor brand set, initialize reports the registration id
        // as platform 1.
        List<?> first = initialize(dart, PUSH_SUPPORT_JPUSH, true);
        String id = JPushServer.registrationId(app);
        // The standard codec returns integers as Long, hence 1L.
        assertEquals(Arrays.asList(id, 1L), first);
        assertEquals(id, SharedXmlUtil.getInstance(app).read(PushExecutor.PUSH_KEY_JPUSH, ""));

        // A later id is cached silently; the next start reports the cached one at once.
        JPushInterface.init(app);
        // Running the looper lets the second init deliver its new id.
        idle();
        String later = JPushServer.registrationId(app);
        // The new id must not be sent again; didGet still holds only the first report.
        assertEquals(1, dart.didGet.size());
        assertEquals(later, SharedXmlUtil.getInstance(app).read(PushExecutor.PUSH_KEY_JPUSH, ""));
        // A new DartSide resets the plug-in statics but keeps the app's stored preferences. The
        // cached later id is therefore what the next initialize reports.
        DartSide next = DartSide.start();
        assertEquals(Arrays.asList(later, 1L), initialize(next, PUSH_SUPPORT_JPUSH, true));
    }

    @Test
    public void xiaomiRegistersWithManifestAppId() {
        // Brand Redmi counts as Xiaomi.
        ShadowBuild.setBrand("Redmi");
        List<?> reported = initialize(DartSide.start(), PUSH_SUPPORT_XIAOMI, true);
        assertTrue(((String) reported.get(0)).startsWith("2882303761520000011/"));
        // Xiaomi reports as platform 2.
        assertEquals(2L, reported.get(1));
    }

    @Test
    public void huaweiTokenFromAgconnectAppIdAndOnNewToken() {
        ShadowBuild.setBrand("HONOR");
        ShadowSystemProperties.override("ro.build.hw_emui_api_level", "21");
        // HONOR brand, EMUI API level 21 and an installed HMS Core together select Huawei,
        // platform 3. In brandRulesFallBackToJPush, level 10 does not select it.
        installService(HmsPushServer.HMS_CORE_PACKAGE);
        List<?> reported = initialize(DartSide.start(), PUSH_SUPPORT_HUAWEI, true);
        assertTrue(((String) reported.get(0)).startsWith("104000011:"));
        assertEquals(3L, reported.get(1));

        // Without a token from getToken, the first one comes through onNewToken.
        SharedXmlUtil.getInstance(app).write(PushExecutor.PUSH_KEY_HUAWEI, "");
        // With HMS Core removed and the cached token cleared, there is no token yet. Brand and
        // EMUI level still select Huawei.
        shadowOf(app.getPackageManager()).removePackage(HmsPushServer.HMS_CORE_PACKAGE);
        DartSide next = DartSide.start();
        next.host("PushPlugin2HostApi", "initialize", PUSH_SUPPORT_HUAWEI, true);
        // Waiting until Huawei is chosen keeps the new token from being pushed before registration
        // has started.
        DartSide.waitFor(() -> PushExecutor.pushMode == PushExecutor.PUSH_PLATFORM_HUAWEI);
        HmsPushServer.pushNewToken(app, "hms-new-token");
        DartSide.waitFor(() -> !next.didGet.isEmpty());
        assertEquals(Arrays.asList("hms-new-token", 3L), next.didGet.get(0));
    }

    @Test
    public void oppoRegistersAndCreatesAlarmChannel() {
        ShadowBuild.setBrand("OPPO");
        // Installed so that the OPPO push service is found.
        installService("com.heytap.mcs");
        List<?> reported = initialize(DartSide.start(), PUSH_SUPPORT_OPPO, true);
        assertTrue(((String) reported.get(0)).startsWith("ezparkOppoAppKey:"));
        assertEquals(5L, reported.get(1));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Initializing OPPO also creates its private notification channel with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(PushExecutor.OPPO_PRIVITE_CHANNEL_ID).getImportance());
    }

    @Test
    public void vivoTurnsOnPush() {
        ShadowBuild.setBrand("vivo");
        installService("com.vivo.pushservice");
        // vivo reports platform 6; only the number is checked.
        assertEquals(6L, initialize(DartSide.start(), PUSH_SUPPORT_VIVO, true).get(1));
    }

    @Test
    public void fcmAbroadWithPlayServicesElseJPush() {
        installService("com.google.android.gms");
        // With isInternal false and Google Play services installed, FCM is selected as platform 4,
        // even though the JPush bit is also set.
        List<?> reported = initialize(DartSide.start(), PUSH_SUPPORT_FCM | PUSH_SUPPORT_JPUSH, false);
        assertTrue(((String) reported.get(0)).startsWith("fcm:"));
        assertEquals(4L, reported.get(1));

        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        // Without Play services the same call falls back to JPush.
        assertEquals(1L, initialize(DartSide.start(), PUSH_SUPPORT_FCM | PUSH_SUPPORT_JPUSH, false).get(1));
    }

    @Test
    public void brandRulesFallBackToJPush() {
        // Brand matched without its bit, EMUI below 11, vendor service missing: all use JPush.
        String[][] cases = {{"Xiaomi", "0"}, {"HUAWEI", "10"}, {"OPPO", "0"}, {"vivo", "0"}, {"Samsung", "0"}};
        // bits[i] pairs with cases[i]: Xiaomi without its own bit, Huawei at EMUI level 10, OPPO
        // and vivo without their vendor packages, and Samsung, which matches no vendor brand.
        int[] bits = {PUSH_SUPPORT_JPUSH, PUSH_SUPPORT_HUAWEI | PUSH_SUPPORT_JPUSH, PUSH_SUPPORT_OPPO | PUSH_SUPPORT_JPUSH,
                PUSH_SUPPORT_VIVO | PUSH_SUPPORT_JPUSH, 0x7e};
        // HMS Core is present in every case, so the Huawei case falls back only because of its
        // EMUI level.
        installService(HmsPushServer.HMS_CORE_PACKAGE);
        for (int i = 0; i < cases.length; i++) {
            ShadowBuild.setBrand(cases[i][0]);
            ShadowSystemProperties.override("ro.build.hw_emui_api_level", cases[i][1]);
            // The brand is used as the assertion message, naming the failing case.
            assertEquals(cases[i][0], 1L, initialize(DartSide.start(), bits[i], true).get(1));
            assertEquals(PushExecutor.PUSH_PLATFORM_JPUSH, PushExecutor.pushMode);
        }

        // Without the JPush bit nothing is started.
        ShadowBuild.setBrand("Samsung");
        DartSide dart = DartSide.start();
        dart.host("PushPlugin2HostApi", "initialize", PUSH_SUPPORT_XIAOMI, true);
        // No token will ever arrive, so settle waits a fixed time instead of waiting on a
        // condition.
        DartSide.settle();
        assertEquals(PushExecutor.PUSH_PLATFORM_UNKNOWN, PushExecutor.pushMode);
        assertTrue(dart.didGet.isEmpty());
    }

    @Test
    public void doorbellPassThroughOpensAppAndReachesDart() {
        DartSide dart = DartSide.start();
        // The JPush custom message, Xiaomi pass-through, HMS data message and FCM data message
        // carry the same payload. Each must relaunch MainActivity and deliver the parsed map.
        JPushServer.pushCustomMessage(app, DOORBELL);
        assertAppOpenedWith(dart, DOORBELL_MAP);
        MiPushServer.pushPassThroughMessage(app, DOORBELL);
        assertAppOpenedWith(dart, DOORBELL_MAP);
        // HMS carries the payload as a JSON-quoted string under content.
        HmsPushServer.pushDataMessage(app, "{\"content\":" + org.json.JSONObject.quote(DOORBELL) + "}", null, null);
        assertAppOpenedWith(dart, DOORBELL_MAP);
        // FCM carries the payload in the advancedalarminfo data field.
        FcmPushServer.pushDataMessage(app, Map.of("advancedalarminfo", DOORBELL), null, null);
        assertAppOpenedWith(dart, DOORBELL_MAP);
    }

    @Test
    public void passThroughRefusedDuringCallOrWithoutNotifications() {
        DartSide dart = DartSide.start();
        // A pass-through whose type is not DoorbellCall is dropped.
        JPushServer.pushCustomMessage(app, "{\"type\":\"Motion\"}");
        // While the phone rings, even a doorbell is refused.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        JPushServer.pushCustomMessage(app, DOORBELL);
        idle();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // With notifications disabled, the FCM doorbell is refused as well.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        FcmPushServer.pushDataMessage(app, Map.of("advancedalarminfo", DOORBELL), null, null);
        DartSide.settle();
        // None of the three messages reached Dart or started an activity.
        assertTrue(dart.didReceive.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openedNotificationsReachDart() {
        DartSide dart = DartSide.start();
        // For an opened JPush notification, the doorbell is read from advancedalarminfo inside the
        // extras.
        JPushServer.pushNotificationOpened(app, "Doorbell", "Ring",
                "{\"type\":\"DoorbellCall\",\"advancedalarminfo\":" + org.json.JSONObject.quote(DOORBELL) + "}");
        assertAppOpenedWith(dart, DOORBELL_MAP);
        JPushServer.pushNotificationOpened(app, "Motion", "Seen", "{}");
        // When the extras lack that field, Dart gets the notification's title and content instead.
        assertAppOpenedWith(dart, Map.of("title", "Motion", "content", "Seen"));
        MiPushServer.pushNotificationClicked(app, DOORBELL);
        assertAppOpenedWith(dart, DOORBELL_MAP);

        // FCM taps arrive in FCMPushActivity with the payload under advancedalarminfo; Huawei,
        // OPPO and vivo taps arrive in their own activities under action_click.
        Robolectric.buildActivity(FCMPushActivity.class, new Intent().putExtra("advancedalarminfo", DOORBELL)).create();
        assertAppOpenedWith(dart, DOORBELL_MAP);
        for (Class<?> type : Arrays.asList(HuaWeiPushActivity.class, OPPOPushActivity.class, VIVOPushActivity.class)) {
            Robolectric.buildActivity(type.asSubclass(android.app.Activity.class), new Intent().putExtra("action_click", DOORBELL)).create();
            assertAppOpenedWith(dart, DOORBELL_MAP);
        }
    }

    @Test
    public void fcmNotificationTapOpensFcmActivity() {
        DartSide dart = DartSide.start();
        // With a title and body, the message is posted on the AlarmPush channel with high
        // importance and the JPush small icon.
        FcmPushServer.pushDataMessage(app, Map.of("advancedalarminfo", DOORBELL), "Doorbell", "Someone rang");
        idle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("AlarmPush", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                app.getSystemService(NotificationManager.class).getNotificationChannel("AlarmPush").getImportance());
        assertEquals(R.drawable.jpush_notification_icon, notification.getSmallIcon().getResId());
        // The content intent targets FCMPushActivity and carries the payload unchanged, so a tap
        // follows the path tested in openedNotificationsReachDart.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FCMPushActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(DOORBELL, tap.getStringExtra("advancedalarminfo"));

        // A plain notification's tap reaches Dart as an empty map.
        app.getSystemService(NotificationManager.class).cancelAll();
        // Empty data still posts a notification.
        FcmPushServer.pushDataMessage(app, Map.of(), "Parking", "Fee paid");
        idle();
        posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        Robolectric.buildActivity(FCMPushActivity.class, shadowOf(posted.get(0).contentIntent).getSavedIntent()).create();
        assertAppOpenedWith(dart, Map.of());
    }

    @Test
    public void eachResumeReachesDart() {
        DartSide dart = DartSide.start();
        // The resume during start-up gives the first report, and the pause and resume below add a
        // second.
        DartSide.waitFor(() -> dart.becameActive.size() == 1);
        dart.controller.pause().resume();
        DartSide.waitFor(() -> dart.becameActive.size() == 2);
        assertNotNull(dart.controller.get().getFlutterEngine());

        // Reattached after a configuration change, the plug-in hears the new activity's resumes.
        LifecycleRegistry recreated = new LifecycleRegistry(dart.controller.get());
        // A new plug-in instance is bound through a hand-built binding whose lifecycle is the
        // test's registry.
        new PushPlugin().onReattachedToActivityForConfigChanges(new ActivityPluginBinding() {
            public Activity getActivity() { return dart.controller.get(); }
            public Object getLifecycle() { return new HiddenLifecycleReference(recreated); }
        });
        recreated.setCurrentState(Lifecycle.State.RESUMED);
        DartSide.waitFor(() -> dart.becameActive.size() == 3);
    }
}
