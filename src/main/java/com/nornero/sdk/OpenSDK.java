/*
 * Java side of a native streaming SDK. The static block loads the JNI library, and the class
 * declares native calls for setup, tokens, HTTP requests, sessions, live preview, device and cloud
 * playback and download, sound, intercom, capture and OpenGL rendering. Most calls return an int
 * and pass results back through android.util Mutable holders or bean objects. Three instance
 * methods take events, audio chunks and decoded-frame notices and hand them to registered
 * listeners. Sound and voice input open through Ex wrappers that share static audio state: the
 * flag they set lets audioDataCallBack build one AudioUtil player, and the matching close wrappers
 * release it.
 */
package com.nornero.sdk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;
import android.util.MutableBoolean;
import android.util.MutableInt;
import android.util.MutableLong;

import com.nornero.sdk.beans.HttpResult;
import com.nornero.sdk.beans.LPOPENAPI_ACCESS_TOKEN;
import com.nornero.sdk.beans.LPOPENAPI_EVENT_INFO_S;
import com.nornero.sdk.beans.LPOPENAPI_PLAY_CONDITION_S;
import com.nornero.sdk.beans.LPOPENAPI_PREVIEWINFO_S;
import com.nornero.utils.AudioUtil;
import com.nornero.utils.LogUtil;

public class OpenSDK {

    /**
     * Per-instance listener: each OpenSDK object forwards only its own message events, and none
     * are forwarded while it is unset.
     */
    private NativeCallBack callBack;
    /**
     * Static, so the last listener set from any instance gets every decoded-frame notice; notices
     * arriving while it is null are dropped after logging.
     */
    private static NativePlayerCallBack playerCallBack;
    /**
     * One player shared by every instance. It is built lazily in audioDataCallBack and released
     * and nulled by OpenAPI_CloseSoundEx or OpenAPI_StopInputVoiceSrvEx.
     */
    private static AudioUtil audioPlayer = null;                                                    //音频播放
    /**
     * Raised by OpenAPI_OpenSoundEx and OpenAPI_StartInputVoiceSrvEx and cleared by their close
     * counterparts; audioDataCallBack builds a player only while it is true.
     */
    private static boolean isAudioOpen = false;                                                     //是否已打开音频播放

    static {
        // Runs once, on first use of the class, so the native methods are bound before any call;
        // if the library can't be loaded, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("openapisdk_JNI");
    }

    public void setCallBack(NativeCallBack callBack) {
        this.callBack = callBack;
    }

    public static void setPlayerCallBack(NativePlayerCallBack playerCallBack) {
        OpenSDK.playerCallBack = playerCallBack;
    }

    /**
     * 消息回调
     */
    public void messageCallBack(long dwHandle, LPOPENAPI_EVENT_INFO_S msg) {
        // Uses android.util.Log directly, so every event is logged at error level whatever
        // Config.LOG_LEVEL is; msg must be non-null here.
        Log.e("messageCallBack", "exception dwEventType:" + msg.dwEventType + "  dwErrCode:" + msg.dwErrCode);
        if (callBack != null) {
            callBack.messageCallBack(dwHandle, msg);
        } else {
            Log.e("messageCallBack", "callBack is null");
        }
    }

    /**
     * 音频码流回调
     * @param dwHandle
     * @param data
     * @param length
     * @param u32WaveFormat
     */
    public void audioDataCallBack(long dwHandle, byte[] data, int length, int u32WaveFormat) {
        if (audioPlayer != null) {
            LogUtil.d("test1213 audioDataCallBack", " " + length + " u32WaveFormat:" + u32WaveFormat);

            // Once the player exists, every chunk and its length go straight to it.
            audioPlayer.DecodeAudioDataCallBack(data, length);

        } else {
            // With no player yet, a chunk only triggers creation, and only if audio was opened
            // through an Ex wrapper; that chunk itself is not passed on, so playback starts with
            // the next callback.
            if (isAudioOpen) {
                // The sample rate comes from u32WaveFormat, so the player is fixed to the format
                // of the first chunk after opening; it is always mono 16-bit PCM, streaming on the
                // music stream.
                int sampleRate = EZConstants.OPENAPI_WAVE_FORMAT_INFO_E.getSampleRateInHz(u32WaveFormat);
                LogUtil.i("test1213", "new AudioUtil");
                audioPlayer = new AudioUtil(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, AudioTrack.MODE_STREAM);
            }
        }
    }

