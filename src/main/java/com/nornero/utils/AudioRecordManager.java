/*
 * Runs one microphone capture loop on its own thread, shared through a lazily created singleton.
 * startRecording builds the AudioRecord and the thread. stopRecording only clears recordThread;
 * the loop notices on its next pass, then stops and releases the recorder itself. setMute and
 * setZoomValue write volatile fields that adjust reads for every buffer, so changes take effect on
 * the next read without restarting the recording.
 */
package com.nornero.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone for voice intercom: 8000 Hz, mono, 16-bit PCM. Each buffer read goes to
 * the listener on the recording thread, silent while muted and scaled by the zoom value.
 */
public class AudioRecordManager {
    private static String TAG = "AudioRecordManager";
    private static final int SAMPLE_RATE = 8000;

    /**
     * Created on first use inside the class-locked getInstance, so concurrent first callers get
     * the same object.
     */
    private static AudioRecordManager audioRecordManager;

    /**
     * The thread of the running recording, null when none runs.
     */
    private volatile Thread recordThread;
    private volatile boolean isMute = false;
    /**
     * Gain applied to each sample; 1 leaves the microphone level as it is.
     */
    private volatile int zoomValue = 1;

    public interface OnAudioRecordListener {
        void onVoiceRecord(byte[] buffer, int size);
    }

    private AudioRecordManager() {
    }

    public static synchronized AudioRecordManager getInstance() {
        if (audioRecordManager == null) {
            audioRecordManager = new AudioRecordManager();
        }
        return audioRecordManager;
    }

    /**
     * Does nothing while a recording runs, so the first listener keeps the microphone.
     */
    public synchronized void startRecording(final OnAudioRecordListener listener) {
        if (recordThread != null) {
            return;
        }
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                audioRecord.startRecording();
                // The loop runs only while recordThread still names this thread. Once
                // stopRecording clears it, or a later start replaces it, the read in progress
                // finishes and the recorder is stopped and released. A blocking read therefore
                // delays shutdown until it returns.
                while (recordThread == Thread.currentThread()) {
                    int size = audioRecord.read(buffer, 0, buffer.length);
                    // A zero or negative result from read ends the loop and falls through to stop
                    // and release the recorder.
                    if (size <= 0) {
                        LogUtil.e(TAG, "AudioRecord read fail: " + size);
                        break;
                    }
                    // The same buffer is refilled on every pass, so the listener must use or copy
                    // the bytes before it returns.
                    adjust(buffer, size);
                    listener.onVoiceRecord(buffer, size);
                }
                audioRecord.stop();
                audioRecord.release();
            }
        }, TAG);
        recordThread.start();
    }

    public void stopRecording() {
        // Does not wait for the thread, so the recorder may still be open briefly after this
        // returns.
        recordThread = null;
    }

    /**
     * Applies mute and zoom to little-endian 16-bit samples, clipping at the sample range.
     */
    private void adjust(byte[] buffer, int size) {
        // The bound i + 1 < size skips a trailing odd byte. Example: bytes 0x10, 0x00 give sample
        // 16; with zoom 3 this becomes 48, written back as 0x30, 0x00.
        for (int i = 0; i + 1 < size; i += 2) {
            // The cast to short binds before the multiplication, so the two bytes become one
            // signed sample that is then scaled; a muted sample is 0.
            int sample = isMute ? 0 : (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)) * zoomValue;
            // Clamps before writing back. Example: 20000 with zoom 2 gives 40000, which is clipped
            // to 32767 and stored as 0xFF, 0x7F.
            sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
            buffer[i] = (byte) sample;
            buffer[i + 1] = (byte) (sample >> 8);
        }
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setZoomValue(int zoomValue) {
        this.zoomValue = zoomValue;
    }

    public int getZoomValue() {
        return zoomValue;
    }
}
