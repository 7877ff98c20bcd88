/*
 * Runs the phone side of two Bluetooth LE transfer flows: a firmware (OTA) upgrade and a
 * watch-face (dial) push. A start method sets the mode, callback and isStart, then sends the
 * opening command. readData then handles each device notification by its first two bytes and
 * answers with the next command built by the shared MrdCmdTool. A single pending FLAG_TIME_OUT
 * message guards each step; each non-null send restarts it and several steps lengthen it. When it
 * fires, or the device reports an end, resetStatus clears isStart, the MrdPushCore statics and the
 * MTU. OTA data is built on a pool thread and the result is handed back to the main looper.
 */
package com.lorretra.sdk_mrd2019.install;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 负责帮助MrdPushCore完成数据的处理
 *
 */
public class MrdPushParse {
    /**
     * Target of every write and MTU change; its dataList is emptied on each reset.
     */
    public MrdPushCore core;
    /**
     * Set by every start method and cleared only by resetStatus; readData drops all input while it
     * is false.
     */
    public boolean isStart = false;
    /**
     * Counts 0xFA replies since the last 0xFB 0x80 reply, which resets it to 0.
     */
    public int package_index = 0;
    public MrdCmdTool tool;
    /**
     * Count returned by createOTAData, used as the divisor for 0xFA progress.
     */
    public int send_count = 0;
    /**
     * Three worker threads, used here only to build OTA data off the calling thread.
     */
    public ExecutorService service = Executors.newFixedThreadPool(3);
    /**
     * Replaced by each start call and used without a null check by the handler and readData, so a
     * start method must run before any reply or timeout arrives.
     */
    public ProgressStatusCallback callback;
    /**
     * Message code for the single pending timeout; the helpers below remove it before posting it
     * again, so at most one is queued.
     */
    public final int FLAG_TIME_OUT = 101;//启动超时事件

    /**
     * 处理超时时间，并且回调状态给应用层
     * 超时重置状态及当前操作
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Built with the no-argument Handler constructor, so it binds to the looper of the
            // thread that creates this object, and that thread must have a looper. A fired timeout
            // fully resets the flow before it reports CALL_TIME_OUT.
            if (msg.what == FLAG_TIME_OUT) {
                resetStatus();
                callback.onStatus(MrdPushConst.CALL_TIME_OUT);
            }
        }
    };

    public MrdPushParse(MrdPushCore core) {
        this.core = core;
        // The tool is a process-wide singleton, so send positions, lengths and the 4 KB buffer
        // live there and not in this object.
        tool = MrdCmdTool.getInstance();
    }

    /**
     * 取消超时事件
     */
    private void removeTimeOut() {
        if (handler.hasMessages(FLAG_TIME_OUT)) {
            handler.removeMessages(FLAG_TIME_OUT);
        }
    }

    /**
     * 重置所有状态，所有模式使用
     */
    private void resetStatus() {
        // MrdPushCore's mode, interval and MTU are static, so this reset affects every user of
        // MrdPushCore, not just this instance.
        MrdPushCore.S_MODE = MrdPushConst.MODE_DEFAULT;
        isStart = false;
        core.dataList.clear();
        tool.resetSendFinal();
        chanceNormalStatus();
    }

    /**
     * 改变当前包间隔以及MTU到默认值
     */
    private void chanceNormalStatus() {
        // With the interval back at 1, send pads every packet to exactly 20 bytes.
        core.chanceMtu(MrdPushConst.MTU_MIN);
        MrdPushCore.S_PACKAGE_INTERVAL = 1;
        MrdPushCore.S_MTU = MrdPushConst.MTU_MIN;
    }

    /**
     * 启动超时事件，默认5秒
     */
    private void startTimeOut() {
        if (handler.hasMessages(FLAG_TIME_OUT)) {
            handler.removeMessages(FLAG_TIME_OUT);
        }
        // A delay in milliseconds; each call replaces any earlier pending timeout, so the newest
        // deadline wins.
        handler.sendEmptyMessageDelayed(FLAG_TIME_OUT, 5000);
    }