    /**
     * 视频解码回调
     * @param u32WindowIndex
     * @param dwImage
     */
    public void nativePlayerCallBack(int u32WindowIndex, long dwImage) {
        LogUtil.i("nativePlayerCallBack", "nativePlayerCallBack " + u32WindowIndex + "  " + dwImage);
        if (playerCallBack != null) {
            playerCallBack.videoDecodeSuccess(u32WindowIndex, dwImage);
        }
    }


    /**
     * 初始化SDK
     */
    public native int OpenAPI_Init(String hostName, String tempDirPath);

    /**
     * 反初始化SDK
     */
    public static native int OpenAPI_Cleanup();

    /**
     * 获取最后出错信息码
     */
    public static native int OpenAPI_GetLastError();

    /**
     * 获取接口版本信息
     */
    public static native String OpenAPI_GetSdkVersion();

    /**
     * 配置SDK参数
     */
    public static native int OpenAPI_SetConfigInfo(int eConfigType, int iConValue);

    /**
     * 获取AccessToken
     */
    public static native int OpenAPI_GetAccessToken(String pcAccessID, String pcAccessKey, LPOPENAPI_ACCESS_TOKEN lpAccessToken);

    /**
     * http同步请求接口
     */
    public static native int OpenAPI_HttpSendWithWait(String pcUrl, String pcAccessToken, String pcData, HttpResult pResult);

    /**
     * 分配会话
     */
    public static native int OpenAPI_AllocSession(String pcAccessToken, String pcDeviceSerial, MutableInt dwSession);

    /**
     * 注销会话
     */
    public static native int OpenAPI_FreeSession(int dwSession);

    /**
     * 获取码率
     */
    public static native int OpenAPI_GetBitRate( long dwHandle, MutableInt dwBitRate);

    /**
     * 开始预览
     */
    public static native int OpenAPI_StartRealPlay(int dwSession, LPOPENAPI_PREVIEWINFO_S lpStartRealPlayParam, MutableLong lpPlayHandle);

    /**
     * 开启语音对讲；
     */
    public static native int OpenAPI_OpenMic(long dwHandle);

    /**
     * 关闭语音对讲；
     */
    public static native int OpenAPI_CloseMic(long dwHandle);

    /**
     * 开启音频；
     */
    private static native int OpenAPI_OpenSound(long dwHandle);

    /**
     * 开启音频并取出码流的回调；
     */
    public static int OpenAPI_OpenSoundEx(long dwHandle) {
        // The flag is raised before the native call and stays raised whatever that call returns,
        // so a later audio callback can still create the player.
        isAudioOpen = true;
        return OpenAPI_OpenSound(dwHandle);
    }

    /**
     * 关闭音频；
     */
    private static native int OpenAPI_CloseSound(long dwHandle);

    /**
     * 关闭音频并销毁解码线程
     */
    public static int OpenAPI_CloseSoundEx(long dwHandle) {
        // With the flag cleared first, a callback arriving after the release finds neither a
        // player nor the flag and does nothing, rather than building a new player.
        isAudioOpen = false;
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        return OpenAPI_CloseSound(dwHandle);
    }

    /**
     * 调节麦克风音量
     */
    public static native int OpenAPI_MicVolumeControl( long dwHandle, int dwVolume);

    /**
     * 获取麦克风音量
     */
    public static native int OpenAPI_GetMicVolume( long dwHandle, MutableInt dwVolume);

    /**
     *调节音频音量
     */
    public static native int OpenAPI_SoundVolumeControl( long dwHandle, int dwVolume);

    /**
     *获取音频音量
     */
    public static native int OpenAPI_GetSoundVolume( long dwHandle, MutableInt dwVolume);

    /**
     * 开始下载
     */
    public static native int OpenAPI_StartDownload(int dwSession, LPOPENAPI_PLAY_CONDITION_S lpPlayBackParam, String sDownloadFileName, int iDownLoadType, MutableLong dwPlayHandle);


