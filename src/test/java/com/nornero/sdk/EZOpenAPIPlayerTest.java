/*
 * Drives one EZOpenAPIPlayer under Robolectric through live, URL, device and cloud playback,
 * downloads, intercom and teardown, and checks the return codes: 0 is success and -1 a refused
 * call. ConfigManager must get its app id and key before EZOpenAPI.GetAccessToken is read. The
 * session filled by OpenSDK.OpenAPI_AllocSession is passed to every device-side call. The second
 * test drops the app id and expects cloud playback to fail.
 */
package com.nornero.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.MutableInt;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvitia.app.ezpark.DartSide;
import com.nornero.sdk.EZConstants.OPENAPI_FILE_FORMATE_E;
import com.nornero.sdk.EZConstants.OPENAPI_PICTURE_FORMAT_E;
import com.nornero.sdk.EZConstants.OPENAPI_VOD_PLAY_STATUS_E;
import com.nornero.sdk.beans.LPOPENAPI_PLAY_CONDITION_S;
import com.nornero.utils.ConfigManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EZOpenAPIPlayerTest {
    /**
     * Play status given to both playback starts; the device playback later moves to
     * OPENAPI_PLAY_STATUS_2_FORWARD through setPlayBackSpeed.
     */
    private static final OPENAPI_VOD_PLAY_STATUS_E NORMAL = OPENAPI_VOD_PLAY_STATUS_E.OPENAPI_PLAY_STATUS_1_FORWARD;

    @Test
    public void playsEveryStreamKindInAView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ConfigManager.init(activity);
        ConfigManager.setConfig(ConfigManager.APP_ID, "ezpark-app");
        ConfigManager.setConfig(ConfigManager.SECRET_KEY, "ezpark-secret");
        // Starts at -1 and is passed as the out parameter; only session.value after the call is
        // used.
        MutableInt session = new MutableInt(-1);
        assertEquals(0, OpenSDK.OpenAPI_AllocSession(EZOpenAPI.GetAccessToken(), "CAM001", session));
        File dir = activity.getCacheDir();

        EZOpenAPIPlayer player = new EZOpenAPIPlayer(1);
        player.setView(parent);
        // Before any play, the view that setView placed at index 0 is hidden with GONE.
        assertEquals(View.GONE, parent.getChildAt(0).getVisibility());

        assertEquals(0, player.StartRealPlay(session.value, 1, 0, 0));
        assertTrue(player.isPlaying());
        assertEquals(0, player.CapturePicture(new File(dir, "shot.jpg").getPath(), OPENAPI_PICTURE_FORMAT_E.OPENAPI_PICTURE_JPG));
        assertEquals(0, player.SaveRealData(new File(dir, "live.mp4").getPath(), OPENAPI_FILE_FORMATE_E.OPENAPI_FILE_FORMATE_MP4));
        assertEquals(0, player.StopSaveRealData());
        player.OpenSound();
        player.CloseSound();
        player.StopRealPlay();
        assertFalse(player.isPlaying());

        assertEquals(0, player.StartPlay("rtmp://cdn.camera.host/live/CAM001"));
        assertEquals(0, player.StopPlay());

        // The last argument, 1500, lies inside the 1000 to 2000 range and is what getOSDTime
        // reports once paused; seeking to 1700 moves it to 1700.
        assertEquals(0, player.StartPlayBack(session.value, 1, 0, NORMAL, 0, 1000, 2000, 1500));
        assertEquals(0, player.pausePlayback());
        assertEquals(1500, player.getOSDTime());
        assertEquals(0, player.seekPlayback(1700));
        assertEquals(1700, player.getOSDTime());
        assertEquals(0, player.setPlayBackSpeed(OPENAPI_VOD_PLAY_STATUS_E.OPENAPI_PLAY_STATUS_2_FORWARD));
        assertEquals(0, player.resumePlayback());
        player.StopPlayBack();

        // Cloud playback names the device by its id instead of a session.
        assertEquals(0, player.StartPlayBackCloud("CAM001", 1, 0, NORMAL, 0, 1000, 2000, 1000));
        player.StopPlayBackCloud();

        // Only the begin and end times are set; the condition's other fields keep their defaults.
        LPOPENAPI_PLAY_CONDITION_S condition = new LPOPENAPI_PLAY_CONDITION_S();
        condition.tBeginTime = 1000;
        condition.tEndTime = 2000;
        File device = new File(dir, "device.mp4");
        File cloud = new File(dir, "cloud.mp4");
        assertEquals(0, player.StartDownload(session.value, condition, device.getPath(), OPENAPI_FILE_FORMATE_E.OPENAPI_FILE_FORMATE_MP4));
        assertEquals(0, player.StartDownloadCloud("CAM001", condition, cloud.getPath(), OPENAPI_FILE_FORMATE_E.OPENAPI_FILE_FORMATE_MP4));
        // Both downloads run at once and must have written data before either is stopped.
        assertTrue(device.length() > 0 && cloud.length() > 0);
        assertEquals(0, player.StopDownload());
        assertEquals(0, player.StopDownloadCloud());

        assertEquals(0, player.StartInputVoiceSrv(session.value, 1));
        // One frame of 320 zero bytes, with its size, goes to the running intercom.
        player.onVoiceRecord(new byte[320], 320);
        assertEquals(0, player.StopInputVoiceSrv());
        // Stopping an intercom that is no longer running returns -1.
        assertEquals(-1, player.StopInputVoiceSrv());

        // Destroy stops what still runs, on the player's pool.
        assertEquals(0, player.StartRealPlay(session.value, 1, 0, 0));
        player.onDestroy();
        // onDestroy returns before playback stops, so the test polls isPlaying; afterwards a new
        // StartRealPlay is refused with -1.
        DartSide.waitFor(() -> !player.isPlaying());
        assertEquals(-1, player.StartRealPlay(session.value, 1, 0, 0));
    }

    @Test
    public void cloudCallsFailWithoutAccountKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigManager.init(activity);
        ConfigManager.removeConfig(ConfigManager.APP_ID);
        assertEquals("", EZOpenAPI.GetAccessToken());
        EZOpenAPIPlayer player = new EZOpenAPIPlayer(2);
        player.setView(new FrameLayout(activity));
        assertNotEquals(0, player.StartPlayBackCloud("CAM001", 1, 0, NORMAL, 0, 1000, 2000, 1000));
        assertFalse(player.isPlaying());
    }
}
