/*
 * Exposes one process-wide BLE client that owns a LeManager. initialize must run first to build
 * the manager and attach a connection observer. connect then enqueues a connection whose
 * completion starts notification setup, and sendData splits outgoing bytes into writes no larger
 * than the manager's MTU. The observer turns link events into BluetoothState values for the
 * registered listener. Most methods reach the manager through getLeManager, which logs and returns
 * null before initialize or after release.
 */
package com.calsafen.blesdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.calsafen.blesdk.BluetoothState;
import com.calsafen.blesdk.LogCalsafen;

import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.ble.ConnectRequest;
import no.nordicsemi.android.ble.error.GattError;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

public class BleClient {
    private static BleClient instance;
    private Context mContext;
    private LeManager mLeManager;
    private ConnectionObserver mConnectionObserver;
    private BleConnectionListener connectionListener;
    private BleClient() {

    }

    /**
     * synchronized so concurrent first calls share one instance.
     */
    public static synchronized BleClient getInstance() {
        if (instance == null) {
            instance = new BleClient();
        }
        return instance;
    }

    /**
     * Each call builds a new LeManager and closes the previous one.
     */
    public void initialize(Context context) {
        mContext = context;
        if (mLeManager != null) {
            mLeManager.close();
        }
        mLeManager = new LeManager(mContext);
        mConnectionObserver = new MyConnectionObserver();
        getLeManager().setConnectionObserver(mConnectionObserver);
    }

    public void setConnectionListener(BleConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * Disconnects, closes and drops the manager; initialize is needed again before any other call.
     */
    public void release() {
        disconnect();
        getLeManager().close();
        mLeManager = null;
    }

    public void setListUUID(List<CharacteristicUUID> listUUID) {
        getLeManager().setListUUID(listUUID);
    }

    public void setBleDataReceive(BleDataReceive bleDataReceive) {
        getLeManager().setBleDataReceive(bleDataReceive);
    }

    /**
     * address must be a MAC string accepted by getRemoteDevice; count is the retry count, and
     * delay is in seconds, converted to milliseconds for retry.
     */
    public void connect(final String address, boolean autoConnect, final int count, final int delay) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        ConnectRequest connectRequest = getLeManager().connect(device);
        connectRequest.before(dev -> LogCalsafen.log(Log.INFO, LogCalsafen.BLE_CONNECT_LOG_CODE, "start connect address:" + address + " autoConnect:" + autoConnect + " count:" + count + " delay:" + delay));
        connectRequest.done(dev -> LogCalsafen.log(Log.INFO, LogCalsafen.BLE_CONNECT_LOG_CODE, "connect success address:" + address + " autoConnect:" + autoConnect + " count:" + count + " delay:" + delay));
        connectRequest.fail((dev, status) -> LogCalsafen.log(Log.ERROR, LogCalsafen.BLE_CONNECT_LOG_CODE, "connect fail address:" + address + " autoConnect:" + autoConnect + " count:" + count + " delay:" + delay));
        // then runs after the connect request completes and starts LeManager.initialize, so the
        // MTU and notification requests follow the connection.
        connectRequest.then(dev -> {
            getLeManager().initialize();
            LogCalsafen.log(Log.INFO, LogCalsafen.BLE_CONNECT_LOG_CODE, "connect then address:" + address + " autoConnect:" + autoConnect + " count:" + count + " delay:" + delay);
        });
        connectRequest.retry(count, delay * 1000);
        connectRequest.useAutoConnect(autoConnect);
        connectRequest.enqueue();
    }

    public void disconnect() {
        getLeManager().disconnect();
    }

    public BluetoothDevice getBluetoothDevice() {
        return getLeManager().getBluetoothDevice();
    }

