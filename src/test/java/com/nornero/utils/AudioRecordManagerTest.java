/*
 * Replaces the microphone through Robolectric's ShadowAudioRecord source provider with one whose
 * 16-bit little-endian samples all equal a given value. Each case decodes the first sample the
 * recording callback receives to check AudioRecordManager's scaling, clipping and muting. Zoom and
 * mute live on the shared singleton and carry over between cases.
 */
package com.nornero.utils;

import static org.junit.Assert.assertEquals;

import com.lanvitia.app.ezpark.DartSide;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordManagerTest {
    /**
     * Records with every sample read as value, and returns the first sample heard.
     */
    private static int firstSampleHeard(AudioRecordManager manager, int value) {
        ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Writes the low byte, then the high byte: -1000 gives 0x18 and 0xFC. The i + 1
                // bound skips a trailing odd byte.
                for (int i = offsetInBytes; i + 1 < offsetInBytes + sizeInBytes; i += 2) {
                    audioData[i] = (byte) value;
                    audioData[i + 1] = (byte) (value >> 8);
                }
                return sizeInBytes;
            }
        });
        AtomicReference<Integer> heard = new AtomicReference<>();
        // compareAndSet keeps only the first frame; the high byte's sign survives the shift, so
        // 0x18 and 0xFC decode back to -1000.
        manager.startRecording((buffer, size) -> heard.compareAndSet(null, (int) (short) ((buffer[0] & 0xff) | (buffer[1] << 8))));
        DartSide.waitFor(() -> heard.get() != null);
        manager.stopRecording();
        return heard.get();
    }

    @Test
    public void microphoneFramesAreScaledClippedAndMuted() {
        AudioRecordManager manager = AudioRecordManager.getInstance();
        manager.setMute(false);
        manager.setZoomValue(1);
        assertEquals(-1000, firstSampleHeard(manager, -1000));
        manager.setZoomValue(3);
        assertEquals(-3000, firstSampleHeard(manager, -1000));
        manager.setZoomValue(40);
        // 1000 times 40 is 40000, above 32767, so the sample is clipped to Short.MAX_VALUE.
        assertEquals(Short.MAX_VALUE, firstSampleHeard(manager, 1000));
        manager.setMute(true);
        // Mute gives 0 even with the zoom still at 40.
        assertEquals(0, firstSampleHeard(manager, 1000));
    }
}
