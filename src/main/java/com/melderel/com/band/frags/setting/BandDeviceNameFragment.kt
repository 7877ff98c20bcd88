/*
 * Lets the user rename the band. The edit field is prefilled with the app's current device name. A
 * tap on the action bar's right icon checks the text and passes it to the presenter. The presenter
 * reports a successful save through updateSuccess, which only shows a toast.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandDeviceNameBinding
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.factory.Factory
import com.melderel.factory_band.presenter.setting.BandDeviceNameContract
import com.melderel.factory_band.presenter.setting.BandDeviceNamePresenter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class BandDeviceNameFragment:PresenterFragment<FragmentBandDeviceNameBinding,BandDeviceNameContract.Presenter>(),BandDeviceNameContract.View {
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?)  = FragmentBandDeviceNameBinding.inflate(inflater, container, false)

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.edtName.setText(Factory.app().currentDeviceName)
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            it.onRightClicked {
                // The isBlank test also catches empty text, so both "" and whitespace-only input
                // such as "   " are rejected before the length check.
                if (binding.edtName.getText()!!.isEmpty() || binding.edtName.getText()!!.isBlank()) {
                    ToastUtils.showShort(StringUtils.getString(R.string.content_cannot_be_empty))
                    return@onRightClicked
                }
                // Device names are limited to 30 characters
                if (binding.edtName.getText()!!.length > 30){
                    ToastUtils.showShort(R.string.too_long)
                    return@onRightClicked
                }
                // The text is sent as typed, without trimming, so " Band " keeps its spaces. The
                // length limit counts those spaces too.
                presenter?.updateDeviceName(binding.edtName.getText().toString())
            }
        }
    }

    override fun initPresenter(): BandDeviceNameContract.Presenter {
        return BandDeviceNamePresenter(this)
    }

    /**
     * Only a toast is shown; the field keeps the saved text and the screen stays open.
     */
    override fun updateSuccess() {
        ToastUtils.showShort(R.string.successfully_saved)
    }

}
