/*
 * Drives one video window through native OpenSDK calls: live play (P2P or CDN), device or cloud
 * playback, recording, snapshots, downloads and two-way voice. Each start records its play type in
 * streamPlayType, stops any session still held by calling stopCurrentPlay, and stores the native
 * handle in lpPlayHandle. A separate handle is kept for each kind of download, and one voice
 * handle is shared by all players. onDestroy sets a flag under this player's lock and then runs
 * the stops on a shared thread pool. Native callbacks are forwarded to the caller's Handler as
 * messages. setView must run before the methods that post to playView.
 */
package com.nornero.sdk;

import android.os.Handler;
import android.os.Message;
import android.util.MutableLong;
import android.view.View;
import android.view.ViewGroup;

import com.nornero.sdk.beans.LPOPENAPI_PLAY_CONDITION_S;
import com.nornero.sdk.beans.LPOPENAPI_PREVIEWINFO_S;
import com.nornero.utils.AudioRecordManager;
import com.nornero.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Recorded audio reaches this player through onVoiceRecord, which AudioRecordManager calls once
 * StartInputVoiceSrv has registered it.
 */
public class EZOpenAPIPlayer implements AudioRecordManager.OnAudioRecordListener {
    private final static int MAX_NUM_OF_THREADS = 16;
    private static String TAG = "EZPlayer";
    /**
     * Static, so every player shares these 16 threads. onDestroy queues its stop tasks here and
     * returns without waiting for them to finish.
     */
    private static ExecutorService mNormalTaskThreadExecutor = Executors.newFixedThreadPool(MAX_NUM_OF_THREADS);
    private static final int PLAY_TYPE_REALPLAY_P2P = 0x01;
    private static final int PLAY_TYPE_REALPLAY_CDN = 0x02;
    private static final int PLAY_TYPE_PLAYBACK_P2P = 0x03;
    private static final int PLAY_TYPE_PLAYBACK_CLOUD = 0x04;
    /**
     * -1 means no session is open. Each start sets it only after the native start succeeds, and
     * isPlaying reads it.
     */
    protected long lpPlayHandle = -1;

    /**
     * Static, so only one voice session exists in the process. Destroying any player stops it, and
     * onVoiceRecord on any instance writes to it.
     */
    protected static long lpVoiceHandle = -1;
    protected long lpDownloadHandle = -1;
    protected long lpDownloadCloudHandle = -1;
    private PlayView playView;// 播放界面
    //流播放类型
    protected int streamPlayType = PLAY_TYPE_REALPLAY_P2P;
    private Handler mHandler;
    /**
     * Passed to the Renderer and to every native start and stop call, which is how native frames
     * and stops reach this window.
     */
    private int dwWinIndex;
    /**
     * Set only by onDestroy. Start methods check it after the native start returns, so a start
     * racing with destroy stops its new handle instead of storing it. The check and the store share
     * this player's lock with that set, so onDestroy sees any handle stored before it.
     */
    private boolean isDestroy = false;

    public EZOpenAPIPlayer(int dwWinIndex) {
        this.dwWinIndex = dwWinIndex;
    }

