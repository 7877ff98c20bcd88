/*
 * Runs a firmware upgrade on a Bluetooth device chosen by MAC address and reports its progress to
 * an OtaListener. connect() stores the address and firmware path, then starts the upgrade at once
 * if the device is already connected. Otherwise it asks for a connection, and the Bluetooth event
 * listener starts the upgrade when a converted status other than 1 arrives. Upgrade callbacks are
 * passed on to the listener from init(). Error 4114 schedules a new connect() after 10 seconds
 * through the handler, unless onStopOTA has set isSuccess first.
 */
package com.jieli.jlsdk.watch.upgrade;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jlsdk.watch.bluetooth.BluetoothEventListener;
import com.jieli.jlsdk.watch.bluetooth.BluetoothHelper;
import com.jieli.jlsdk.watch.ota.OtaListener;
import com.jieli.jlsdk.watch.util.JLUtil;

public class JiOTAHelper {

    /**
     * getClass() returns the runtime class, so subclasses log under their own name.
     */
    protected String TAG = JiOTAHelper.this.getClass().getSimpleName();

    private String mFirmwarePath;
    private OtaListener mOtaListener;
    private String otaMac;
    /**
     * Set false by init and connect and true only in onStopOTA; the retry handler checks it so a
     * finished upgrade is not started again.
     */
    private boolean isSuccess = false;

    /**
     * 延时后再连接一次
     */
    private static final int Handler_Connect = 10001;
    /**
     * Set in onStartOTA and subtracted in onStopOTA to log how long the upgrade took.
     */
    private long startTime = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so that
     * thread must have one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Handler_Connect) {
                // Clears any queued copies so one delivery gives only one retry.
                mHandler.removeMessages(Handler_Connect);
                if (!isSuccess) {
                    if (otaMac != null) {
                        // The retry reuses the last address and path stored by connect, which also
                        // resets isSuccess and reports onOtaStart again.
                        connect(otaMac, mFirmwarePath);
                    }
                }
            }
        }
    };

    private OTAManager mOtaManager;
    protected final BluetoothHelper mBluetoothHelper;

    private final BluetoothEventListener mBluetoothEventListener = new BluetoothEventListener() {

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            // Only the status is checked, and the address is just logged, so a status change from
            // any device starts the upgrade with the stored path.
            int i = JLUtil.convertWatchConnectStatus(status);
            JLUtil.saveLog("mBluetoothEventListener = " + i + " mac = " + device.getAddress());
            if (i != 1) {
                startOta(mFirmwarePath);
            }
        }
    };

    public JiOTAHelper(Context context) {
        // Init Jieli Model.
        JLUtil.setContext(context.getApplicationContext());
        mBluetoothHelper = BluetoothHelper.getInstance();
        // The helper is a shared instance; release() removes this listener again.
        mBluetoothHelper.addBluetoothEventListener(mBluetoothEventListener);
        mOtaManager = new OTAManager(context.getApplicationContext());
    }

    /**
     * connect() calls onOtaStart on this listener, so init must come first.
     */
    public void init(OtaListener otaListener) {
        isSuccess = false;
        this.mOtaListener = otaListener;
    }


    public boolean isOta() {
        if (mOtaManager != null) {
            return mOtaManager.isOTA();
        }
        return false;
    }

    public void connect(String mac, String filePath) {
        isSuccess = false;
        this.mFirmwarePath = filePath;
        this.otaMac = mac;
        // getRemoteDevice rejects a malformed MAC string with IllegalArgumentException.
        BluetoothDevice mBtDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        if (mBluetoothHelper.isConnectedBtDevice(mBtDevice)) {
            JLUtil.saveLog("startOta isConnectedBtDevice = true mac = " + mac);
            startOta(filePath);
        } else {
            JLUtil.saveLog("startOta isConnectedBtDevice = false mac = " + mac);
            mBluetoothHelper.connectDevice(mBtDevice);
        }
        mOtaListener.onOtaStart();
    }

    private void startOta(String firmFilePath) {
        // The manager reads the firmware path from its option object, so it is set before
        // startOTA.
        mOtaManager.getBluetoothOption().setFirmwareFilePath(firmFilePath);
        mOtaManager.startOTA(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {
                startTime = System.currentTimeMillis();
                LogUtils.i(TAG, "onStartOTA ");
                JLUtil.saveLog("onStartOTA ");

            }

            @Override
            public void onNeedReconnect(String address, boolean isNewReconnectWay) {
                String msg = "onNeedReconnect s = " + address + " b = " + isNewReconnectWay;
                LogUtils.i(TAG, msg);
                JLUtil.saveLog(msg);

            }

            @Override
            public void onProgress(int type, float progress) {
                // The type value from the manager is passed on as the listener's index.
                mOtaListener.onOtaProgress(type, progress);
                String msg = "onProgress i = " + type + " v = " + progress;
                LogUtils.i(TAG, msg);
                // Once progress passes 0.99, a pending retry is cancelled so it cannot restart a
                // nearly finished upgrade.
                if (progress > 0.99) {
                    mHandler.removeMessages(Handler_Connect);
                }

            }

            @Override
            public void onStopOTA() {
                mOtaListener.onOtaStop();
                isSuccess = true;
                long currentTimeMillis = System.currentTimeMillis() - startTime;
                LogUtils.i(TAG, "onStopOTA ");
                // Integer division drops the remainder: 150000 ms gives 150 seconds and then 2
                // minutes.
                JLUtil.saveLog("onStopOTA 耗时 " + (currentTimeMillis / 1000 / 60) + " 分钟 mac = " + otaMac);
            }

            @Override
            public void onCancelOTA() {
                mOtaListener.onOtaCancel();
                LogUtils.i(TAG, "onCancelOTA ");
            }

            @Override
            public void onError(BaseError baseError) {
                // Codes 16392 and 4114 are only logged and not reported; 4114 instead leads to a
                // retry below.
                if (baseError.getCode() != 16392
                        && baseError.getCode() != 4114) {
                    mOtaListener.onOtaError(baseError.getCode(), baseError.getMessage());
                    JLUtil.saveLog("显示失败 code = " + baseError.getCode() + " msg = " + baseError.getMessage());
                }
                String msg = "onError " + baseError.getMessage() + " code = " + baseError.getCode();
                LogUtils.i(TAG, msg);
                JLUtil.saveLog(msg);
                if (baseError.getCode() == 4114) {
                    mHandler.removeMessages(Handler_Connect);
                    // Removing the message first restarts the 10-second delay rather than queuing
                    // a second retry.
                    mHandler.sendEmptyMessageDelayed(Handler_Connect, 10000);
                }
            }
        });
    }

    public void release() {
        // Dropping the pending retry first keeps the handler from calling connect after the
        // manager is released.
        mHandler.removeMessages(Handler_Connect);
        mOtaManager.release();
        mBluetoothHelper.removeBluetoothEventListener(mBluetoothEventListener);
        mBluetoothHelper.destroy();
    }

    public void stopOta() {
    }
}
