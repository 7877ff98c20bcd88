// Stand-in for Nordic's ble-livedata (no.nordicsemi.android:ble-livedata, not served): the
// connection states the project reads, over the served Nordic BLE library.
package no.nordicsemi.android.ble.livedata.state

/** A state of the connection to the device, as ObservableBleManager reports it. */
sealed class ConnectionState(val state: State) {

    enum class State { CONNECTING, INITIALIZING, READY, DISCONNECTING, DISCONNECTED }

    object Connecting : ConnectionState(State.CONNECTING)
    object Initializing : ConnectionState(State.INITIALIZING)
    object Ready : ConnectionState(State.READY)
    object Disconnecting : ConnectionState(State.DISCONNECTING)

    /** Disconnected, with the reason the BLE library gave (ConnectionObserver.REASON_*). */
    class Disconnected(val reason: Int) : ConnectionState(State.DISCONNECTED)
}
