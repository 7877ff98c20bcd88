package com.calsafen.ai.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.MicrophoneDirection;
import android.media.MicrophoneInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AudioRecorderUtil {
    private static final String TAG = "AudioRecorderUtil";
    /**
     * 录音源（麦克风）
     */
    private int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    private static final int AUDIO_SAMPLE_RATE = 16000;
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private int audioChannels;
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * 单例实例
     */
    private static AudioRecorderUtil instance;
    /**
     * 音频录听器
     */
    private volatile AudioRecord audioRecord;

    private int bufferSizeInBytes = 0;
    /**
     * 是否在录音
     */
    private volatile boolean isRecording = false;
    /**
     * 最大录音时长
     */
    private int maxDuration;
    /**
     * 用于保存录制的PCM转成WAVE
     */
    private String fileName;
    /**
     * 录音回调
     */
    private Callback callback;
    /**
     * Runs the delayed start and the auto-stop; stopRecord and cancelRecord remove what is pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The thread writing the PCM file; stopRecord waits for it before the file is read.
     */
    private Thread writeThread;
    /**
     * The AudioManager whose SCO link startRecord opened; stopRecord and cancelRecord close it.
     */
    private AudioManager scoManager;

    public static AudioRecorderUtil getInstance() {
        if (null == instance) {
            instance = new AudioRecorderUtil();
        }
        return instance;
    }

    public void createDefaultAudio(Context context) {
        //创建AudioRecord 对象
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, audioChannels, AUDIO_ENCODING);
        // The overrides log the active microphones just before each start and stop.
        audioRecord = new AudioRecord(audioSource, AUDIO_SAMPLE_RATE, audioChannels, AUDIO_ENCODING, bufferSizeInBytes) {
            @Override
            public void startRecording() {
                plintMicLog(this);
                super.startRecording();
            }

            @Override
            public void stop() throws IllegalStateException {
                plintMicLog(this);
                super.stop();
            }
        };

        isRecording = false;
    }

    public void startRecord(Context context, int audioChannels, int maxDuration, String fileName, Callback callback) {
        this.callback = callback;
        this.maxDuration = maxDuration;
        // A channel count of 2 maps to CHANNEL_IN_STEREO and any other value to mono. The recorder
        // captures with this mask, and the PCM-to-WAV step and the channel split read it.
        this.audioChannels = audioChannels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        //保存录音文件
        this.fileName = fileName;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //打开sco连接
        if (audioManager.isBluetoothScoAvailableOffCall()) {
            audioManager.setBluetoothScoOn(true);
            audioManager.startBluetoothSco();
            scoManager = audioManager;
        }
        // The recorder is created and started after a 500 ms delay, which gives the SCO link time
        // to come up. A stop or cancel call made inside that window removes the pending start.
        handler.postDelayed(() -> {
            createDefaultAudio(context);
            record();
        },500);
    }

    private void record() {
        Log.d("AudioRecorder", "===startRecord===" + audioRecord.getState());
        plintMicLog(audioRecord);
        audioRecord.startRecording();
        //回调开始录音
        callback.onStart();
        // Set before the writer starts, so a stop that comes first is not undone by the writer.
        isRecording = true;
        //从AudioRecord中读取数据，写入硬盘线程
        writeThread = new Thread(() -> writeDataTOFile());
        writeThread.start();
        if (this.maxDuration > 0) {
            //如果设置了录制最大时长，达到时间限制后自动停止录制
            handler.postDelayed(() -> stopRecord(), this.maxDuration * 1000);
        }
    }

    //停止录音
    public void stopRecord() {
        Log.d("AudioRecorder", "===stopRecord===");
        isRecording = false;
        if (scoManager != null) {
            scoManager.stopBluetoothSco();
            scoManager.setBluetoothScoOn(false);
            scoManager = null;
        }
        // A stop inside startRecord's delay finds nothing recorded: the start is dropped and no
        // earlier file is handed on.
        handler.removeCallbacksAndMessages(null);
        if (audioRecord == null) {
            return;
        }
        // 停止录音，回收AudioRecord对象,释放资源
        if (audioRecord != null) {
            audioRecord.stop();
        }
        try {
            // The writer has closed the PCM file before the background conversion and onStop read
            // it. The callback's onStop can fire before the WAV exists.
            writeThread.join();
            makePCMFileToWAVFile();
        } catch (IllegalStateException | InterruptedException e) {
            e.printStackTrace();
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        //回调停止录音
        callback.onStop();
    }


    public void cancelRecord() {
        Log.d("AudioRecorder", "===cancelRecord===");
        isRecording = false;
        handler.removeCallbacksAndMessages(null);
        if (scoManager != null) {
            scoManager.stopBluetoothSco();
            scoManager.setBluetoothScoOn(false);
            scoManager = null;
        }
        if (audioRecord != null) {
            audioRecord.stop();
            try {
                // As in stopRecord, the writer leaves its read before the recorder is released.
                writeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * pcm转成wav格式
     */
    private void makePCMFileToWAVFile() {
        new Thread(() -> {
            if (TextUtils.isEmpty(fileName)) {
                return;
            }
            //pcm文件转wav文件
            PcmToWav.makePCMFileToWAVFile(fileName, audioChannels);
            // Clearing fileName keeps a second stop from converting the same file again.
            fileName = null;
        }).start();
    }

    //将录音的数据写入到文件
    private void writeDataTOFile() {
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        int readsize;
        if (!TextUtils.isEmpty(fileName)) {
            try {
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
                fos = new FileOutputStream(file);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.e("AudioRecorder", e.getMessage());
                throw new IllegalStateException(e.getMessage());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("AudioRecorder", e.getMessage());
            }
        }
        while (isRecording) {
            // Reading a local copy guards against stopRecord nulling the field between the null
            // check and the read.
            AudioRecord record = audioRecord;
            if (record == null) {
                break;
            }
            readsize = record.read(audiodata, 0, bufferSizeInBytes);
            if (AudioRecord.ERROR_INVALID_OPERATION != readsize) {
                try {
                    if (fos != null) {
                        // Only the bytes this read gave; a short read leaves older bytes behind.
                        fos.write(audiodata, 0, readsize);
                    }
                    if (audioChannels == AudioFormat.CHANNEL_IN_STEREO) {
                        byte[] audioL = new byte[readsize / 2];
                        byte[] audioR = new byte[readsize / 2];
                        // Stereo 16-bit frames are 4 bytes as L-low, L-high, R-low, R-high. For
                        // readsize 8, each channel array gets 4 bytes.
                        for (int i = 0; i < readsize; i += 4) {
                            audioL[i / 2] = audiodata[i];
                            audioL[i / 2 + 1] = audiodata[i + 1];
                            audioR[i / 2] = audiodata[i + 2];
                            audioR[i / 2 + 1] = audiodata[i + 3];
                        }
                        calculateDb(audiodata);
                        // The callback's argument order is (data, right, left), so audioR is
                        // passed before audioL.
                        callback.onAudioData(audiodata, audioR, audioL);
                    } else {
                        callback.onAudioData(audiodata, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            if (null != fos) {
                fos.close();// 关闭写入流
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface Callback {
        public void onStart();

        public void onStop();

        public void onError(String error);

        public void onDb(double db);

        public void onAudioData(byte[] data, byte[] channelR, byte[] channelL);

    }

    public double calculateDb(byte[] bis) {
        double sum = 0;
        for (byte bb : bis) {
            // Each signed byte is squared on its own, not as a 16-bit sample.
            sum += bb * bb;
        }
        double meanEnergy = sum / bis.length;

        //平均能量取对数后乘以100
        double db = Math.log10(meanEnergy) * 100;
        callback.onDb(db);
        return db;
    }

    private void plintMicLog(AudioRecord audioRecord){
        try {
            List<MicrophoneInfo> list= audioRecord.getActiveMicrophones();
            for (MicrophoneInfo microphoneInfo : list) {
                if (microphoneInfo != null) {
                    Log.i(TAG, "麦克风 = " + microphoneInfo.getAddress());
                }
            }
            // setPreferredMicrophoneDirection exists only from API 29 (Q).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioRecord.setPreferredMicrophoneDirection(MicrophoneDirection.MIC_DIRECTION_EXTERNAL);
            }
            Log.i(TAG, "麦克风 = " + audioRecord.getAudioSource());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