    // 发送
    public void sendData(byte[] data, UUID serviceUuid, UUID characteristicUuid, int writeType) {
        if (getLeManager() != null) {
            // Example with an MTU of 467 and 1000 bytes: i=1 writes bytes 0-466, and i=2 writes
            // 467-933. Then 1000 is not above 3*467, so the last 66 bytes from 934 are written and
            // the loop breaks. A length of exactly 934 yields two 467-byte chunks the same way.
            if (data.length > getLeManager().getMtu()) {
                int mtu = getLeManager().getMtu();
                int i = 1;
                // i counts chunks; data.length never changes, so the loop only ends through the
                // break in the last-chunk branch.
                while (data.length > mtu) {
                    if (data.length > i * mtu) {
                        byte[] bytes = new byte[mtu];
                        System.arraycopy(data, (i - 1) * mtu, bytes, 0, bytes.length);
                        // Each chunk becomes its own queued DataTask tagged with the device
                        // address; a payload that fits in one MTU goes through with a null address
                        // instead.
                        getLeManager().writeData(new DataTask(getLeManager().getBluetoothDevice().getAddress(), bytes, serviceUuid, characteristicUuid, writeType));
                        i++;
                    } else {
                        byte[] bytes = new byte[data.length - (i - 1) * mtu];
                        System.arraycopy(data, (i - 1) * mtu, bytes, 0, bytes.length);
                        getLeManager().writeData(new DataTask(getLeManager().getBluetoothDevice().getAddress(), bytes, serviceUuid, characteristicUuid, writeType));
                        break;
                    }
                }
            } else {
                getLeManager().writeData(new DataTask(null, data, serviceUuid, characteristicUuid, writeType));
            }
        }
    }

    /**
     * Maps the library's connection state through getBleState, so a disconnecting link reads as
     * CONNECT_FAIL.
     */
    public BluetoothState getBleConnectionState() {
        return BluetoothState.getBleState(getLeManager().getConnectionState());
    }

    /**
     * Checks the field directly, so an uninitialised client answers false without the null log
     * from getLeManager.
     */
    public boolean isConnected() {
        return mLeManager != null && getLeManager().isConnected();
    }

    public LeManager getLeManager() {
        if (mLeManager != null) {
            return mLeManager;
        } else {
            LogCalsafen.log(Log.ERROR, LogCalsafen.ERROR_CODE_BLEMANAGER_IS_NO_INIT, "LeManager is null");
        }
        return mLeManager;
    }

    public interface BleConnectionListener {
        void onConnectChange(BluetoothState bluetoothState);
    }

    /**
     * Receives library link events. Connecting, connected, failure and disconnect each stamp the
     * device address on the matching BluetoothState constant before notifying the listener; ready
     * and disconnecting are ignored.
     */
    private class MyConnectionObserver implements ConnectionObserver {

        @Override
        public void onDeviceConnecting(BluetoothDevice device) {
            LogCalsafen.log(Log.INFO, LogCalsafen.BLE_CONNECT_LOG_CODE, "onDeviceConnecting -> " + device.getAddress() + " is connecting");
            if (connectionListener != null) {
                connectionListener.onConnectChange(BluetoothState.CONNECTING.setMac(BluetoothState.CONNECTING, device.getAddress()));
            }
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            LogCalsafen.log(Log.INFO, LogCalsafen.BLE_CONNECT_LOG_CODE, "onDeviceConnected -> " + device.getAddress() + " is connected");
            if (connectionListener != null) {
                connectionListener.onConnectChange(BluetoothState.CONNECTED.setMac(BluetoothState.CONNECTED, device.getAddress()));
            }
        }

        @Override
        public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
            LogCalsafen.log(Log.ERROR, LogCalsafen.BLE_CONNECT_LOG_CODE, "onDeviceFailedToConnect -> " + device.getAddress() + " is failed to connect ，reason = " + reason + " failed msg = " + GattError.parseConnectionError(reason));
            BluetoothState bluetoothState = BluetoothState.CONNECT_FAIL.setMac(BluetoothState.CONNECT_FAIL, device.getAddress());
            // The failure reason is kept as the state's GATT code, so the listener can read it
            // alongside the address.
            BluetoothState state = bluetoothState.setGattCoced(bluetoothState, reason);
            if (connectionListener != null) {
                connectionListener.onConnectChange(state);
            }
            // Runs LeManager.initialize after a failed connection, queueing the MTU and
            // notification requests again.
            getLeManager().initialize();
        }

        @Override
        public void onDeviceReady(BluetoothDevice device) {
        }

        @Override
        public void onDeviceDisconnecting(BluetoothDevice device) {
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device, int reason) {
            LogCalsafen.log(Log.INFO, LogCalsafen.BLE_CONNECT_LOG_CODE, "onDeviceDisconnected -> " + device.getAddress() + " is disconnected ，reason = " + reason + " failed msg = " + GattError.parseConnectionError(reason));
            BluetoothState bluetoothState = BluetoothState.DISCONNECTED.setMac(BluetoothState.DISCONNECTED, device.getAddress());
            BluetoothState state = bluetoothState.setGattCoced(bluetoothState, reason);
            if (connectionListener != null) {
                connectionListener.onConnectChange(state);
            }
            // Skips closing if release already set the field to null.
            if (mLeManager != null) {
                mLeManager.close();
            }
        }
    }
}
