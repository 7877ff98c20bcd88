/*
 * Base for the service to be kept alive: on creation it starts and binds to DaemonService and then
 * calls the subclass hook onServiceStart. When DaemonService's binder dies, it starts and binds
 * again. When destroyed, it unbinds and, if Daemon holds a service class, schedules that class to
 * start five seconds later. Its AIDL stub methods only log.
 */
package com.melderel.daemon.service

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.melderel.daemon.DaemonAidl
import com.blankj.utilcode.util.LogUtils

/**
 * 这里可作为自己的服务
 */
abstract class HeartbeatService : Service() {
    val TAG = "HeartbeatService"

    private val daemon: DaemonAidl.Stub = object : DaemonAidl.Stub() {
        override fun startService() {
            LogUtils.d(TAG, "aidl startService()")
        }

        override fun stopService() {
            LogUtils.d(TAG, "aidl stopService()")
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return daemon
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder?) {
            LogUtils.d(TAG, "onServiceConnected")
            // As in DaemonService, the death recipient calls the logging stub and then starts and
            // binds DaemonService again.
            service?.linkToDeath(object : IBinder.DeathRecipient {
                override fun binderDied() {
                    LogUtils.d(TAG, "onServiceConnected() linkToDeath")
                    try {
                        daemon.startService()
                        startBindService()
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
            }, Service.START_STICKY)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            LogUtils.d(TAG, "onServiceDisconnected")
            try {
                // A direct call on the local stub, so it only logs.
                daemon.stopService()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }


    fun startBindService() {
        LogUtils.i(TAG, "开始绑定保护服务")
        // Any exception from start or bind is printed and swallowed, so onCreate still goes on to
        // onServiceStart.
        try {
            startService(Intent(this, DaemonService::class.java))
            bindService(Intent(this, DaemonService::class.java), serviceConnection, Service.BIND_IMPORTANT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        startBindService()
        // Runs once the bind has been requested, not once it has connected, because binding
        // completes asynchronously.
        onServiceStart()
    }

    abstract fun onServiceStart()

    override fun onDestroy() {
        super.onDestroy()
        unbindService(serviceConnection)
        // Restarts Daemon.service, not this class; the two are the same only if init was given
        // this subclass.
        Daemon.service?.let { Daemon.restartService(this, it) }
    }

}
