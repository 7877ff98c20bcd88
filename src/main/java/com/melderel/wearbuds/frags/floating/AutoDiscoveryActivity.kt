package com.melderel.wearbuds.frags.floating

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.melderel.com.common.app.ComposeActivity
import com.melderel.com.factory.Factory
import com.melderel.wearbuds.R
import com.blankj.utilcode.util.ToastUtils

class AutoDiscoveryActivity : ComposeActivity() {

    companion object {
        fun start(context: Context){
            context.startActivity(
                Intent(context, AutoDiscoveryActivity::class.java)
            )
        }
    }

    private val viewModel by viewModels<AutoDiscoveryViewModel>()

    private var check by mutableStateOf(false)

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so the switch reflects the stored setting after returning from
        // another screen.
        check = viewModel.getOrSetShowFloatingWindow()
    }

    @Composable
    override fun InitView() {
        // The switch only edits local state; nothing is persisted until save is pressed.
        Content(
            onSaveClick = {
                val ret = viewModel.getOrSetShowFloatingWindow(check)
                ToastUtils.showShort(R.string.successfully_saved)
                if (ret){
                    // Starts the headset service only when the saved value is true; saving false
                    // does not stop it here.
                    Factory.startHeadsetService(this)
                }
            },
            check = check,
            checkChange = {
                check = it
            }
        )
    }
}
