// Stand-in for Nordic's ble-livedata (no.nordicsemi.android:ble-livedata, not served): a
// BleManager of the served Nordic BLE library whose connection state is observable as LiveData.
package no.nordicsemi.android.ble.livedata

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import no.nordicsemi.android.ble.observer.ConnectionObserver

abstract class ObservableBleManager(context: Context) : BleManager(context) {
    /**
     * Only the connection state is exposed here; Nordic's ble-livedata ObservableBleManager also
     * offers bondingState as LiveData, fed by a bonding observer, which this stub leaves out.
     */
    private val connectionState = MutableLiveData<ConnectionState>()

    /** The connection state, updated by the library's connection callbacks. */
    val state: LiveData<ConnectionState> = connectionState

    init {
        setConnectionObserver(object : ConnectionObserver {
            override fun onDeviceConnecting(device: BluetoothDevice) = update(ConnectionState.Connecting)
            override fun onDeviceConnected(device: BluetoothDevice) = update(ConnectionState.Initializing)
            override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) =
                update(ConnectionState.Disconnected(reason))
            override fun onDeviceReady(device: BluetoothDevice) = update(ConnectionState.Ready)
            override fun onDeviceDisconnecting(device: BluetoothDevice) = update(ConnectionState.Disconnecting)
            override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) =
                update(ConnectionState.Disconnected(reason))
        })
    }

    private fun update(value: ConnectionState) {
        if (Looper.myLooper() == Looper.getMainLooper()) connectionState.value = value
        else connectionState.postValue(value)
    }
}
