// Stand-in for JieLi's bluetooth_connect library (not served): fan-out of events to listeners.
package com.jieli.bluetooth_connect.tool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseCbManager<T> {
    public interface CallbackImpl<T> {
        void onCallback(T listener);
    }

    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    protected void callbackEvent(CallbackImpl<T> impl) {
        for (T listener : listeners) impl.onCallback(listener);
    }
}
