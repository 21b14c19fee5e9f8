/*
 * Wraps one AudioTrack. The constructor sizes it to the minimum buffer for the given format and
 * starts playback. DecodeAudioDataCallBack writes each PCM chunk in arrival order, and release
 * stops and frees the track, after which nothing may be written.
 */
package com.nornero.utils;

import android.media.AudioTrack;

/**
 * Plays the PCM that the SDK hands over, through one AudioTrack in streaming mode.
 */
public class AudioUtil {
    private static String TAG = "AudioUtil";

    private AudioTrack audioTrack;

    /**
     * Takes the AudioTrack arguments as they are: stream type, sample rate, channel config,
     * encoding and mode. Playback starts at once, so written data is heard.
     */
    public AudioUtil(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int mode) {
        int bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        audioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSize, mode);
        audioTrack.play();
    }

    public void DecodeAudioDataCallBack(byte[] data, int length) {
        // A negative result is an error code; it is only logged, so that chunk is dropped and
        // playback goes on with the next one.
        int written = audioTrack.write(data, 0, length);
        if (written < 0) {
            LogUtil.e(TAG, "AudioTrack write fail: " + written);
        }
    }

    public void release() {
        audioTrack.stop();
        audioTrack.release();
    }
}
