/*
 * Fans Bluetooth events out to every registered listener, always on the main thread. Each event
 * method wraps its call in a ListenerAction, and dispatch wraps that in a DispatchTask that either
 * runs at once or is posted to a main-looper Handler. The task reads the listener list only when
 * it runs, so a listener added before a posted task executes still receives that event.
 */
package com.evmero.protocol.jl.broadcast;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.evmero.protocol.jl.bluetooth.interfaces.listener.BtEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BtEventDispatcher implements BtEventListener {

    private final List<BtEventListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Delivers the action to every registered listener on the main thread.
    private void dispatch(ListenerAction action) {
        DispatchTask dispatchTask = new DispatchTask(action);
        // Callers on the main thread get synchronous delivery before dispatch returns, while other
        // threads return immediately and the listeners run later, in Handler queue order.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(dispatchTask);
        } else {
            dispatchTask.run();
        }
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        dispatch(new ListenerAction() {
            @Override
            public void apply(BtEventListener listener) {
                listener.onDeviceConnected(device);
            }
        });
    }

    @Override
    public void onCharacteristicStatus(BluetoothDevice device, UUID uuid, int state) {
        dispatch(new ListenerAction() {
            @Override
            public void apply(BtEventListener listener) {
                listener.onCharacteristicStatus(device, uuid, state);
            }
        });
    }

    @Override
    public void onDataReceived(BluetoothDevice device, UUID uuid, byte[] data) {
        // Null payloads are dropped here, so listeners never receive a null data array.
        if (data == null) return;
        dispatch(new ListenerAction() {
            @Override
            public void apply(BtEventListener listener) {
                listener.onDataReceived(device, uuid, data);
            }
        });
    }

    public void addListener(BtEventListener listener) {
        // Null is ignored, but duplicates are not: a listener added twice gets each event twice.
        if (null == listener) return;
        listeners.add(listener);
    }

    private abstract static class ListenerAction {
        public abstract void apply(BtEventListener listener);
    }

    private class DispatchTask implements Runnable {
        private final ListenerAction action;

        public DispatchTask(ListenerAction action) {
            this.action = action;
        }

        @Override
        public void run() {
            // With no listeners the task ends without touching the action.
            if (action == null
                    || listeners.isEmpty()) return;
            for (BtEventListener listener : listeners) {
                action.apply(listener);
            }
        }
    }
}
