package com.calsafen.ai.util;

import android.media.AudioFormat;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Wraps a recorded PCM file (16 kHz, 16 bit, as AudioRecorderUtil records) in a WAV header.
 */
public class PcmToWav {
    private static final int SAMPLE_RATE = 16000;

    /**
     * Writes pcmPath as a WAV file beside it ("x.pcm" becomes "x.wav").
     *
     * @param audioChannels the AudioFormat channel mask it was recorded with
     */
    public static boolean makePCMFileToWAVFile(String pcmPath, int audioChannels) {
        int channels = audioChannels == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        File pcm = new File(pcmPath);
        String wavPath = pcmPath.replaceAll("\\.pcm$", "") + ".wav";
        try (FileInputStream in = new FileInputStream(pcm); FileOutputStream out = new FileOutputStream(wavPath)) {
            int dataLength = (int) pcm.length();
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes())
                    .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                    .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * channels * 2)
                    .putShort((short) (channels * 2)).putShort((short) 16)
                    .put("data".getBytes()).putInt(dataLength);
            out.write(header.array());
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("PcmToWav", "pcm to wav failed: " + e.getMessage());
            return false;
        }
    }
}
