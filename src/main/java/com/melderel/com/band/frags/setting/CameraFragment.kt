/*
 * Shows a CameraX preview and saves photos through MediaStore. The camera starts only after the
 * CAMERA permission is granted; a denial finishes the hosting activity. The controller stays null
 * until then, so the shutter, lens switch, flash and bus-driven captures all do nothing before the
 * grant. Button clicks and TAKE_PHOTO bus events both reach the same takePhoto path.
 */
package com.melderel.com.band.frags.setting

import android.Manifest
import android.content.ContentValues
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentCameraBinding
import com.melderel.com.common.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * CameraX preview with shutter, lens switch and flash. The watch drives it over the TAKE_PHOTO
 * bus: 2 takes a photo, 0 closes the camera. Photos go to the phone's gallery.
 */
class CameraFragment : Fragment<FragmentCameraBinding>() {

    /**
     * Null until startCamera runs after the permission grant. Every use checks for null first.
     */
    private var controller: LifecycleCameraController? = null

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCameraBinding.inflate(inflater, container, false)

    override fun initWidget(root: View) {
        super.initWidget(root)
        PermissionUtils.permission(Manifest.permission.CAMERA).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() = startCamera()
            override fun onDenied() {
                requireActivity().finish()
            }
        }).request()
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        // Values other than 2 and 0 are ignored.
        LiveEventBus.get("TAKE_PHOTO", Int::class.java).observe(viewLifecycleOwner) {
            when (it) {
                2 -> takePhoto()
                0 -> requireActivity().finish()
            }
        }
    }

    private fun startCamera() {
        // Binding to the view's lifecycle lets CameraX open and close the camera along with the
        // view. Setting the controller on viewFinder connects the preview.
        controller = LifecycleCameraController(requireContext()).also {
            it.bindToLifecycle(viewLifecycleOwner)
            binding.viewFinder.controller = it
        }
    }

    override fun initClick() {
        super.initClick()
        binding.btTakePhoto.setOnClickListener { takePhoto() }
        binding.cameraSwitchButton.setOnClickListener {
            controller?.let {
                // Any selector other than the default back camera switches to the back camera.
                it.cameraSelector = if (it.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA)
                    CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            }
        }
        binding.btFlash.setOnClickListener {
            controller?.let {
                // on is true whenever the current mode is not ON, so OFF or AUTO goes to ON and ON
                // goes to OFF. The icon follows the same flag.
                val on = it.imageCaptureFlashMode != ImageCapture.FLASH_MODE_ON
                it.imageCaptureFlashMode = if (on) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
                binding.btFlash.setImageResource(if (on) R.drawable.ic_switcher_on else R.drawable.ic_switcher_off)
            }
        }
    }

    private fun takePhoto() {
        // Returns silently if the camera has not started.
        val controller = controller ?: return
        // Millisecond precision keeps the names of shots taken within the same second apart.
        val name = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_$name.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        // The image is inserted into the shared external images collection under the display name
        // and JPEG type set above.
        val options = ImageCapture.OutputFileOptions.Builder(
            requireContext().contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        ).build()
        // a short white flash over the preview shows that the shutter fired
        binding.viewAnimation.alpha = 1f
        // The overlay fades out over 300 ms while the capture runs.
        binding.viewAnimation.animate().alpha(0f).setDuration(300).start()
        // Callbacks run on the main executor, so the toast in onError is shown from the main
        // thread.
        controller.takePicture(options, ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // On success, the saved URI is only logged; nothing is shown to the user.
                    LogUtils.d("CameraFragment", "saved ${output.savedUri}")
                }

                override fun onError(exception: ImageCaptureException) {
                    // A failed capture is logged and its message is shown as a toast.
                    LogUtils.e("CameraFragment", exception.message)
                    ToastUtils.showShort(exception.message)
                }
            })
    }
}