    /**
     * 启动超时事件
     *
     * @param time 超时时间
     */
    private void startTimeOut(int time) {
        if (handler.hasMessages(FLAG_TIME_OUT)) {
            handler.removeMessages(FLAG_TIME_OUT);
        }
        // Callers use 6000, 10000 or 20000 ms.
        handler.sendEmptyMessageDelayed(FLAG_TIME_OUT, time);
    }

    /**
     * 蓝牙写入接口
     */
    private void sendData(byte[] data) {
        core.sendCommand(data);
    }

    /**
     * 发送数据，带上包间隔
     * 不足包间隔*20个字节时补0补足
     */
    private void send(ByteArrayOutputStream data) {
        startTimeOut();
        // With an interval of 2 and 3 bytes buffered, 37 zero bytes are appended, giving 40. Data
        // already at or above the target length is sent unchanged.
        if (data.size() < MrdPushCore.S_PACKAGE_INTERVAL * 20) {
            byte[] zero = new byte[MrdPushCore.S_PACKAGE_INTERVAL * 20 - data.size()];
            data.write(zero, 0, zero.length);
        }
        sendData(data.toByteArray());
    }

    /**
     * 发送数据，带上包间隔
     * 不足包间隔*20个字节时补0补足
     */
    private void send(byte[] data) {
        // A null command sends nothing and leaves the current timeout running.
        if (data == null) {
            return;
        }
        startTimeOut();
        if (data.length < MrdPushCore.S_PACKAGE_INTERVAL * 20) {
            byte[] zero = new byte[MrdPushCore.S_PACKAGE_INTERVAL * 20 - data.length];
            // byteArrayMerger appends the zeros after the original bytes.
            data = MrdCmdTool.getInstance().byteArrayMerger(data, zero);
        }
        sendData(data);
    }

    /**
     * 累加包序号
     */
    public int chancePackageIndex() {
        // Pre-increment, so the first call after a reset returns 1.
        return ++package_index;
    }

    /**
     * 重置包序号
     */
    public void resetPackageIndex() {
        package_index = 0;
    }

    /**
     * 当前流程是否开始
     */
    public boolean isStart() {
        return isStart;
    }

