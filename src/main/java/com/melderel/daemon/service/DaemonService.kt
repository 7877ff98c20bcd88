/*
 * Guard service that, on creation, starts and binds to the class named in Daemon.service, and
 * rebinds when that service's binder dies. Its AIDL stub methods only log, so the binder returned
 * from onBind has no other behaviour. When destroyed, it unbinds and schedules its own restart
 * five seconds later through Daemon.restartService. HeartbeatService binds to this class, so each
 * of the two services watches the other.
 */
package com.melderel.daemon.service

import android.app.Service
import android.content.Intent
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.melderel.daemon.DaemonAidl
import com.blankj.utilcode.util.LogUtils

class DaemonService : Service() {
    val TAG = "DeamonService"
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

    override fun onCreate() {
        super.onCreate()
        startBindService()
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        @Throws(RemoteException::class)
        override fun onServiceDisconnected(name: ComponentName) {
            LogUtils.d(TAG, "onServiceDisconnected")
            daemon.stopService()
        }

        @Throws(RemoteException::class)
        override fun onServiceConnected(name: ComponentName, service: IBinder?) {
            LogUtils.d(TAG, "onServiceConnected")
            // binderDied runs when the bound service's process dies; it calls the logging stub and
            // then starts and binds the target again.
            service?.linkToDeath(object : IBinder.DeathRecipient {
                override fun binderDied() {
                    try {
                        daemon.startService()
                        startBindService()
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
            }, Service.START_STICKY)
        }
    }

    fun startBindService() {
        LogUtils.d(TAG, "startBindService 开始绑定")
        try {
            // Daemon.service is only set by Daemon.init in this process; while it is null, neither
            // a start nor a bind is attempted.
            val service = Daemon.service
            if (service != null) {
                //使用 startService()启动要保障的服务
                try {
                    // Starting the service as well as binding keeps it alive after an unbind; an
                    // IllegalStateException, such as a refused background start, is printed and
                    // the bind still goes ahead.
                    startService(Intent(this, service))
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
                //使用bindService()启动要保障的服务
                bindService(Intent(this, service), serviceConnection, BIND_IMPORTANT)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService(serviceConnection)
        // javaClass is the runtime class, so the restart targets this service itself.
        Daemon.restartService(this, javaClass)
    }

}
