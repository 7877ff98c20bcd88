/*
 * Shows a connect button for a band that is not connected, and reconnects to the address held by
 * Factory.app(). A connection attempt starts once in initData and again on each accepted tap. The
 * button's own text serves as the connection state, because taps only act while it reads the
 * connect or failure string. initBus collects the Bluetooth manager's connectState flow and
 * rewrites that text on disconnect or failure, while connectDevice also schedules a failure text
 * after 30 seconds.
 */
package com.melderel.com.band.frags.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.melderel.com.band.databinding.FragmentTrainTopDisconnectBinding
import com.melderel.com.common.app.Fragment
import com.melderel.com.factory.Factory
import com.melderel.com.factory.R
import com.melderel.com.factory.model.BleState
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import kotlinx.coroutines.launch

class BandTrainDisconnectFragment :
    Fragment<FragmentTrainTopDisconnectBinding>() {

    var type = 2

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTrainTopDisconnectBinding {
        return FragmentTrainTopDisconnectBinding.inflate(inflater, container, false)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // A missing "type" entry keeps the default of 2.
        type = bundle.getInt("type", 2)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        initBus()
    }

    override fun initClick() {
        super.initClick()
        binding.btuConnect.setOnClickListener {
            // While the button shows the connecting text, taps do nothing, so a pending attempt is
            // not started a second time.
            if (binding.btuConnect.text == StringUtils.getString(R.string.connect) || binding.btuConnect.text == StringUtils.getString(
                    R.string.failure
                )
            ) {
                // With Bluetooth off, no connect call is made and only a toast is shown.
                if (!Factory.bluetoothManager.isBluetoothEnabled()) {
                    ToastUtils.showShort(R.string.bluetooth_is_not_open)
                } else {
                    connectDevice()
                }
            }
        }
    }

    private fun initBus() {
        // Collection runs in the fragment's lifecycleScope, so it stops when that lifecycle is
        // destroyed.
        lifecycleScope.launch {
            Factory.bluetoothManager.connectState.collect(){
                when(it){
                    // DISCONNECTED shows the connecting text, which keeps taps locked out, and
                    // only CONNECT_FAIL unlocks them again.
                    BleState.DISCONNECTED -> binding.btuConnect.text =
                        StringUtils.getString(R.string.connecting)
                    BleState.CONNECT_FAIL -> binding.btuConnect.text = StringUtils.getString(R.string.failure)
                    else -> {}
                }
            }
        }

    }

    override fun initData() {
        super.initData()
        // Connects as soon as data is initialised, without waiting for a tap.
        connectDevice()
    }

    private fun connectDevice() {
        Factory.bluetoothManager.connect(Factory.app().address)
        binding.btuConnect.text = StringUtils.getString(R.string.connecting)
        // Show failure if still not connected after 30 seconds
        ViewUtils.runOnUiThreadDelayed({
            binding.btuConnect.text =
                StringUtils.getString(R.string.failure)
        }, 30000)
    }

}
