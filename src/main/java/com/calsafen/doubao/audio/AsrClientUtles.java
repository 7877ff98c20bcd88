/*
 * Lazily created singleton that holds one AsrClient, sets it up with fixed settings, connects,
 * registers the caller's callback, sends audio, then closes the client. The file overload sends
 * the file in numbered chunks and flags the final one. The byte-array overload sends a single
 * packet, numbered by a counter kept across calls, and never flags it as last. Both overloads
 * print and swallow exceptions, and both close the client in their finally block.
 */
package com.calsafen.doubao.audio;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

public class AsrClientUtles {

    private static AsrClientUtles instance;
    String appid = "YOUR_APPID";
    String token = "YOUR_TOKEN";
    String cluster = "volcengine_streaming_common";
    String audio_format = "raw";
    AsrClient asr_client = null;
    /**
     * Packet number for the byte-array overload; it is never reset, so successive calls send
     * packets numbered 1, 2, 3 and so on.
     */
    int count = 0;

    private AsrClientUtles() {
        asr_client = new AsrClient();
    }

    public static AsrClientUtles getInstance() {
        if (instance == null) {
            instance = new AsrClientUtles();
        }
        return instance;
    }

    public void sendAudio(String file, AsrCallback callback) {
        try {
            asr_client.setAppid(appid);
            asr_client.setToken(token);
            asr_client.setCluster(cluster);
            asr_client.setFormat(audio_format);
            asr_client.setChannels(2);
            asr_client.setShow_utterances(true);
            asr_client.asr_sync_connect();
            asr_client.setAsrCallback(callback);
            
            File audioFile = new File(file);
            FileInputStream fis = new FileInputStream(audioFile);
            try {
            // Chunk size: a 40000-byte file is sent as 16000, 16000 and 8000 bytes, numbered 1 to
            // 3.
            byte[] audioData = new byte[16000];
            AsrResponse response = new AsrResponse();
            int packNumber = 0;
            while (true) {
                int length = fis.read(audioData);
                boolean is_last = false;
                // read returns -1 at end of stream, so an empty file sends no packet.
                if (length <= 0) {
                    break;
                }
                packNumber++;
                // For a 32000-byte file, nothing remains after the second read, so packet 2 is
                // flagged last and the next read ends the loop.
                if (fis.available() == 0) {
                    is_last = true;
                }
                LogUtils.i("send data pack length: {}, count {}, is_last {}", length, packNumber, is_last);
                // Copying only length bytes keeps leftover bytes from a longer earlier read out of
                // a short final chunk.
                asr_client.asr_send(Arrays.copyOfRange(audioData, 0, length), packNumber, is_last);
            }
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            // Only the message is printed; the caller gets no exception.
            System.err.println(e.getMessage());
        } finally {
            // Runs whether sending succeeded or failed, so every call connects anew.
            if (asr_client != null) asr_client.asr_close();
        }
    }

    public void sendAudio(byte[] data, AsrCallback callback) {
        try {
            asr_client.setAppid(appid);
            asr_client.setToken(token);
            asr_client.setCluster(cluster);
            asr_client.setFormat(audio_format);
            asr_client.setChannels(2);
            asr_client.setShow_utterances(true);
            asr_client.asr_sync_connect();
            asr_client.setAsrCallback(callback);
            boolean is_last = false;
            // The pre-increment numbers the first packet 1.
            asr_client.asr_send(data, ++count, is_last);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        } finally {
            if (asr_client != null) asr_client.asr_close();
        }
    }
    
}
