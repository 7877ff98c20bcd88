package com.melderel.com.factory.model

/**
 * Connection states for a BLE link; CONNECT_FAIL is separate from DISCONNECTED, so a failed
 * attempt is distinguishable.
 */
enum class BleState{
    DISCONNECTED,//未连接
    CONNECTING,//连接中
    CONNECTED,//已连接
    CONNECT_FAIL//连接失败
}