    /**
     * 开始下载云录像
     */
    public static native int OpenAPI_StartDownloadCloud(String pcAccessToken, String pcDeviceSerial, LPOPENAPI_PLAY_CONDITION_S lpPlayBackParam, String sDownloadFileName, int iDownLoadType, MutableLong dwPlayHandle);

    /**
     * 停止下载
     */
    public static native int OpenAPI_StopDownload(long dwPlayHandle);

    /**
     * 停止下载云录像
     */
    public static native int OpenAPI_StopDownloadCloud(long dwPlayHandle);

    /**
     * 开始播放
     */
    public static native int OpenAPI_StartPlay(String pcMediaURL, int dwWinIndex, long hWnd, long hInstance, MutableLong dwPlayHandle);

    /**
     * 开始播放回放
     */
    public static native int OpenAPI_StartPlayBack(int dwSession, LPOPENAPI_PLAY_CONDITION_S lpPlayBackParam, MutableLong dwPlayHandle);

    /**
     * 开始播放云录像回放
     */
    public static native int OpenAPI_StartPlayBackCloud(String pcAccessToken, String pcDeviceSerial, LPOPENAPI_PLAY_CONDITION_S lpPlayBackParam, MutableLong lpPlayHandle);

    /**
     * 停止预览
     */
    public static native int OpenAPI_StopRealPlay(long dwHandle, int dwWinIndex);

    /**
     * 停止播放
     */
    public static native int OpenAPI_StopPlay(long dwPlayHandle, int dwWinIndex);

    /**
     * 停止回放
     */
    public static native int OpenAPI_StopPlayBack(long dwHandle, int dwWinIndex);

    /**
     * 停止云录像回放
     */
    public static native int OpenAPI_StopPlayBackCloud(long dwHandle, int dwWinIndex);

    /**
     * 播放控制
     */
    public static native int OpenAPI_PlayControl(long dwHandle, int dwControlCode, MutableLong lpInValue);

    /**
     * 获取静音状态
     */
    public static native int OpenAPI_GetMuteStatus(long dwHandle, MutableBoolean lpStatus);

    /**
     * 开启静音/关闭静音
     */
    public static native int OpenAPI_SetMuteStatus(long dwHandle, boolean bMute);

    /**
     * 抓图
     */
    public static native int OpenAPI_CapturePicture(long dwHandle, String sFileName, int iPicFormat);

    /**
     * 画面流畅度
     */
    public static native int OpenAPI_SetPictureFluency(long dwHandle, int iLevel);

    /**
     * 启动保存码流
     */
    public static native int OpenAPI_SaveRealData(long dwHandle, String sFileName, int iType);

    /**
     * 停止保存码流
     */
    public static native int OpenAPI_StopSaveRealData(long dwHandle);
    /**
     * Voice input raises the same flag as sound opening, so incoming audio also plays through the
     * shared player during intercom.
     */
    public static int OpenAPI_StartInputVoiceSrvEx(int dwDeviceID, int dwChannelID, MutableLong dwHandle) {
        isAudioOpen = true;
        return OpenAPI_StartInputVoiceSrv(dwDeviceID, dwChannelID, dwHandle);
    }

    private static native int OpenAPI_StartInputVoiceSrv(int dwDeviceID, int dwChannelID, MutableLong dwHandle);

    /**
     * 音频输入接口
     */
    public static native int OpenAPI_InputVoiceData(long dwHandle, byte[] sDataDesc, int iDataLen);

    private static native int OpenAPI_StopInputVoiceSrv(long dwHandle);

    /**
     * Releases the shared player even when sound was also opened through OpenAPI_OpenSoundEx, so
     * stopping voice input also stops that playback until audio is opened again.
     */
    public static int OpenAPI_StopInputVoiceSrvEx(long dwHandle) {
        isAudioOpen = false;
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        return OpenAPI_StopInputVoiceSrv(dwHandle);
    }

    /**
     * SurfaceView初始化处理
     */
    public static native int initialize(int winIndex);
    /**
     * Renderer calls these in order: initialize from its constructor, initializeRenderer when its
     * GL surface is created, setRendererViewport on every size change and rendererRender for each
     * frame. The viewport call takes no window index.
     */
    public static native int initializeRenderer(int winIndex);

    public static native int setRendererViewport(int width, int height);

    public static native int rendererRender(int winIndex);
}
