/*
 * Lets the user pick an image, crop it, preview it and then apply it as a dial or delete the dial
 * through the view model. Picking launches a content chooser, and its result opens
 * CropImageFragment with the chosen URI and output size. The cropped URI comes back on the
 * "CROP_IMAGE" event bus key, is stored in myUri and is shown in ivClock. The apply and retry
 * buttons hand myUri to the view model. The view model's updatingState and progress flows then
 * drive the button visibility, the progress bar and toasts.
 */
package com.melderel.com.band.frags.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandW28pClockphotoDialBinding
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.melderel.factory_band.presenter.setting.BandW28PClockPhotoDialViewModel
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

class BandW28PClockPhotoDialFragment :
    Fragment<FragmentBandW28pClockphotoDialBinding>() {

    /**
     * Written by both the picker result and the crop event, and read by setDial, so it always
     * holds the most recently received URI.
     */
    private var myUri by mutableStateOf<Uri?>(null)

    private val viewModel: BandW28PClockPhotoDialViewModel by viewModels()

    @SuppressLint("SetTextI18n")
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandW28pClockphotoDialBinding {
        return FragmentBandW28pClockphotoDialBinding.inflate(inflater, container, false)

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initWidget(root: View) {
        super.initWidget(root)

        // Tied to the fragment's lifecycle, so each Uri posted under this key while the fragment
        // is active replaces myUri and re-enables the buttons through setDialImg.
        LiveEventBus.get("CROP_IMAGE", Uri::class.java).observe(this) {
            myUri = it
            setDialImg()
        }

        // Maps each state value to the visibility of the progress bar and the apply and retry
        // buttons. Values with no branch change nothing.
        lifecycleScope.launch {
            viewModel.updatingState.collect {
                when (it) {
                    // Values 0 and 2 run identical branches: the apply button is shown and
                    // enabled, with the progress bar and retry button hidden.
                    0 -> {
                        binding.progressBar.visibility = View.GONE
                        binding.btnApply.visibility = View.VISIBLE
                        binding.btnFailed.visibility = View.GONE

                        binding.btnApply.isEnabled = true
                        binding.btnDelete.isEnabled = true
                    }

                    1 -> {
                        binding.progressBar.visibility = View.VISIBLE
                        binding.btnApply.visibility = View.GONE
                        binding.btnFailed.visibility = View.GONE
                    }
                    2 -> {
                        binding.progressBar.visibility = View.GONE
                        binding.btnApply.visibility = View.VISIBLE
                        binding.btnFailed.visibility = View.GONE

                        binding.btnApply.isEnabled = true
                        binding.btnDelete.isEnabled = true
                    }

                    // Value 3 swaps the apply button for the retry button, which also calls
                    // setDial.
                    3 -> {
                        binding.progressBar.visibility = View.GONE
                        binding.btnApply.visibility = View.GONE
                        binding.btnFailed.visibility = View.VISIBLE

                        binding.btnFailed.isEnabled = true
                        binding.btnDelete.isEnabled = true
                    }

                    // Values 4 and 5 only show a toast and re-enable delete, leaving the
                    // visibility set by earlier states untouched.
                    4 -> {

                        ToastUtils.showShort(R.string.Deleted_successfully)
                        binding.btnDelete.isEnabled = true
                    }

                    5 -> {
                        ToastUtils.showShort(R.string.Deleted_failed)
                        binding.btnDelete.isEnabled = true
                    }

                    // Like 3, this shows the retry button, but it also shows a toast and does not
                    // touch the delete button's enabled state.
                    6 -> {
                        ToastUtils.showShort(R.string.watch_Not_space)
                        binding.progressBar.visibility = View.GONE
                        binding.btnApply.visibility = View.GONE
                        binding.btnFailed.visibility = View.VISIBLE

                        binding.btnFailed.isEnabled = true
                    }
                }
            }
        }

        // Each emitted value is written directly as the progress bar's progress.
        lifecycleScope.launch {
            viewModel.progress.collect {
                binding.progressBar.progress = it
            }
        }
    }


    override fun initClick() {
        super.initClick()
        // Apply and retry share setDial, so a retry resends whatever URI myUri holds at that
        // moment.
        binding.btnSelectImg.setOnClickListener(this::getPhoto)
        binding.btnApply.setOnClickListener(this::setDial)
        binding.btnFailed.setOnClickListener(this::setDial)
        binding.btnDelete.setOnClickListener(this::deleteDial)
    }


    private fun deleteDial(view: View) {
        setBtnEnable()
        viewModel.deleteDial(requireActivity())
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
    }


    private fun setDialImg() {
        binding.btnSelectImg.isEnabled = true
        binding.btnApply.isEnabled = true
        binding.btnDelete.isEnabled = true
        binding.ivClock.setImageURI(myUri)
    }


    private fun setDial(view: View) {
        // Requires a non-null URI with a non-empty path. Otherwise only a toast is shown and the
        // view model is not called.
        if (myUri != null && myUri?.path?.isNotEmpty() == true) {
            setBtnEnable()
            viewModel.setDial(requireActivity(), myUri)
        } else {
            ToastUtils.showShort(R.string.Please_select_picture)
        }
    }

    /**
     * Registered in a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires.
     */
    private val getPhotoPreviewLauncher =
        registerForActivityResult<
                Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                // The uncropped URI is kept here until a cropped one arrives on the event bus.
                myUri = intent?.data
                val bundle = Bundle()
                bundle.putParcelable("image_uri", intent?.data)
                // Sent to the crop screen as a 466 by 466 output size.
                bundle.putInt("output_width", 466)
                bundle.putInt("output_height", 466)
                BaseActivity.show(context, CropImageFragment::class.java, bundle, false);
            }
        }

    private fun getPhoto(view: View) {
        setBtnEnable()
        val getAlbum = Intent(Intent.ACTION_GET_CONTENT)
        getAlbum.type = "image/*"
        getPhotoPreviewLauncher.launch(getAlbum)

    }


    private fun setBtnEnable() {
    }


}