    /**
     * 特征写入的回调，回调当前进度
     * @param characteristic 写入的特征
     */
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        // Only writes of at least 20 bytes whose first two bytes match tool.data_cmd count as data
        // packets; anything else is ignored.
        if (value.length >= 20) {
            if (value[0] == tool.data_cmd[0] && value[1] == tool.data_cmd[1]) {
                //进度回调
                int sendIndex = (value[2] & 0xFF) * 256 + (value[3] & 0xFF);
                // Each 4 KB block holds 256 groups of 16 bytes, and bytes 2–3 are a big-endian
                // group index. With sendLength 2, sendIndex 128 and maxLength 4: (4096 + 2048) /
                // 16384 = 0.375, reported as 37.5.
                double process = ((tool.sendLength - 1) * 256 * 16 + sendIndex * 16) / (tool.maxLength * 4096 * 1.0);
                callback.onProgress(process * 100);
            }
        }

    }


    /**
     * 开始Ota
     * @param length     升级文件数据长度
     * @param isRetry    为true时先修改MTU
     * @param callback   回调
     */
    public void startOTA(final InputStream inputStream, final long length, final boolean isRetry, final ProgressStatusCallback callback) {
        // The 20 s window covers building the OTA data on the pool thread.
        startTimeOut(20000);
        isStart = true;
        MrdPushCore.S_MODE = MrdPushConst.MODE_OTA;
        this.callback = callback;
        service.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onStatus(MrdPushConst.CALL_OTA_INIT);
                    //创建OTA数据
                    send_count = MrdCmdTool.getInstance().createOTAData(inputStream, length);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // The data is built on the pool thread, then the start step is posted to the main
                // looper; it is skipped if createOTAData threw, and the timeout then resets the flow.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStatus(MrdPushConst.CALL_OTA_INITED);
                        // On retry only the MTU is raised to its maximum; no start command is sent
                        // from here.
                        if (isRetry) {
                            core.chanceMtu(MrdPushConst.MTU_MAX);
                        } else {
                            send(MrdCmdTool.getInstance().createOTAStartCmd());
                        }
                    }
                });
            }
        });
    }

    /**
     * 开始Ota
     * @param filePath     文件路径
     * @param length     升级文件数据长度
     * @param isRetry    为true时先修改MTU
     * @param callback   回调
     */
    public void startOTA(final String filePath, final long length, final boolean isRetry, final ProgressStatusCallback callback) {
        // Same sequence as the stream overload, but createOTAData reads the data from the path. If
        // it throws, the 20 s timeout is left to reset the flow.
        startTimeOut(20000);
        isStart = true;
        MrdPushCore.S_MODE = MrdPushConst.MODE_OTA;
        this.callback = callback;
        service.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onStatus(MrdPushConst.CALL_OTA_INIT);
                    //创建OTA数据
                    send_count = MrdCmdTool.getInstance().createOTAData(filePath, length);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStatus(MrdPushConst.CALL_OTA_INITED);
                        if (isRetry) {
                            core.chanceMtu(MrdPushConst.MTU_MAX);
                        } else {
                            send(MrdCmdTool.getInstance().createOTAStartCmd());
                        }
                    }
                });
            }
        });
    }

    /**
     * 开始表盘推送
     * @param length       升级文件数据长度
     * @param isRetry      为true时先修改MTU
     * @param callback     回调
     */
    public void startPush(final String filePath, final int length, final boolean isRetry, final ProgressStatusCallback callback) {
        startTimeOut(20000);
        isStart = true;
        MrdPushCore.S_MODE = MrdPushConst.MODE_DIAL;
        this.callback = callback;
        // Unlike the OTA path, the tool is loaded synchronously on the caller's thread before
        // anything is sent.
        this.tool.init(filePath, length);
        if (isRetry) {
            core.chanceMtu(MrdPushConst.MTU_MAX);
        } else {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // The command bytes are 0xFC, 0x0F, 0x68; the device's 0x0F 0x68 reply is handled by
            // the first case of readData.
            data.write(0xFC);
            data.write(15);
            data.write(104);
            // Padding here already reaches the interval length, so the padding inside send changes
            // nothing.
            if (data.size() < MrdPushCore.S_PACKAGE_INTERVAL * 20) {
                byte[] zero = new byte[MrdPushCore.S_PACKAGE_INTERVAL * 20 - data.size()];
                data.write(zero, 0, zero.length);
            }
            send(data.toByteArray());
        }

    }

    /**
     * 开始表盘推送
     * @param length       升级文件数据长度
     * @param isRetry      为true时先修改MTU
     * @param callback     回调
     */
    public void startPush(final InputStream inputStream, final int length, final boolean isRetry, final ProgressStatusCallback callback) {
        startTimeOut(20000);
        isStart = true;
        MrdPushCore.S_MODE = MrdPushConst.MODE_DIAL;
        this.callback = callback;
        // Stream form of the previous method, with the same order of steps.
        this.tool.init(inputStream, length);
        if (isRetry) {
            core.chanceMtu(MrdPushConst.MTU_MAX);
        } else {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(0xFC);
            data.write(15);
            data.write(104);
            if (data.size() < MrdPushCore.S_PACKAGE_INTERVAL * 20) {
                byte[] zero = new byte[MrdPushCore.S_PACKAGE_INTERVAL * 20 - data.size()];
                data.write(zero, 0, zero.length);
            }
            send(data.toByteArray());
        }

    }

    /**
     * 核心接口，解析收到的数据
     * 回调给应用层从而继续下一包操作
     *
     * @param data 收到的数据
     */
    public void readData(final byte[] data) {
        //是否开启了对应操作流程，不开启丢包
        if (!isStart) {
            // Notifications that arrive before a start call, or after a reset, are discarded here.
            return;
        }
        //根据上报数据继续写入后续操作
        switch (data[0] & 0xFF) {
            case 0x0F:
                //收到0x0F 0x68后发送准备命令
                if (data[1] == 104) {
                    // Reads data[2] through data[8], so this reply must be at least 9 bytes.
                    // getPrepare receives bytes 5, 6, 7, 8, 4, 2 and 3 in that order, and the send
                    // is queued on the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            send(tool.getPrepare(data[5], data[6], data[7], data[8], data[4], data[2], data[3]));
                        }
                    });
                    // This status is reported on the calling thread, separately from the queued
                    // send.
                    callback.onStatus(MrdPushConst.CALL_WATCH_SCREEN_INFO);
                }
                break;
            case 0xFB:
                switch (data[1] & 0xFF) {
                    case 0x80:
                        callback.onStatus(MrdPushConst.CALL_OTA_BLOCK_COUNT_AVAILABLE);
                        //重置包序号，流程从下标0再继续
                        resetPackageIndex();
                        byte[] cmd = tool.createOTACmd(MrdPushConst.MTU_MAX);
                        if (cmd != null) {
                            // Both block paths send a 0xFA 0x03 command only after 1.5 s.
                            if ((cmd[0] & 0xFF) == 0xFA && (cmd[1] & 0xFF) == 0x03) {
                                //0xFA 0x03 的命令需延迟发送
                                final byte[] finalCmd = cmd;
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        send(finalCmd);
                                    }
                                },1500);
                            } else {
                                send(cmd);
                            }
                        }
                        // An immediate send has just set a 5 s timeout, which this replaces with
                        // 10 s. A delayed 0xFA 0x03 send later replaces the 10 s with 5 s from the
                        // moment it fires.
                        removeTimeOut();
                        startTimeOut(10 * 1000);
                        break;
                    case 0x81://校验结果
                        // The state is reset before the result is reported, so the callback sees
                        // the flow already stopped.
                        resetStatus();
                        removeTimeOut();
                        if (data[2] == 0x00) {
                            callback.onStatus(MrdPushConst.CALL_OTA_SUCCESS);
                            callback.onProgress(100);
                        } else {
                            callback.onStatus(MrdPushConst.CALL_OTA_FAILURE);
                        }

                        break;
                    case 0x82://升级失败，走失败流程处理
                        // No reset here: isStart and the mode stay as they are, and no timeout is
                        // pending afterwards.
                        removeTimeOut();
                        callback.onStatus(MrdPushConst.CALL_OTA_BLOCK_LOSS);
                        break;
                    case 0x86://超时了
                        removeTimeOut();
                        resetStatus();
                        callback.onStatus(MrdPushConst.CALL_TIME_OUT);
                }
                break;
            case 0xFA:
                // After a reset, replies 1 through 255 are answered. From the 256th on, nothing is
                // sent and the timeout is not extended, so it can expire.
                if (chancePackageIndex() < 0x100) {
                    //包序号未超过255时继续写入
                    if (data[1] == 0x01) {
                        //进度回调
                        int sendIndex = (data[2] & 0xFF) * 256 + (data[3] & 0xFF);
                        // A percentage of send_count, for example 50 of 200 gives 25.0.
                        double process = (sendIndex * 100) / (1.0 * send_count);
                        callback.onProgress(process);
                    }
                    byte[] cmd = tool.createOTACmd(MrdPushConst.MTU_MAX);
                    if (cmd != null ) {
                        if ((cmd[0] & 0xFF) == 0xFA && (cmd[1] & 0xFF) == 0x03) {
                            //0xFA 0x03 的命令需延迟发送
                            final byte[] finalCmd = cmd;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send(finalCmd);
                                }
                            },1500);
                        } else {
                            // Other commands from createOTACmd are built but not sent on this
                            // path.
                            if ((cmd[0] & 0xFF) == 0xFA && (cmd[1] & 0xFF) == 0x01) {
                                send(cmd);
                            }
                        }
                    }
                    //喂狗
                    removeTimeOut();
                    // Each answered reply gives the device another 10 s.
                    startTimeOut(10 * 1000);
                }
                break;
            case 0xC1://OTA通道
                //根据上报数据继续写入后续操作
                switch (data[1] & 0xFF) {
                    case 0x80://启动流程设置
                        // The prepare result is the third byte; any non-zero value stops the flow.
                        if (data[2] == 0x00) {//0 - 配置成功
                            callback.onStatus(MrdPushConst.CALL_PREPARE_SUCCESS);
                            send(tool.getStart());//启动流程
                            removeTimeOut();
                            startTimeOut(6 * 1000);
                        } else {
                            callback.onStatus(MrdPushConst.CALL_PREPARE_FAILURE);
                            removeTimeOut();
                            resetStatus();
                        }
                        break;
                    case 0x81://启动完成,这时可以开始下发升级包信息了
                        if (data[2] == 0x00) {//0 - 可正常进入升级模式
                            callback.onStatus(MrdPushConst.CALL_START_SUCCESS);
                            // The current 4 KB block is split into 256 groups of 16 bytes,
                            // numbered 0 to 255 for getData.
                            byte[] array = tool.get4kStream().toByteArray();
                            List<Byte> cacheList = new ArrayList<>();
                            for (int i = 0, offset = 0; i < 256; i++, offset+=16) {
                                //每组最多取16个字节，数据取完后填0
                                ByteArrayOutputStream cache = new ByteArrayOutputStream();
                                // With a 40-byte block, group 0 takes bytes 0–15 and group 1 takes
                                // bytes 16–31. Group 2 takes only the last 8 bytes, with no zeros
                                // added, and groups 3 to 255 each hold 16 zero bytes.
                                if (array.length > offset) {
                                    if (array.length > offset + 16) {
                                        cache.write(array, offset, 16);
                                    } else {
                                        cache.write(array, offset, array.length - offset);
                                    }
                                } else {
                                    cache.write(new byte[16],0,16);
                                }

                                ByteArrayOutputStream group = tool.getData(i, cache.toByteArray());
                                for (byte bb : group.toByteArray()) {
                                    cacheList.add(bb);
                                }
                                //一包数据未达到发送条件，继续往里面添加数据
                                if (MrdPushCore.S_PACKAGE_INTERVAL == 1) {
                                    // With interval 1 each group goes out alone. Otherwise groups
                                    // are joined and sent whenever i + 1 is a multiple of the
                                    // interval, so an interval of 4 gives 64 sends of 4 groups
                                    // each.
                                    send(group);
                                } else if ((i + 1) % MrdPushCore.S_PACKAGE_INTERVAL == 0) {
                                    send(MrdCmdTool.getInstance().listToByte(cacheList));
                                    cacheList.clear();
                                }
                            }
                            // The per-send 5 s timeout is replaced by 6 s after the whole block is
                            // written.
                            removeTimeOut();
                            startTimeOut(6 * 1000);
                        } else {
                            callback.onStatus(MrdPushConst.CALL_START_FAILURE);
                            removeTimeOut();
                            resetStatus();
                        }
                        break;
                    case 0x84://启动完成,这时可以开始下发升级推送表盘信息了
                        if (data[2] == 0x00) {//0 - 可正常进入升级模式
                            callback.onStatus(MrdPushConst.CALL_DATA_SUCCESS);
                            // Answers a successful data step with the start command again, with a
                            // 10 s window.
                            send(tool.getStart());
                            removeTimeOut();
                            startTimeOut(10 * 1000);
                        } else {
                            callback.onStatus(MrdPushConst.CALL_DATA_FAILURE);
                            removeTimeOut();
                            resetStatus();
                        }
                        break;
                    case 0x85:
                        // Success needs both result bytes to be zero; either way the flow ends and
                        // is reset.
                        if (data[2] == 0x00 && data[3] == 0x00) {//0 - 操作成功
                            callback.onStatus(MrdPushConst.CALL_FINAL_SUCCESS);
                        } else {
                            callback.onStatus(MrdPushConst.CALL_FINAL_FAILURE);
                        }
                        removeTimeOut();
                        resetStatus();
                        break;
                    case 0x86:
                        // A device-reported timeout is reported first and then cleared, the
                        // reverse of the 0xFB 0x86 order.
                        callback.onStatus(MrdPushConst.CALL_TIME_OUT);
                        removeTimeOut();
                        resetStatus();
                        break;
                }
                break;
        }
    }

    /**
     * Progress values from both flows are percentages from 0 to 100. Status codes are MrdPushConst
     * CALL_ constants, delivered on whichever thread runs the step.
     */
    public interface ProgressStatusCallback {

        /**
         * 进度回调
         *
         * @param progress 进度
         */
        void onProgress(double progress);

        /**
         * onStatus 状态回调
         *
         * @param status 状态
         */
        void onStatus(int status);
    }

}
