// Stand-in for inuker BluetoothKit's BluetoothClient (com.inuker.bluetooth:library, not served): a small
// GATT client over android.bluetooth (connect, discover, notify, write, MTU, scan), one operation at a time.
package com.inuker.bluetooth.library;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;

import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps one Link per MAC address, which is both the GATT callback and a queue that runs one
 * operation at a time: an Op starts a GATT call, and the matching callback completes it and starts
 * the next. A device counts as connected only once service discovery succeeds; a disconnect or
 * GATT failure fails the running and queued operations and tells the status listeners. Scanning
 * keeps a single callback, and a new search stops the one before it.
 */
@SuppressLint("MissingPermission")
public class BluetoothClient {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Map<String, Link> links = new HashMap<>();
    private ScanCallback scanCallback;
    private SearchResponse searchResponse;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public synchronized void connect(String mac, BleConnectResponse response) {
        Link link = links.get(mac);
        if (link != null && link.gatt != null && link.ready) {
            response.onResponse(REQUEST_SUCCESS, new BleGattProfile(link.gatt.getServices()));
            return;
        }
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            response.onResponse(REQUEST_FAILED, null);
            return;
        }
        if (link == null) {
            link = new Link(mac);
            links.put(mac, link);
        }
        link.connectResponse = response;
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // Unlike BluetoothKit, which retries and times out connecting and service discovery by its
        // connect options, this stub makes one attempt with no timeout, and the response comes
        // only from the GATT callbacks.
        link.gatt = device.connectGatt(context, false, link, BluetoothDevice.TRANSPORT_LE);
        if (link.gatt == null) {
            link.connectResponse = null;
            response.onResponse(REQUEST_FAILED, null);
        }
    }

    /** Closes the link; its status listeners stay registered for the next connect. */
    public synchronized void disconnect(String mac) {
        Link link = links.get(mac);
        if (link != null && link.gatt != null) {
            BluetoothGatt gatt = link.gatt;
            link.gatt = null;
            link.connectResponse = null;
            gatt.disconnect();
            gatt.close();
            link.onLinkDown();
        }
    }

    public synchronized void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        Link link = links.get(mac);
        if (link == null) {
            link = new Link(mac);
            links.put(mac, link);
        }
        if (!link.statusListeners.contains(listener)) link.statusListeners.add(listener);
    }

    public synchronized boolean isConnected(String mac) {
        Link link = links.get(mac);
        return link != null && link.ready;
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, response);
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, response);
    }

    private void write(String mac, UUID service, UUID character, byte[] value, int writeType, BleWriteResponse response) {
        Link link = readyLink(mac);
        if (link == null) {
            if (response != null) response.onResponse(REQUEST_FAILED);
            return;
        }
        // Queued operations get no timeout in this stub: one whose GATT callback never comes stays
        // current and holds up the link's queue until the link goes down.
        link.enqueue(new Op() {
            @Override
            boolean start(BluetoothGatt gatt) {
                BluetoothGattCharacteristic c = characteristic(gatt, service, character);
                if (c == null) return false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return gatt.writeCharacteristic(c, value, writeType) == BluetoothGatt.GATT_SUCCESS;
                }
                c.setWriteType(writeType);
                c.setValue(value);
                return gatt.writeCharacteristic(c);
            }

            @Override
            void done(int code) {
                if (response != null) response.onResponse(code);
            }
        });
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Link link = readyLink(mac);
        if (link == null) {
            response.onResponse(REQUEST_FAILED);
            return;
        }
        link.enqueue(new Op() {
            @Override
            boolean start(BluetoothGatt gatt) {
                BluetoothGattCharacteristic c = characteristic(gatt, service, character);
                if (c == null || !gatt.setCharacteristicNotification(c, true)) return false;
                link.notifies.put(service + "/" + character, response);
                BluetoothGattDescriptor d = c.getDescriptor(CCCD);
                if (d == null) {
                    link.complete(REQUEST_SUCCESS);
                    return true;
                }
                byte[] enable = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return gatt.writeDescriptor(d, enable) == BluetoothGatt.GATT_SUCCESS;
                d.setValue(enable);
                return gatt.writeDescriptor(d);
            }

            @Override
            void done(int code) {
                if (code != REQUEST_SUCCESS) link.notifies.remove(service + "/" + character);
                response.onResponse(code);
            }
        });
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        Link link = readyLink(mac);
        if (link == null) {
            response.onResponse(REQUEST_FAILED);
            return;
        }
        // Unlike the library, which also writes the disable value to the descriptor, this stub
        // only drops the local routing and turns notification off on the GATT, answering at once
        // without queueing.
        link.notifies.remove(service + "/" + character);
        BluetoothGattCharacteristic c = characteristic(link.gatt, service, character);
        response.onResponse(c != null && link.gatt.setCharacteristicNotification(c, false) ? REQUEST_SUCCESS : REQUEST_FAILED);
    }

    public void requestMtu(String mac, int mtu, BleMtuResponse response) {
        Link link = readyLink(mac);
        if (link == null) {
            response.onResponse(REQUEST_FAILED, 23);
            return;
        }
        link.enqueue(new Op() {
            @Override
            boolean start(BluetoothGatt gatt) {
                link.mtuResponse = response;
                return gatt.requestMtu(mtu);
            }

            @Override
            void done(int code) {
                if (code != REQUEST_SUCCESS) response.onResponse(code, 23);
            }
        });
    }

    public synchronized void search(SearchResponse response) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            response.onSearchCanceled();
            return;
        }
        stopSearch();
        searchResponse = response;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                response.onDeviceFounded(new SearchResult(result.getDevice(), result.getRssi()));
            }

            @Override
            public void onScanFailed(int errorCode) {
                response.onSearchCanceled();
            }
        };
        scanner.startScan(scanCallback);
        response.onSearchStarted();
    }

    public synchronized void stopSearch() {
        if (scanCallback == null) return;
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) scanner.stopScan(scanCallback);
        scanCallback = null;
        SearchResponse response = searchResponse;
        searchResponse = null;
        if (response != null) response.onSearchStopped();
    }

    private synchronized Link readyLink(String mac) {
        Link link = mac == null ? null : links.get(mac);
        return link != null && link.ready ? link : null;
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, UUID service, UUID character) {
        return gatt.getService(service) == null ? null : gatt.getService(service).getCharacteristic(character);
    }

    private abstract static class Op {
        abstract boolean start(BluetoothGatt gatt);

        abstract void done(int code);
    }

    /** One device: its GATT, its queue of operations and its listeners. */
    private class Link extends BluetoothGattCallback {
        final String mac;
        BluetoothGatt gatt;
        boolean ready;
        BleConnectResponse connectResponse;
        BleMtuResponse mtuResponse;
        final List<BleConnectStatusListener> statusListeners = new ArrayList<>();
        final Map<String, BleNotifyResponse> notifies = new HashMap<>();
        private final ArrayDeque<Op> queue = new ArrayDeque<>();
        private Op current;
        private boolean draining;

        Link(String mac) {
            this.mac = mac;
        }

        void enqueue(Op op) {
            synchronized (this) {
                queue.add(op);
            }
            next();
        }

        private void next() {
            synchronized (this) {
                if (draining) return;
                draining = true;
            }
            try {
                while (true) {
                    Op op;
                    synchronized (this) {
                        // cleared with the check: an op queued after it finds no drainer and drains itself
                        if (current != null || queue.isEmpty()) {
                            draining = false;
                            return;
                        }
                        op = queue.poll();
                        current = op;
                    }
                    boolean started;
                    try {
                        started = gatt != null && op.start(gatt);
                    } catch (RuntimeException e) {
                        started = false;
                    }
                    if (!started) {
                        synchronized (this) {
                            if (current == op) current = null;
                            else continue;
                        }
                        op.done(REQUEST_FAILED);
                    }
                }
            } catch (RuntimeException | Error e) {
                synchronized (this) {
                    draining = false;
                }
                throw e;
            }
        }

        void complete(int code) {
            Op op;
            synchronized (this) {
                op = current;
                current = null;
            }
            if (op != null) op.done(code);
            next();
        }

        void onLinkDown() {
            ready = false;
            notifies.clear();
            List<Op> dropped;
            synchronized (this) {
                dropped = new ArrayList<>(queue);
                if (current != null) dropped.add(0, current);
                queue.clear();
                current = null;
            }
            for (Op op : dropped) op.done(REQUEST_FAILED);
            for (BleConnectStatusListener l : new ArrayList<>(statusListeners)) l.onConnectStatusChanged(mac, STATUS_DISCONNECTED);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt = g;
                if (!g.discoverServices()) fail();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                fail();
            }
        }

        private void fail() {
            BleConnectResponse response = connectResponse;
            connectResponse = null;
            if (gatt != null) gatt.close();
            gatt = null;
            if (ready) onLinkDown();
            if (response != null) response.onResponse(REQUEST_FAILED, null);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail();
                return;
            }
            ready = true;
            BleConnectResponse response = connectResponse;
            connectResponse = null;
            if (response != null) response.onResponse(REQUEST_SUCCESS, new BleGattProfile(g.getServices()));
            for (BleConnectStatusListener l : new ArrayList<>(statusListeners)) l.onConnectStatusChanged(mac, STATUS_CONNECTED);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            complete(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            complete(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            BleMtuResponse response = mtuResponse;
            mtuResponse = null;
            if (response != null) response.onResponse(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED, mtu);
            complete(REQUEST_SUCCESS);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            BleNotifyResponse response = notifies.get(c.getService().getUuid() + "/" + c.getUuid());
            if (response != null) response.onNotify(c.getService().getUuid(), c.getUuid(), value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onCharacteristicChanged(g, c, c.getValue());
        }
    }
}
