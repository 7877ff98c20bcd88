/*
 * Keeps a context and the guarded service class in process-wide state, and uses them to start the
 * service, stop it, or schedule its restart. init must run first, because startService and
 * stopService do nothing until both fields are set. Starting enables the service component and
 * stopping disables it, so the two calls switch both the run state and the component state.
 * restartService takes its own arguments and sets a one-shot alarm instead of starting the service
 * directly.
 */
package com.melderel.daemon.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import com.blankj.utilcode.util.ServiceUtils

object Daemon {
    /**
     * This lives in a static object, so the context passed to init stays referenced for the whole
     * process.
     */
    var context: Context? = null
    var service: Class<*>? = null
    fun init(context: Context, service: Class<*>) {
        Daemon.context = context
        Daemon.service = service
        startService()
    }

    fun startService() {
        if (context == null || service == null) return
        // Skips everything when the service is already running, so repeated calls do not re-enable
        // or restart it.
        if (!ServiceUtils.isServiceRunning(service as Class<*>)) {
            val packageManager = context!!.packageManager
            val packageName = context!!.packageName
            // DONT_KILL_APP keeps this process alive while the component state changes. Enabled
            // before the start, since stopService leaves it disabled.
            packageManager.setComponentEnabledSetting(ComponentName(packageName, service!!.name),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            try {
                // A refused start is only logged.
                context!!.startService(Intent(context, service))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun stopService() {
        if (context == null || service == null) return
        // When the service is not running, the component is left enabled.
        if (ServiceUtils.isServiceRunning(service as Class<*>)) {
            try {
                context!!.stopService(Intent(context, service))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Disabled so a restart scheduled from onDestroy cannot bring it back; startService enables it again.
            context!!.packageManager.setComponentEnabledSetting(ComponentName(context!!.packageName, service!!.name),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        }
    }


    fun restartService(context: Context, service: Class<*>) {
        val intent = Intent(context, service)
        intent.setPackage(context.packageName)
        // AlarmManager replaces any alarm already set with an equal pending intent, so repeated
        // calls keep only one pending restart.
        val pendingIntent = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_ONE_SHOT)
        // ELAPSED_REALTIME does not wake the device, so the start fires 5000 ms later or at the
        // next wake; if no AlarmManager is returned, nothing is scheduled.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5000, pendingIntent)
    }

}
