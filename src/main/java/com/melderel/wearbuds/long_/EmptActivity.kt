/*
 * Launches an activity that sets no content of its own and forwards each of its lifecycle
 * callbacks to a MyLifecycle object passed in through the starting Intent. startEmptActivity
 * serializes that object into an extra, and onCreate reads it back before any other callback can
 * use it. Every later callback calls the matching hook after the superclass call. While the
 * activity is alive it also watches the Bluetooth connection state and, once it reads CONNECTED,
 * opens the update screen and finishes itself.
 */
package com.melderel.wearbuds.long_

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.melderel.com.band.frags.setting.BandW20LUpdateFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import java.io.Serializable
import kotlinx.coroutines.launch

class EmptActivity : AppCompatActivity(){

    /**
     * Assigned in onCreate, which runs before every other lifecycle override that reads it.
     */
    private lateinit var mLifecycle: MyLifecycle

    /**
     * Every hook is a no-op by default, so a subclass overrides only the ones it needs; subclasses
     * must stay serializable because the object travels in an Intent extra.
     */
    open class MyLifecycle: Serializable {
        open fun onCreate(activity: EmptActivity) {}
        open fun onStart(activity: EmptActivity) {}
        open fun onResume(activity: EmptActivity) {}
        open fun onPause(activity: EmptActivity) {}
        open fun onStop(activity: EmptActivity) {}
        open fun onDestroy(activity: EmptActivity) {}
    }

    companion object {
        fun startEmptActivity(context: Context, lifecycle: MyLifecycle) {
            val intent = Intent(context, EmptActivity::class.java)
            // Needed so this can be started from a Context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // The cast picks the Serializable overload of putExtra under the key onCreate reads.
            intent.putExtra("LIFECYCLE_EXTRA", lifecycle as Serializable)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLifecycle = (intent.getSerializableExtra("LIFECYCLE_EXTRA") ?: lifecycle) as MyLifecycle
        mLifecycle.onCreate(this)
        // Opens the OTA update screen once the device reports a connection
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
            Factory.bluetoothManager.connectState.collect { state ->
                if (state == BleState.CONNECTED) {
                    val activity = this@EmptActivity
                    runOnUiThread {
                        val data = Bundle()
                        data.putBoolean("isOtaMode",true)
                        data.putString("mac","02:00:00:00:00:01")
                        // Passes OTA mode and a fixed mac string to the update fragment, then
                        // finishes this activity.
                        BaseActivity.show(activity, BandW20LUpdateFragment::class.java, data, false)
                        activity.finish()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mLifecycle.onStart(this)
    }

    override fun onResume() {
        super.onResume()
        mLifecycle.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        mLifecycle.onPause(this)
    }

    override fun onStop() {
        super.onStop()
        mLifecycle.onStop(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mLifecycle.onDestroy(this)
    }
}
