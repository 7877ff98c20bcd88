/*
 * Drives a device into its upgrade (OAD) mode and tells an OnFindOadDeviceListener which address
 * to upgrade. If the device is not yet in that mode, startOad derives the upgrade-mode address by
 * adding one to the last address byte and sends the enter command. It then waits enterDelayMs,
 * scans for that address and connects to it, then disconnects and after findDelayMs reports the
 * address with the CPU type and platform. If the device already is in that mode, the
 * disconnect-wait-report step runs directly on its own address. A rejected enter command, a scan
 * that ends without the address, or a failed connect each disconnect and call unKnowCpu.
 */
package com.evmero.protocol.ecg;

import android.content.Context;

import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.base.IConnectResponse;
import com.evmero.protocol.listener.base.INotifyResponse;
import com.evmero.protocol.listener.oad.OnFindOadDeviceListener;
import com.evmero.protocol.model.enums.ECPUPlatform;
import com.evmero.protocol.model.enums.ECpuType;
import com.evmero.protocol.model.settings.OadSetting;

import java.util.Timer;
import java.util.TimerTask;

public class OadUpgradeManager {

    private Context context;
    private boolean isOadModel;
    private String deviceAddress;
    private String oadAddress;
    private String targetAddress;
    private OnFindOadDeviceListener oadListener;
    /**
     * Wait, in milliseconds, between the disconnect response and reporting the target to the
     * listener.
     */
    int findDelayMs = 3000;
    /**
     * Wait, in milliseconds, between an accepted enter command and the start of the scan.
     */
    int enterDelayMs = 6000;

    public OadUpgradeManager(Context context, OadSetting oadSetting, OnFindOadDeviceListener listener) {
        this.context = context;
        isOadModel = oadSetting.isOadModel();
        deviceAddress = oadSetting.getDeviceAddress();
        oadListener = listener;
    }

    private String hexForStandard(String strValue){
        String result = strValue;
        try {
            //1.将十六进制数转为10进制
            int decimal = Integer.valueOf(strValue, 16) + 1;
            //2.再将10进制数转为标准16进制
            String hex = Integer.toHexString(decimal);
            // Pads one-digit results: "0E" becomes 15, then "f", then "0f".
            if (decimal <= 0xf)
                hex = "0" + hex;
            // Wraps past FF: "FF" gives 256, then "100", and "00" is kept, so no carry reaches the
            // rest of the address.
            if (hex.length() > 2)
                hex = hex.substring(1, 3);
            result = hex;
        } catch (Exception ex) {

        }
        // A suffix that is not hex leaves result holding strValue, so the input comes back
        // unchanged.
        return result;
    }

    public void startOad() {

        // Not in upgrade mode yet: the target is this device's address plus one, reached through
        // the enter command and a scan.
        if (!isOadModel) {//升级模式地址+1
            oadAddress = incrementAddress(deviceAddress);
            targetAddress = oadAddress;
            enterOadMode();
        } else {
            // Already in upgrade mode: the given address is the target, so no enter command or
            // scan is needed.
            targetAddress = deviceAddress;
            scheduleFindDevice();
        }
    }

    /**
     * 第一步：主动断开连接
     * 第二步：等待连接断开成功回调，开启定时任务
     * 第三步：定时执行时间到，开始寻找升级目标设备
     */
    private void scheduleFindDevice() {
        // The listener is told only after the disconnect response arrives and findDelayMs has
        // passed, whatever code the disconnect reports.
        VPOperateManager.getMangerInstance(context).disconnectWatch(new IBleWriteResponse() {
            @Override
            public void onResponse(int code) {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling from inside the task lets this one-shot Timer's thread end
                        // once run returns.
                        timer.cancel();
                        String s = "设备是由升级模式升级 找到要升级的目标设备:"+targetAddress;
                        ECpuType cpuType = VPOperateManager.getMangerInstance(context).getCpuType();
                        ECPUPlatform cpuPlatform = VPOperateManager.getMangerInstance(context).getCPUPlatform();
                        // The target is reported twice, once with the CPU type and once with the
                        // CPU platform, both read from VPOperateManager when the timer fires.
                        oadListener.findOadDevice(targetAddress, cpuType);
                        oadListener.findOadDevice(targetAddress, cpuPlatform);
                    }
                }, findDelayMs);
            }
        });
    }

    private void connectOadDevice(String targetAddress) {
        VPOperateManager.getMangerInstance(context).connectDevice(targetAddress, "deviceName", new IConnectResponse() {
            @Override
            public void connectState(int code, BleGattProfile profile, boolean isOadModel) {
                // A successful connect to the upgrade-mode address leads into the same
                // disconnect-and-report step used when the device was already in upgrade mode.
                if (code == 0) {//连接升级设备成功,开启寻找升级设备：
                   scheduleFindDevice();
                } else {// 不能升级的情况

                    notifyUnknownCpu();
                }

            }
        }, new INotifyResponse() {
            @Override
            public void notifyState(int state) {

            }
        });
    }

    /**
     * 第一步：尝试进入升级模式
     * 第二步：进入升级模式成功，开始定时任务
     * 第三步：定时执行时间到，开始寻找升级目标设备
     */
    private void enterOadMode() {
        // Scanning starts only on code 0; any other code reports the device as not upgradable.
        VPOperateManager.getMangerInstance(context).enterOad(new IBleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            scanForOadDevice();
                        }
                    }, enterDelayMs);
                } else {
                    notifyUnknownCpu();
                }
            }
        });
    }

    /**
     * 升级过程中,升级模式的地址为设备的地址+1
     */
    private String incrementAddress(String original) {
        String result;
        // A null or empty address gives "", and a one-character address is returned as is.
        if (original == null || original.isEmpty()) {
            result = "";
            return result;
        }
        int len = original.length();
        if (len < 2) {
            result = original;
            return result;
        }

        // Only the last two characters change, so "AA:BB:CC:DD:EE:0F" becomes "AA:BB:CC:DD:EE:10".
        // The result is upper-cased because toHexString produces lower case.
        String prefix = original.substring(0, len - 2);
        String suffix = original.substring(len - 2, len);

        //新的地址
        String increment = hexForStandard(suffix);

        result = (prefix + increment).toUpperCase();
        String s = original + "-->" + result;
        return result;
    }

    private void scanForOadDevice() {
        VPOperateManager.getMangerInstance(context).startScanDevice(new SearchResponse() {
            private boolean found;

            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                String address = device.getAddress();
                // Compared with equals, so the scanned address must match targetAddress exactly,
                // including upper-case letters.
                boolean sameAddress = address.equals(targetAddress);
                //搜索到升级模式地址
                if (sameAddress) {//停止搜索
                    found = true;
                    VPOperateManager.getMangerInstance(context).stopScanDevice();
                    //连接升级模式地址
                    connectOadDevice(targetAddress);
                }

            }

            // A scan that ends without the upgrade address reports the device as not upgradable;
            // the stop after a match is not such an end.
            @Override
            public void onSearchStopped() {
                if (!found) notifyUnknownCpu();
            }

            @Override
            public void onSearchCanceled() {
                // A cancelled scan is handled like a stopped one.
                if (!found) notifyUnknownCpu();
            }
        });
    }

    private void notifyUnknownCpu() {

        VPOperateManager.getMangerInstance(context).disconnectWatch(new IBleWriteResponse() {
            @Override
            public void onResponse(int code) {
                // unKnowCpu is reached only from the disconnect response, whatever its code.
                oadListener.unKnowCpu();
            }
        });
    }

}
