/*
 * Singleton subclass of the library's BluetoothOTAManager, built with VPOperateManager's shared
 * context. Construction configures OTA with an MTU change to 20, reconnect on and device auth off.
 * It also sets a firmware path, found by searching the "hband" external directory for a .ufw file.
 * A registered connection callback tracks the connected flag and, on status 1, queries whether a
 * mandatory update is needed, recording the answer in needsForcedUpgrade. Incoming data is held
 * behind DeviceAuthenticator until it reports success, and outgoing data goes through
 * sendDataBroadcast.
 */
package com.evmero.protocol.jl.ota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.response.TargetInfoResponse;
import com.jieli.jl_rcsp.util.CHexConver;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.jl.dial.DialFileUtils;

import java.io.File;
import java.util.Locale;

public class HbandOtaManager extends BluetoothOTAManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager.
     */
    private static volatile HbandOtaManager instance;
    OtaEventListener listener;
    /**
     * Written from the query callbacks: true on success, false on error, and false by default
     * until a query completes.
     */
    public boolean needsForcedUpgrade;
    private boolean connected;
    private BluetoothDevice connectedDevice;
    private BluetoothGatt connectedGatt;

    private HbandOtaManager(Context context) {
        super(context);
        configureOta();
    }

    private void configureOta() {
        BluetoothOTAConfigure config = BluetoothOTAConfigure.createDefault();
        // These settings must be made before configure(config) below applies them.
        config.setPriority(0)
                .setNeedChangeMtu(true)
                .setMtu(20)
                .setUseAuthDevice(false)
                .setUseReconnect(true);

        // Use the first .ufw file found under the "hband" directory, else "hband/update.ufw".
        String rootPath = DialFileUtils.getOrCreateDir(VPOperateManager.mContext, "hband");
        String otaFilePath;
        File rootFile = rootPath == null ? null : new File(rootPath);
        // getOrCreateDir returns its path even after a failed mkdir, so existence is checked again
        // here. If the directory is absent and cannot be created, no firmware path is set and the
        // configuration keeps its default.
        if (rootFile == null || (!rootFile.exists() && !rootFile.mkdir())) {
        } else {
            // The search is recursive, so a .ufw file in a subdirectory of "hband" also qualifies.
            otaFilePath = DialFileUtils.findFileByExtension(rootPath, ".ufw");
            if (otaFilePath == null)
                otaFilePath = rootPath + "/update.ufw";
            String s = "otaFilePath = " + otaFilePath;
            config.setFirmwareFilePath(otaFilePath);
        }

        // The firmware path is set before configure, and the callback is registered after it.
        configure(config);

        registerBluetoothCallback(new BtEventCallback() {
            @Override
            public void onConnection(BluetoothDevice device, int status) {
                super.onConnection(device, status);
                String tip = "onConnection->device:" + device.toString() + " , status = " + status;
                // Per connectionStatusText, 1 is OK and 0 is disconnect. Other statuses (failed,
                // connecting, connected) leave the connected flag unchanged.
                if (status == 1) {
                    connected = true;
                    OtaEventListener listener = HbandOtaManager.this.listener;
                    String e = "-onConnection- -> device:" + device.toString() + " , status = " + status + "=>" + connectionStatusText(status);
                    // needsForcedUpgrade changes only when one of these callbacks runs, so it
                    // keeps its earlier value until then.
                    queryMandatoryUpdate(new IActionCallback<TargetInfoResponse>() {
                        @Override
                        public void onSuccess(TargetInfoResponse targetInfoResponse) {
                            int deviceVersion = targetInfoResponse.getVersionCode();
                            String deviceVersionName = targetInfoResponse.getVersionName();
                            String deviceProductId = targetInfoResponse.getProjectCode();
                            needsForcedUpgrade = true;
                            String reason = "需要强制升级->设备版本号:" + deviceVersion + " , 设备版本名 = " + deviceVersionName + " , 设备产品ID = " + deviceProductId;
                        }

                        @Override
                        public void onError(BaseError baseError) {
                            needsForcedUpgrade = false;
                            String reason = "-onError- 不需要强制升级:" + baseError;
                            // Only an error whose code and subcode are both 0 reads version data
                            // from getDeviceInfo(); the values end up in a local string only.
                            if (baseError.getCode() == 0 && baseError.getSubCode() == 0) {
                                TargetInfoResponse deviceInfo = getDeviceInfo();
                                int deviceVersion = deviceInfo.getVersionCode();
                                String deviceVersionName = deviceInfo.getVersionName();
                                String deviceProductId = deviceInfo.getProjectCode();
                                String reason2 = "不需要强制升级->设备版本号:" + deviceVersion + " , 设备版本名 = " + deviceVersionName + " , 设备产品ID = " + deviceProductId;
                            }
                        }
                    });
                } else if (status == 0) {
                    connected = false;
                    OtaEventListener listener = HbandOtaManager.this.listener;
                }
            }
        });

    }

    private void resetState() {
    }

    /**
     * VPOperateManager.mContext must be set before the first call, because it supplies both the
     * manager's context and the base of the firmware directory.
     */
    public static HbandOtaManager getInstance() {
        if (null == instance) {
            synchronized (HbandOtaManager.class) {
                if (null == instance) {
                    instance = new HbandOtaManager(VPOperateManager.mContext);
                }
            }
        }
        return instance;
    }

    private void connectDevice(String address, String name) {
    }

    /**
     * Any value outside 0 to 4, for example 7, maps to "JL-Status-unknown".
     */
    public static String connectionStatusText(int status) {
        switch (status) {
            case 0:
                return "JL-CONNECTION_DISCONNECT";
            case 1:
                return "JL-CONNECTION_OK";
            case 2:
                return "JL-CONNECTION_FAILED";
            case 3:
                return "JL-CONNECTION_CONNECTING";
            case 4:
                return "JL-CONNECTION_CONNECTED";
            default:
                return "JL-Status-unknown";
        }
    }

    public static boolean sendDataBroadcast(byte[] data) {
        Intent intent = new Intent("ACTION_JL_SEND_DATE_2_DEVICE");
        intent.putExtra("JL_DATA", data);
        return true;
    }

    public void onReceiveData(BluetoothDevice device, byte[] data) {
        String logInfo = String.format(Locale.CHINA, "HBand-JLFace 是否通过设备认证[%s] 接收到设备[%s]的数据[%s]", com.evmero.protocol.jl.DeviceAuthenticator.getInstance().isAuthenticated() ? "是" : "否", device, CHexConver.byte2HexStr(data));
        // Until authentication succeeds, bytes go only to handleAuthData and never reach
        // onReceiveDeviceData.
        if (!com.evmero.protocol.jl.DeviceAuthenticator.getInstance().isAuthenticated()) {
            com.evmero.protocol.jl.DeviceAuthenticator.getInstance().handleAuthData(device, data);
            return;
        }
        onReceiveDeviceData(device, data);
    }

    @Override
    public void connectBluetoothDevice(BluetoothDevice device) {
        // Only the address and name are passed on, not the device object.
        connectDevice(device.getAddress(), device.getName());
    }

    @Override
    public void disconnectBluetoothDevice(BluetoothDevice device) {
        resetState();
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return connectedGatt;
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        // The device argument is not used, so the result is always sendDataBroadcast's true.
        return sendDataBroadcast(data);
    }

    public static interface OtaEventListener {
    }
}