    public void setView(ViewGroup parentView) {
        LogUtil.d(TAG, "setView " + parentView.getId());
        // The view starts out GONE. Later visibility changes are posted to it, so they run on its
        // UI thread.
        playView = new PlayView(parentView.getContext());
        playView.setRenderer(new Renderer(dwWinIndex));
        parentView.addView(playView);
        playView.setVisibility(View.GONE);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * 设置播放View状态
     */
    protected void setPlayViewVisibility(final int visibility) {
        // Posting lets start and stop calls made on worker threads change the view without
        // touching it directly.
        playView.post(new Runnable() {
            @Override
            public void run() {
                playView.setVisibility(visibility);
            }
        });
    }

    /**
     * Returns the native error code on failure, -1 if destroyed meanwhile, and 0 on success. Any
     * current session is ended with the stop call of the type that started it.
     */
    public int StartPlay(String pchDevSerial) {
        LogUtil.d(TAG, "StartPlay START:" + pchDevSerial);
        // For example, if a P2P live session is open, stopCurrentPlay calls StopRealPlay, which
        // resets the handle to -1 and hides the view before the CDN start.
        if (lpPlayHandle != -1) {
            stopCurrentPlay();
        }
        streamPlayType = PLAY_TYPE_REALPLAY_CDN;
        // The native call writes the new handle into value. It is kept in this local until the
        // destroy check below passes.
        MutableLong lpPlayHandleTmp = new MutableLong(-1);
        int ret = OpenSDK.OpenAPI_StartPlay(pchDevSerial, dwWinIndex, -1, -1, lpPlayHandleTmp);
        if (ret != 0) {
            LogUtil.i(TAG, "OpenAPI_StartPlay fail: " + ret);
            return ret;
        }
        // The check and the store must happen together under the lock. Otherwise onDestroy could
        // run in between and miss a handle stored after it read lpPlayHandle.
        synchronized (this) {
            if (isDestroy) {
                LogUtil.e(TAG, "StartPlay isDestroy");
                // The temporary value is used because the field was never set, and the stop call
                // matches the CDN start.
                OpenSDK.OpenAPI_StopPlay(lpPlayHandleTmp.value, dwWinIndex);
                return -1;
            }
            lpPlayHandle = lpPlayHandleTmp.value;
        }
        LogUtil.i(TAG, "startRealPlay " + lpPlayHandle);
        return 0;
    }

    /**
     * Ends the current session with the stop call of the type that started it.
     */
    private void stopCurrentPlay() {
        // There is no default branch, so an unlisted type stops nothing.
        switch (streamPlayType) {
            case PLAY_TYPE_REALPLAY_P2P:
                StopRealPlay();
                break;
            case PLAY_TYPE_PLAYBACK_P2P:
                StopPlayBack();
                break;
            case PLAY_TYPE_REALPLAY_CDN:
                StopPlay();
                break;
            case PLAY_TYPE_PLAYBACK_CLOUD:
                StopPlayBackCloud();
                break;
        }
    }

    public int StopPlay() {
        LogUtil.d(TAG, "stopRealPlay " + lpPlayHandle);
        int result = OpenSDK.OpenAPI_StopPlay(lpPlayHandle, dwWinIndex);
        // Reset whatever the native result, so isPlaying turns false even if the stop failed.
        lpPlayHandle = -1;
        return result;
    }

    /**
     * Same return rules as StartPlay.
     */
    public int StartRealPlay(int dwDeviceID, int dwChannelID, int dwQuality, int dwStreamMode) {
        LogUtil.d(TAG, "StartRealPlay START index:" + dwWinIndex + " deviceId:" + dwDeviceID);
        if (lpPlayHandle != -1) {
            stopCurrentPlay();
        }
        // A failed start leaves this set to P2P while lpPlayHandle stays -1. The next start then
        // skips stopCurrentPlay.
        streamPlayType = PLAY_TYPE_REALPLAY_P2P;
        MutableLong lpPlayHandleTmp = new MutableLong(-1);
        LPOPENAPI_PREVIEWINFO_S lpPreview = new LPOPENAPI_PREVIEWINFO_S();
        lpPreview.dwChannelID = dwChannelID;
        lpPreview.dwWinIndex = dwWinIndex;
        lpPreview.dwQuality = dwQuality;
        lpPreview.dwStreamMode = dwStreamMode;
        int ret = OpenSDK.OpenAPI_StartRealPlay(dwDeviceID, lpPreview, lpPlayHandleTmp);
        if (ret != 0) {
            LogUtil.e(TAG, "OpenAPI_StartPlay fail: index:" + dwWinIndex + " ret:" + ret);
            return ret;
        }
        synchronized (this) {
            if (isDestroy) {
                LogUtil.e(TAG, "StartRealPlay isDestroy:" + isDestroy + " index:" + dwWinIndex + "  " + hashCode());
                OpenSDK.OpenAPI_StopRealPlay(lpPlayHandleTmp.value, dwWinIndex);
                return -1;
            }
            lpPlayHandle = lpPlayHandleTmp.value;
        }
        LogUtil.d(TAG, "startRealPlay success index:" + dwWinIndex + " lpPlayHandle:" + lpPlayHandle);
        // ret is always 0 here, because every failure returned above.
        return ret;
    }

    public void StopRealPlay() {
        LogUtil.d(TAG, "stopRealPlay " + lpPlayHandle);
        OpenSDK.OpenAPI_StopRealPlay(lpPlayHandle, dwWinIndex);
        lpPlayHandle = -1;
        playView.post(new Runnable() {
            @Override
            public void run() {
                playView.setVisibility(View.GONE);
            }
        });
    }

    public int StartPlayBack(int dwDeviceID, int dwChannelID, int dwQuality, EZConstants.OPENAPI_VOD_PLAY_STATUS_E
            dwPlaySpeed, int dwRecordType, long tBeginTime, long tEndTime, long tPlayTime) {
        LogUtil.d(TAG, "StartPlayBack START:" + dwDeviceID);
        if (lpPlayHandle != -1) {
            stopCurrentPlay();
        }
        streamPlayType = PLAY_TYPE_PLAYBACK_P2P;
        // The view is hidden before playback starts. It is never shown in this class, so revealing
        // it is up to the caller.
        setPlayViewVisibility(View.GONE);
        MutableLong lpPlayHandleTmp = new MutableLong(-1);
        LPOPENAPI_PLAY_CONDITION_S lpPlayCondition = new LPOPENAPI_PLAY_CONDITION_S();
        lpPlayCondition.dwChannelID = dwChannelID;
        lpPlayCondition.dwWinIndex = dwWinIndex;
        lpPlayCondition.dwQuality = dwQuality;
        // The speed enum is reduced to its native integer. The same is done for file and picture
        // formats elsewhere.
        lpPlayCondition.dwPlaySpeed = dwPlaySpeed.getValue();
        lpPlayCondition.dwRecordType = dwRecordType;
        lpPlayCondition.tBeginTime = tBeginTime;
        lpPlayCondition.tEndTime = tEndTime;
        lpPlayCondition.tPlayTime = tPlayTime;
        int ret = OpenSDK.OpenAPI_StartPlayBack(dwDeviceID, lpPlayCondition, lpPlayHandleTmp);
        if (ret != 0) {
            LogUtil.i(TAG, "OpenAPI_StartPlayBack fail: " + ret);
            return ret;
        }
        synchronized (this) {
            if (isDestroy) {
                LogUtil.e(TAG, "StartPlayBack isDestroy:" + dwWinIndex);
                OpenSDK.OpenAPI_StopPlayBack(lpPlayHandleTmp.value, dwWinIndex);
                return -1;
            }
            lpPlayHandle = lpPlayHandleTmp.value;
        }
        LogUtil.i(TAG, "StartPlayBack " + lpPlayHandle);
        return ret;
    }

    public void StopPlayBack() {
        LogUtil.d(TAG, "StopPlayBack " + lpPlayHandle);
        // With no session this returns without a native call, so it is harmless to call twice.
        if (lpPlayHandle == -1) {
            return;
        }
        OpenSDK.OpenAPI_StopPlayBack(lpPlayHandle, dwWinIndex);
        lpPlayHandle = -1;
    }

    public int StartPlayBackCloud(String pchDeviceSerial, int dwChannelID, int dwQuality, EZConstants.OPENAPI_VOD_PLAY_STATUS_E dwPlaySpeed, int dwRecordType, long tBeginTime, long tEndTime, long tPlayTime) {
        LogUtil.d(TAG, "StartPlayBackCloud START:" + pchDeviceSerial);
        if (lpPlayHandle != -1) {
            stopCurrentPlay();
        }
        streamPlayType = PLAY_TYPE_PLAYBACK_CLOUD;
        setPlayViewVisibility(View.GONE);
        MutableLong lpPlayHandleTmp = new MutableLong(-1);
        LPOPENAPI_PLAY_CONDITION_S lpPlayCondition = new LPOPENAPI_PLAY_CONDITION_S();
        lpPlayCondition.dwChannelID = dwChannelID;
        lpPlayCondition.dwWinIndex = dwWinIndex;
        lpPlayCondition.dwQuality = dwQuality;
        lpPlayCondition.dwPlaySpeed = dwPlaySpeed.getValue();
        lpPlayCondition.dwRecordType = dwRecordType;
        lpPlayCondition.tBeginTime = tBeginTime;
        lpPlayCondition.tEndTime = tEndTime;
        lpPlayCondition.tPlayTime = tPlayTime;
        // Cloud playback also needs the account access token from EZOpenAPI, which is fetched on
        // every call.
        int ret = OpenSDK.OpenAPI_StartPlayBackCloud(EZOpenAPI.GetAccessToken(), pchDeviceSerial, lpPlayCondition, lpPlayHandleTmp);
        if (ret != 0) {
            LogUtil.i(TAG, "OpenAPI_StartPlayBackCloud fail: " + ret);
            return ret;
        }
        synchronized (this) {
            if (isDestroy) {
                LogUtil.e(TAG, "StartPlayBackCloud isDestroy");
                // The cloud stop call is used to match the cloud start that just succeeded.
                OpenSDK.OpenAPI_StopPlayBackCloud(lpPlayHandleTmp.value, dwWinIndex);
                return -1;
            }
            lpPlayHandle = lpPlayHandleTmp.value;
        }
        LogUtil.d(TAG, "StartPlayBackCloud " + lpPlayHandle);
        return ret;

    }

    public void StopPlayBackCloud() {
        LogUtil.d(TAG, "StopPlayBackCloud " + lpPlayHandle);
        if (lpPlayHandle == -1) {
            return;
        }
        OpenSDK.OpenAPI_StopPlayBackCloud(lpPlayHandle, dwWinIndex);
        lpPlayHandle = -1;
    }

    public int SaveRealData(String pchFileName, EZConstants.OPENAPI_FILE_FORMATE_E eFileFormat) {
        LogUtil.d(TAG, "SaveRealData:" + pchFileName);
        // Works on whatever session lpPlayHandle holds at call time, so it follows the most recent
        // successful start.
        return OpenSDK.OpenAPI_SaveRealData(lpPlayHandle, pchFileName, eFileFormat.getValue());
    }

    public int StopSaveRealData() {
        LogUtil.d(TAG, "StopSaveRealData:" + lpPlayHandle);
        return OpenSDK.OpenAPI_StopSaveRealData(lpPlayHandle);
    }

    /**
     * Any native failure is reduced to -1; the native code is only visible as a log line. A
     * download still held is stopped first, as the play starts do with their session.
     */
    public int StartDownload(int dwDeviceID, LPOPENAPI_PLAY_CONDITION_S pPlayConfig, String pchFileName, EZConstants.OPENAPI_FILE_FORMATE_E eFileFormat) {
        LogUtil.d(TAG, "StartDownload:" + dwDeviceID);
        // Download handles are separate from lpPlayHandle, so a download can run alongside a play
        // session.
        if (lpDownloadHandle != -1) {
            StopDownload();
        }
        MutableLong lpDownloadHandleLong = new MutableLong(-1);
        int ret = OpenSDK.OpenAPI_StartDownload(dwDeviceID, pPlayConfig, pchFileName, eFileFormat.getValue(), lpDownloadHandleLong);
        if (ret != 0) {
            LogUtil.e(TAG, "OpenAPI_StartDownload fail");
            return -1;
        }
        // Stored without a destroy check, unlike the play starts.
        lpDownloadHandle = lpDownloadHandleLong.value;
        return 0;
    }

    public int StopDownload() {
        LogUtil.d(TAG, "StopDownload:" + lpDownloadHandle);
        int ret = OpenSDK.OpenAPI_StopDownload(lpDownloadHandle);
        // Reset even if the native stop fails.
        lpDownloadHandle = -1;
        return ret;
    }

    public int StartDownloadCloud(String pchDeviceSerial, LPOPENAPI_PLAY_CONDITION_S pPlayConfig, String pchFileName, EZConstants.OPENAPI_FILE_FORMATE_E eFileFormat) {
        LogUtil.d(TAG, "StartDownloadCloud:" + pchDeviceSerial);
        // Only the cloud download handle is checked here. A device download kept in
        // lpDownloadHandle is left alone.
        if (lpDownloadCloudHandle != -1) {
            StopDownloadCloud();
        }
        MutableLong lpDownloadHandleLong = new MutableLong(-1);
        int ret = OpenSDK.OpenAPI_StartDownloadCloud(EZOpenAPI.GetAccessToken(), pchDeviceSerial, pPlayConfig, pchFileName, eFileFormat.getValue(), lpDownloadHandleLong);
        if (ret != 0) {
            LogUtil.e(TAG, "OpenAPI_StartDownloadCloud fail");
            return -1;
        }
        lpDownloadCloudHandle = lpDownloadHandleLong.value;
        return 0;
    }

    public int StopDownloadCloud() {
        LogUtil.d(TAG, "StopDownloadCloud:" + lpDownloadCloudHandle);
        int ret = OpenSDK.OpenAPI_StopDownloadCloud(lpDownloadCloudHandle);
        lpDownloadCloudHandle = -1;
        return ret;
    }

    public int CapturePicture(String pchFileName, EZConstants.OPENAPI_PICTURE_FORMAT_E ePicFormat) {
        LogUtil.d(TAG, "CapturePicture:" + pchFileName);
        return OpenSDK.OpenAPI_CapturePicture(lpPlayHandle, pchFileName, ePicFormat.getValue());
    }

    public void OpenSound() {
        LogUtil.d(TAG, "OpenSound:" + lpPlayHandle);
        OpenSDK.OpenAPI_OpenSoundEx(lpPlayHandle);
    }

    public void CloseSound() {
        LogUtil.d(TAG, "CloseSound:" + lpPlayHandle);
        OpenSDK.OpenAPI_CloseSoundEx(lpPlayHandle);
    }

    public int setPlayBackSpeed(final EZConstants.OPENAPI_VOD_PLAY_STATUS_E playBackSpeed) {
        LogUtil.d(TAG, "setPlayBackSpeed:" + playBackSpeed.getValue());
        // For this control the MutableLong carries the input value, the speed code.
        return OpenSDK.OpenAPI_PlayControl(lpPlayHandle,
                EZConstants.OPENAPI_VOD_PLAY_CTRL_E.OPENAPI_PLAY_CTRL_SETPLAYSPEED.getValue(),
                new MutableLong(playBackSpeed.getValue()));
    }

    public int pausePlayback() {
        LogUtil.d(TAG, "pausePlayback:" + lpPlayHandle);
        // Pause and resume take no argument, so -1 fills the value slot.
        return OpenSDK.OpenAPI_PlayControl(lpPlayHandle,
                EZConstants.OPENAPI_VOD_PLAY_CTRL_E.OPENAPI_PLAY_CTRL_PAUSE.getValue(),
                new MutableLong(-1));
    }

    public int resumePlayback() {
        LogUtil.d(TAG, "resumePlayback:" + lpPlayHandle);
        return OpenSDK.OpenAPI_PlayControl(lpPlayHandle,
                EZConstants.OPENAPI_VOD_PLAY_CTRL_E.OPENAPI_PLAY_CTRL_RESUME.getValue(),
                new MutableLong(-1));
    }

    public int seekPlayback(final long time) {
        LogUtil.d(TAG, "seekPlayback:" + time);
        return OpenSDK.OpenAPI_PlayControl(lpPlayHandle,
                EZConstants.OPENAPI_VOD_PLAY_CTRL_E.OPENAPI_PLAY_CTRL_SETPLAYTIME.getValue(),
                new MutableLong(time));
    }

    public long getOSDTime() {
        LogUtil.d(TAG, "getOSDTime:" + lpPlayHandle);
        MutableLong lpTime = new MutableLong(-1);
        // The native return code is ignored. The result is whatever value holds afterwards, and it
        // starts at -1.
        OpenSDK.OpenAPI_PlayControl(lpPlayHandle,
                EZConstants.OPENAPI_VOD_PLAY_CTRL_E.OPENAPI_PLAY_CTRL_GETPLAYTIME.getValue(),
                lpTime);
        return lpTime.value;
    }

    public int StartInputVoiceSrv(int dwDeviceID, int dwChannelID) {
        LogUtil.d(TAG, "StartInputVoiceSrv:" + dwDeviceID);
        MutableLong lpVoiceHandleLong = new MutableLong(-1);
        // Logged at error level whatever the result, so every attempt shows up in logs.
        int ret = OpenSDK.OpenAPI_StartInputVoiceSrvEx(dwDeviceID, dwChannelID, lpVoiceHandleLong);
        LogUtil.e(TAG, "StartInputVoiceSrv " + ret);
        if (ret == 0) {
            lpVoiceHandle = lpVoiceHandleLong.value;
            // Recording starts only after a handle exists. Chunks then flow through onVoiceRecord
            // into OpenAPI_InputVoiceData.
            AudioRecordManager.getInstance().startRecording(this);
        }
        return ret;
    }

    public int StopInputVoiceSrv() {
        LogUtil.d(TAG, "StopInputVoiceSrv:" + lpVoiceHandle);
        // Recording is stopped before the handle check, so the microphone is released even when no
        // voice session is open.
        AudioRecordManager.getInstance().stopRecording();
        if (lpVoiceHandle == -1) {
            return -1;
        }
        int ret = OpenSDK.OpenAPI_StopInputVoiceSrvEx(lpVoiceHandle);
        LogUtil.e(TAG, "StopInputVoiceSrv " + ret);
        lpVoiceHandle = -1;
        return ret;
    }

    @Override
    public void onVoiceRecord(byte[] buffer, int size) {
        // Audio chunks that arrive after the handle is reset are dropped instead of being sent
        // with -1.
        if (lpVoiceHandle == -1) {
            return;
        }
        OpenSDK.OpenAPI_InputVoiceData(lpVoiceHandle, buffer, size);
    }

    /**
     * 是否在播放
     */
    public boolean isPlaying() {
        // Covers every play type, because all of them share lpPlayHandle.
        return lpPlayHandle != -1;
    }

    /**
     * 销毁，停止播放
     */
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy:" + dwWinIndex);
        synchronized (this) {
            // Start methods read this flag under the same lock, so a start that finishes later
            // stops its own handle instead of storing it.
            isDestroy = true;
        }
        // Read after the lock is released. A handle stored before the flag was set is visible
        // here, and one stored later is never stored.
        if (lpPlayHandle != -1) {
            mNormalTaskThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // stopCurrentPlay reads streamPlayType on the pool thread, so the stop matches
                    // the type of the last start.
                    stopCurrentPlay();
                }
            });
        }
        if (lpVoiceHandle != -1) {
            mNormalTaskThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    StopInputVoiceSrv();
                }
            });
        }
        if (lpDownloadHandle != -1) {
            mNormalTaskThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    StopDownload();
                }
            });
        }
        if (lpDownloadCloudHandle != -1) {
            mNormalTaskThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    StopDownloadCloud();
                }
            });
        }

    }

    /**
     * Posts MSG_VIDEO_DECODE_SUCCESS with the window index in arg1 and the handle, boxed as a Long,
     * in obj.
     */
    public void videoDecodeSuccess(int index, long playHandle) {
        LogUtil.d(TAG, "videoDecodeSuccess index:" + index + " playHandle:" + playHandle);
        // The long handle is boxed into a Long to fit in Message.obj.
        sendMessage(EZConstants.MSG_VIDEO_DECODE_SUCCESS, index, playHandle);
    }

    /**
     * Posts MSG_DOWNLOAD_FINISH with arg1 0 and the file path in obj.
     */
    public void downloadFinish(String file) {
        sendMessage(EZConstants.MSG_DOWNLOAD_FINISH, 0, file);

    }

    /**
     * 从 NDK获取的数据入线程处理
     */
    protected void sendMessage(int what, int arg1, Object obj) {
        // With no Handler set, native events are dropped silently.
        if (mHandler != null) {
            // Message.obtain reuses a Message from the platform pool instead of allocating a new
            // one.
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.obj = obj;
            mHandler.sendMessage(message);
        }
    }
}
