package com.melderel.com.band.frags.setting

import android.os.Bundle
import com.melderel.com.common.app.Activity
import com.melderel.com.common.databinding.ActivityBaseBinding
import com.melderel.factory_band.data.helper.device.BandDataHelper

/**
 * Camera of the remote shutter: hosts CameraFragment full screen. Opened from the watch (extra
 * isTakePhotoByDevice, the watch is already in camera mode) or from the settings page, which
 * first puts the watch in camera mode; leaving the page takes the watch out of it.
 */
class CameraActivity : Activity<ActivityBaseBinding>() {

    override fun getContentLayout() = ActivityBaseBinding.inflate(layoutInflater)

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        if (savedInstanceState == null) {
            if (!intent.getBooleanExtra("isTakePhotoByDevice", false)) {
                BandDataHelper.takePhoto(1)
            }
            supportFragmentManager.beginTransaction()
                .replace(binding.layContainer.id, CameraFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) BandDataHelper.takePhoto(0)
    }
}
