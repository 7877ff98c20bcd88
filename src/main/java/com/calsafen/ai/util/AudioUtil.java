/*
 * Records 44.1 kHz 16-bit stereo PCM on a background thread and splits each read into left and
 * right byte arrays for the callback. It also plays two per-channel PCM files together as one
 * interleaved stereo stream. startRecording and stopRecording share the isRecording flag and the
 * audioRecord field. playStereoAudio and stopPlayback share audioTrack, and each new playback
 * first stops and releases the previous track.
 */
package com.calsafen.ai.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;

public class AudioUtil {
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    
    private AudioRecord audioRecord;
    /**
     * Volatile so the reader thread sees the false written by stopRecording and leaves its loop.
     */
    private volatile boolean isRecording = false;
    
    private AudioTrack audioTrack;
    
    public interface AudioDataCallback {
        void onLeftChannelData(byte[] data);
        void onRightChannelData(byte[] data);
    }
    
    public void startRecording(AudioDataCallback callback) {
        // A second call while recording returns without creating another recorder.
        if (isRecording) return;
        
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
        
        audioRecord.startRecording();
        isRecording = true;
        // The loop reads through this local copy, so stopRecording setting the field to null does
        // not change the object the thread uses.
        final AudioRecord record = audioRecord;
        
        new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            while (isRecording) {
                int read = record.read(buffer, 0, buffer.length);
                // Reads of zero, or negative error codes, are skipped.
                if (read > 0) {
                    // Stereo 分割左右声道
                    splitChannels(buffer, read, callback);
                }
            }
        }).start();
    }
    
    /**
     * Each 4-byte frame is left sample then right sample, 2 bytes each. For example, with length
     * 8, bytes 0-1 and 4-5 become left[0..3], and bytes 2-3 and 6-7 become right[0..3].
     */
    private void splitChannels(byte[] data, int length, AudioDataCallback callback) {
        byte[] left = new byte[length / 2];
        byte[] right = new byte[length / 2];
        for (int i = 0; i < length; i += 4) {
            System.arraycopy(data, i, left, i / 2, 2);
            System.arraycopy(data, i + 2, right, i / 2, 2);
        }
        // With a null callback the arrays are still built, then dropped.
        if (callback != null) {
            callback.onLeftChannelData(left);
            callback.onRightChannelData(right);
        }
    }
    
    public void stopRecording() {
        isRecording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }
    
    public void playStereoAudio(File leftFile, File rightFile) {
        try {
            byte[] leftData = readPcmFile(leftFile);
            byte[] rightData = readPcmFile(rightFile);
            
            // Reverses the split. For example, at i = 2, left bytes 2-3 go to stereo bytes 4-5 and
            // right bytes 2-3 go to stereo bytes 6-7, so the output is twice leftData's length.
            byte[] stereo = new byte[leftData.length * 2];
            for (int i = 0; i < leftData.length; i += 2) {
                System.arraycopy(leftData, i, stereo, i * 2, 2);
                System.arraycopy(rightData, i, stereo, i * 2 + 2, 2);
            }
            
            int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AUDIO_FORMAT);
            stopPlayback();
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                    AUDIO_FORMAT, bufferSize, AudioTrack.MODE_STREAM);
            audioTrack.play();
            // The whole buffer is written in one call on the caller's thread after play has
            // started.
            audioTrack.write(stereo, 0, stereo.length);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private byte[] readPcmFile(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            // The array is sized from file.length(), cast to int.
            byte[] data = new byte[(int) file.length()];
            in.read(data);
            return data;
        }
    }
    
    // 停止播放
    public void stopPlayback() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }
}
