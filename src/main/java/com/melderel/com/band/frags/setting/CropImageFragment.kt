/*
 * Lets the user crop a picture to a fixed aspect ratio, then saves it as a JPEG and hands its file
 * Uri to other screens. initArgs reads the source Uri and the target size from the bundle.
 * initWidget then loads the image into the crop view and wires the buttons, so the arguments must
 * be read first. Confirm crops the image and scales it in saveCroppedImage, posts the Uri on the
 * "CROP_IMAGE" LiveEventBus channel and finishes the activity. Cancel pops the back stack and
 * finishes the activity without posting.
 */
package com.melderel.com.band.frags.setting

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.databinding.FragmentCropImageBinding
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.helper.FileHelper
import com.canhub.cropper.CropImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileOutputStream

class CropImageFragment: Fragment<FragmentCropImageBinding>() {

    val ARG_IMAGE_URI = "image_uri"
    val ARG_OUTPUT_WIDTH = "output_width"
    val ARG_OUTPUT_HEIGHT = "output_height"

    var inputUri: Uri? = null
    var outputWidth: Int? = null
    var outputHeight: Int? = null

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCropImageBinding {
        return FragmentCropImageBinding.inflate(inflater, container, false)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // A missing or unparcelable entry leaves inputUri null, and setupCropView then skips
        // loading any image.
        inputUri = bundle.getParcelable(ARG_IMAGE_URI)
        // getInt falls back to 0, so after this runs both sizes are 0 rather than null when the
        // keys are absent.
        outputWidth = bundle.getInt(ARG_OUTPUT_WIDTH, 0)
        outputHeight = bundle.getInt(ARG_OUTPUT_HEIGHT, 0)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        setupCropView(inputUri, outputWidth, outputHeight)
        setupListeners()
    }

    private fun setupCropView(uri: Uri?, width: Int?, height: Int?) {
        // With a null Uri the crop view is left empty and the stored sizes are not touched.
        uri?.let {
            binding.cropImageView.run {
                setImageUriAsync(uri)
                setFixedAspectRatio(true)
                // The `!!` throws if a size is still null; after initArgs both are non-null Ints.
                setAspectRatio(width!!, height!!)
                scaleType = CropImageView.ScaleType.FIT_CENTER
            }
            outputWidth = width
            outputHeight = height
        }
    }

    private fun setupListeners() {
        binding.btnCancel.setOnClickListener {
            parentFragmentManager.popBackStack()
            activity?.finish()
        }

        binding.btnConfirm.setOnClickListener {
            // If the crop view yields no bitmap, the click does nothing.
            val cropped = binding.cropImageView.getCroppedImage()
            cropped?.let { bitmap ->
                val savedUri = saveCroppedImage(bitmap)
                // The Uri is posted and the screen closed only after a successful save; a failed
                // save leaves the user on this screen.
                savedUri?.let { uri ->
                    LiveEventBus.get("CROP_IMAGE", Uri::class.java).post(uri)
                    activity?.finish()
                }
            }
        }
    }

    private fun saveCroppedImage(bitmap: Bitmap): Uri? {
        return try {
            val outputDir = FileHelper.getImageTmpFile()
            // The 466 fallback applies only to null; a size of 0 from the bundle passes through to
            // createScaledBitmap, which rejects it with an exception that the catch turns into
            // null.
            val width = outputWidth ?: 466
            val height = outputHeight ?: 466
            
            // Scaling is skipped when the crop already matches the target; for example, a 932x932
            // crop with a 466x466 target is scaled down to 466x466.
            val scaledBitmap = if (bitmap.width == width && bitmap.height == height) {
                bitmap
            } else {
                Bitmap.createScaledBitmap(bitmap, width, height, true)
            }
            
            // The name is fixed, so each confirm overwrites the previous output in that location.
            val file = File(outputDir, "bgp_w006.jpg")
            val outputStream = FileOutputStream(file)
            outputStream.use {
                // JPEG quality is 90 out of 100.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                it.flush()
                it.close()
            }
            Uri.fromFile(file)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
