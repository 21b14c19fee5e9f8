/*
 * Robolectric tests of the video SDK plug-in through its pigeon APIs. Each test starts the app,
 * initializes the SDK and sets an access token, then drives sessions, players, streams, playback,
 * recording, intercom and downloads as Dart would. Results come back as OSResultMessage, whose
 * success flag, error code, handles and payload map are checked. Asynchronous SDK events arrive on
 * the callback channel collected in events. Platform views are created and disposed over
 * flutter/platform_views to exercise window allocation.
 */
package com.lanvitia.app.ezpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.company.OpenSDKPlugin;
import com.company.pigeon.OpenSDKExecutor;
import com.company.pigeon.OpenSDKMessage.OSResultMessage;
import com.company.pigeon.OpenSDKMessage.OpenSDKEventMessage;
import com.company.view.OpenSDKPlayViewFactory;
import com.nornero.sdk.OpenSDK;
import com.nornero.utils.AudioRecordManager;
import com.nornero.utils.LogUtil;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DartSide dart;

    /**
     * Runs before every test, so each test starts with an initialized SDK and token-1 set; a null
     * result means the call returns nothing.
     */
    @Before
    public void startApp() {
        dart = DartSide.start();
        assertNull(dart.video("initLibWithHostName", "open.camera.host"));
        assertNull(dart.video("setAccessToken", "token-1"));
    }

    /**
     * Opens a session for device CAM001; its connect handle is what the stream calls take.
     */
    private long session() {
        OSResultMessage session = dart.video("allocSessionIdWithDeviceSerial", "CAM001");
        assertTrue(session.getIsSuccess());
        return session.getConnectHandle();
    }

    private long player() {
        // The player id comes back as a Number in the payload and is widened to long.
        return ((Number) dart.video("createPlayer", "CAM001", 1).getPayload().get("playerId")).longValue();
    }

    private static void assertFails(long errorCode, OSResultMessage result) {
        assertFalse(result.getIsSuccess());
        // The error code is unboxed, so it is compared as a long value.
        assertEquals(errorCode, (long) result.getErrorCode());
    }

    /**
     * Checks success before taking the stream handle that later calls use.
     */
    private static long handle(OSResultMessage result) {
        assertTrue(result.getIsSuccess());
        return result.getStreamHandle();
    }

    private File file(String name) {
        return new File(app.getCacheDir(), name);
    }

    /**
     * Sends a raw platform-views call as the Flutter framework would. The answer is read straight
     * after the call, so it relies on a synchronous reply.
     */
    private Object platformViews(String method, Object arguments) {
        Object[] answer = new Object[1];
        new MethodChannel(dart.messenger, "flutter/platform_views").invokeMethod(method, arguments, new MethodChannel.Result() {
            public void success(Object result) { answer[0] = result; }
            public void error(String code, String message, Object details) { answer[0] = code; }
            public void notImplemented() { answer[0] = "notImplemented"; }
        });
        return answer[0];
    }

    private Object createView(int viewId, long playerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("playerId", (int) playerId);
        // Creation params travel as StandardMessageCodec bytes, with playerId as an int.
        ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(params);
        byte[] bytes = new byte[encoded.remaining()];
        encoded.get(bytes);
        // viewType must be the plug-in's registered VIEW_TYPE, or no factory handles the create.
        return platformViews("create", Map.of("id", viewId, "viewType", OpenSDKPlugin.VIEW_TYPE, "params", bytes));
    }

    @Test
    public void sdkSetup() {
        // SDK init creates the NDPlayerCache directory under external files.
        assertTrue(new File(app.getExternalFilesDir(null), "NDPlayerCache").isDirectory());
        assertNull(dart.video("showSDKLogWithLevel", 5));
        assertFalse(((String) dart.video("getSDKVersion").getPayload().get("version")).isEmpty());
        assertTrue(dart.video("getSDKErrorCode").getPayload().get("errorCode") instanceof Number);
        assertNull(dart.video("cleanup"));

        // An error logged without a throwable is written with its formatted message.
        LogUtil.printErrStackTrace("LogUtil", null, "init failed on %s", "open.camera.host");
        assertEquals("init failed on open.camera.host", ShadowLog.getLogsForTag("LogUtil").get(0).msg);
    }

    @Test
    public void sessionNeedsSerialAndToken() {
        // An empty serial fails with ERROR_PLAYER_NOT_FIND, the same code returned for an unknown
        // player, an empty URL or a missing token.
        assertFails(OpenSDKExecutor.ERROR_PLAYER_NOT_FIND, dart.video("allocSessionIdWithDeviceSerial", ""));
        long session = session();
        assertTrue(dart.video("freeSession", session).getIsSuccess());

        // Freeing it twice fails in the SDK, whose last error tells why.
        OSResultMessage again = dart.video("freeSession", session);
        assertFalse(again.getIsSuccess());
        assertEquals(again.getErrorCode(), dart.video("getSDKErrorCode").getPayload().get("errorCode"));
        // Once the token is cleared, opening a new session fails with that same code.
        assertNull(dart.video("setAccessToken", ""));
        assertFails(OpenSDKExecutor.ERROR_PLAYER_NOT_FIND, dart.video("allocSessionIdWithDeviceSerial", "CAM001"));
    }

    @Test
    public void httpSendReturnsParsedAnswer() {
        // Nested maps, lists and doubles must round-trip, so the payload's data equals the body
        // sent.
        Map<String, Object> body = Map.of("pageSize", 20, "lat", 31.2304, "spots", List.of(Map.of("fee", 2.5)));
        OSResultMessage answer = dart.video("httpSendWithUrl", "https://open.camera.host/api/device/list", body);
        assertTrue(answer.getIsSuccess());
        assertEquals(body, answer.getPayload().get("data"));
        assertFails(OpenSDKExecutor.ERROR_PLAYER_NOT_FIND, dart.video("httpSendWithUrl", "", Map.of()));
    }

    @Test
    public void playerViewTakesAndFreesWindows() {
        long playerId = player();
        // The create call answers with the view id.
        assertEquals(7, createView(7, playerId));
        // The first free window is 1, recorded in windowArray[0]; windows count from 1, while the
        // array is indexed from 0.
        assertEquals(1, OpenSDKExecutor.getInstance().getPlayer(playerId).getWindowIndex());
        assertEquals(1, OpenSDKPlayViewFactory.windowArray[0]);
        platformViews("dispose", 7);
        assertEquals(0, OpenSDKPlayViewFactory.windowArray[0]);

        // With all 16 windows taken, windows are reused from the first.
        for (int id = 10; id < 26; id++) {
            createView(id, playerId);
        }
        // The sixteen creates after the dispose take windows 1 to 16 in turn, which leaves the
        // player on 16.
        assertEquals(16, OpenSDKExecutor.getInstance().getPlayer(playerId).getWindowIndex());
        createView(26, playerId);
        assertEquals(1, OpenSDKExecutor.getInstance().getPlayer(playerId).getWindowIndex());

        // After dispose the player id is unknown to every later call.
        assertNull(dart.video("dispose", playerId));
        assertFails(OpenSDKExecutor.ERROR_PLAYER_NOT_FIND, dart.video("startRealPlay", playerId, session(), 0, 0));
    }

    @Test
    public void liveViewEventsReachDart() {
        long playerId = player();
        long stream = handle(dart.video("startRealPlay", playerId, session(), 0, 0));
        DartSide.waitFor(() -> !dart.events.isEmpty());
        // Starting live view posts an event whose stream handle matches the handle returned.
        assertEquals(stream, (long) ((OpenSDKEventMessage) ((List<?>) dart.events.get(0)).get(0)).getStreamHandle());
        // Quality 0 reports 512Kbps; bitRateFollowsQuality shows that quality 1 gives 1.00Mbps.
        assertEquals("512Kbps", dart.video("getBitRate", playerId, stream).getPayload().get("bitRate"));
        assertTrue(dart.video("stopRealPlay", playerId, stream).getIsSuccess());
        // A stopped stream is gone, so stopping it again or asking for its bit rate fails.
        assertFalse(dart.video("stopRealPlay", playerId, stream).getIsSuccess());
        assertFalse(dart.video("getBitRate", playerId, stream).getIsSuccess());
    }

    @Test
    public void bitRateFollowsQuality() {
        long playerId = player();
        long stream = handle(dart.video("startRealPlay", playerId, session(), 1, 0));
        assertEquals("1.00Mbps", dart.video("getBitRate", playerId, stream).getPayload().get("bitRate"));
    }

    @Test
    public void soundPlaysStreamPcm() {
        AtomicInteger played = new AtomicInteger();
        // Counts the bytes written to any AudioTrack.
        ShadowAudioTrack.addAudioDataListener((audioTrack, audioData, format) -> played.addAndGet(audioData.length));
        long playerId = player();
        long stream = handle(dart.video("startRealPlay", playerId, session(), 0, 0));
        assertTrue(dart.video("openSound", playerId, stream).getIsSuccess());
        // Opening sound must already have written PCM by the time the call answers.
        assertTrue(played.get() > 0);
        assertTrue(dart.video("closeSound", playerId, stream).getIsSuccess());

        // Packets still arriving from the SDK after closing play nothing.
        int closed = played.get();
        // A new OpenSDK object still sees the closed state, because audioPlayer and isAudioOpen
        // are static fields.
        new OpenSDK().audioDataCallBack(stream, new byte[320], 320, 0);
        new OpenSDK().audioDataCallBack(stream, new byte[320], 320, 0);
        assertEquals(closed, played.get());
    }

    @Test
    public void devicePlaybackControls() {
        long playerId = player();
        long stream = handle(dart.video("startLocalStoragePlayback", playerId, session(), 0, 1000.0, 2000.0, 1500.0, 9, 1));
        assertTrue(dart.video("pausePlayback", playerId, stream).getIsSuccess());
        // While paused, the OSD time equals the start time passed in, 1500.
        assertEquals(1500L, dart.video("getOSDTime", playerId, stream).getPayload().get("OSDTime"));
        assertTrue(dart.video("seekTo", playerId, stream, 1800.9).getIsSuccess());
        // Seeking to 1800.9 yields 1800: the OSD time is truncated to whole units.
        assertEquals(1800L, dart.video("getOSDTime", playerId, stream).getPayload().get("OSDTime"));
        assertTrue(dart.video("setPlaybackSpeed", playerId, stream, 10).getIsSuccess());
        assertTrue(dart.video("resumePlayback", playerId, stream).getIsSuccess());
        assertTrue(dart.video("stopLocalStoragePlayback", playerId, stream).getIsSuccess());
        // After stopping, the stream handle is no longer valid.
        assertFalse(dart.video("pausePlayback", playerId, stream).getIsSuccess());
    }

    @Test
    public void cloudPlaybackUsesAccessToken() {
        long playerId = player();
        // Cloud playback takes no session; it depends only on the access token.
        long stream = handle(dart.video("startCloudStoragePlayback", playerId, 0, 1000.0, 2000.0, 1000.0, 9, 0));
        assertTrue(dart.video("stopCloudStoragePlayback", playerId, stream).getIsSuccess());
        assertNull(dart.video("setAccessToken", ""));
        // With the token cleared, starting cloud playback fails.
        assertFalse(dart.video("startCloudStoragePlayback", playerId, 0, 1000.0, 2000.0, 1000.0, 9, 0).getIsSuccess());
    }

    @Test
    public void recordAndCaptureWriteFiles() throws Exception {
        long playerId = player();
        long stream = handle(dart.video("startRealPlay", playerId, session(), 0, 0));
        File record = file("record.mp4");
        File picture = file("picture.jpg");
        assertTrue(dart.video("beginLocalRecord", playerId, stream, record.getPath()).getIsSuccess());
        assertTrue(dart.video("endLocalRecord", playerId, stream).getIsSuccess());
        // The recording has content once endLocalRecord has answered.
        assertTrue(record.length() > 0);
        assertTrue(dart.video("capturePicture", playerId, stream, picture.getPath()).getIsSuccess());
        byte[] jpeg = Files.readAllBytes(picture.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the capture is a JPEG file.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void voiceIntercomFeedsMicrophoneWithMuteAndVolume() {
        long playerId = player();
        // Intercom settings fail with ERROR_NOT_TALK until intercom has started.
        assertFails(OpenSDKExecutor.ERROR_NOT_TALK, dart.video("setVolumeForMicrophone", playerId, 3));
        assertFails(OpenSDKExecutor.ERROR_NOT_TALK, dart.video("getVoiceIntercomMutedState", playerId));
        assertFails(OpenSDKExecutor.ERROR_NOT_TALK, dart.video("setVoiceIntercomMuted", playerId, true));

        AtomicInteger reads = new AtomicInteger();
        // Every read reports a full buffer, so the record loop never hits a failing read and keeps
        // running.
        ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                reads.incrementAndGet();
                return sizeInBytes;
            }
        });
        assertTrue(handle(dart.video("startVoiceIntercom", playerId, session())) > 0);
        // More than two reads show that the recording thread is looping.
        DartSide.waitFor(() -> reads.get() > 2);
        assertTrue(dart.video("setVolumeForMicrophone", playerId, 3).getIsSuccess());
        // The muted-state answer carries the volume set above.
        assertEquals(3, dart.video("getVoiceIntercomMutedState", playerId).getPayload().get("volume"));
        assertTrue(dart.video("setVoiceIntercomMuted", playerId, true).getIsSuccess());
        assertTrue(dart.video("stopVoiceIntercom", playerId).getIsSuccess());
        // Once intercom stops, the state query fails again.
        assertFails(OpenSDKExecutor.ERROR_NOT_TALK, dart.video("getVoiceIntercomMutedState", playerId));
        // The zoom value set by setVolumeForMicrophone stays on the recorder singleton after
        // intercom stops.
        assertEquals(3, AudioRecordManager.getInstance().getZoomValue());
    }

    @Test
    public void downloadsWriteFilesAndReportTheirEnd() {
        long playerId = player();
        File cloud = file("cloud.mp4");
        File device = file("device.mp4");
        // Cloud download needs no session, while device download takes one.
        long cloudHandle = handle(dart.video("startDownloadCloudStorage", playerId, 1000.0, 2000.0, 1, 0, 0, cloud.getPath()));
        long deviceHandle = handle(dart.video("startDownloadLocalStorage", playerId, session(), 1000.0, 2000.0, 1, 0, 0, device.getPath()));
        // Both files already hold data when the start calls answer.
        assertTrue(cloud.length() > 0 && device.length() > 0);
        // Each download reports its end with one event carrying its file path, in the order the
        // downloads were started.
        DartSide.waitFor(() -> dart.events.size() == 2);
        assertEquals(cloud.getPath(), ((OpenSDKEventMessage) ((List<?>) dart.events.get(0)).get(0)).getFilePath());
        assertEquals(device.getPath(), ((OpenSDKEventMessage) ((List<?>) dart.events.get(1)).get(0)).getFilePath());
        assertTrue(dart.video("stopDownloadCloudStorage", playerId, cloudHandle).getIsSuccess());
        assertTrue(dart.video("stopDownloadLocalStorage", playerId, deviceHandle).getIsSuccess());
    }

    @Test
    public void unknownPlayerIsRefused() {
        // The session is real, so the unknown player id 42 is the only cause of the failures
        // below.
        long connect = session();
        for (String method : new String[] {"stopRealPlay", "stopLocalStoragePlayback", "stopCloudStoragePlayback",
                "stopDownloadCloudStorage", "stopDownloadLocalStorage"}) {
            assertFails(OpenSDKExecutor.ERROR_PLAYER_NOT_FIND, dart.video(method, 42, 1));
        }
        assertFails(OpenSDKExecutor.ERROR_PLAYER_NOT_FIND, dart.video("startVoiceIntercom", 42, connect));
        assertFails(OpenSDKExecutor.ERROR_PLAYER_NOT_FIND, dart.video("setVolumeForMicrophone", 42, 3));
    }
}
