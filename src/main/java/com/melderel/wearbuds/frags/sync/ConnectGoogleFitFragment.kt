/*
 * Shows a connect button only while GoogleFitHelper reports no Google Fit permission, and on tap
 * opens GoogleInfoDialogFragment with isGoogleLogin(false). When the dialog reports success, the
 * button's visibility is worked out again from the permission state, and a failure message is
 * shown as a toast. Where the fragment has no context, the permission check uses Factory.app().
 */
package com.melderel.wearbuds.frags.sync

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.melderel.com.common.app.Fragment
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.helper.GoogleFitHelper
import com.melderel.wearbuds.databinding.FragmentConnectGoogleFitBinding
import com.melderel.wearbuds.frags.dialog.GoogleInfoDialogFragment
import com.blankj.utilcode.util.ToastUtils

class ConnectGoogleFitFragment() : Fragment<FragmentConnectGoogleFitBinding>() {

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentConnectGoogleFitBinding {
        return FragmentConnectGoogleFitBinding.inflate(inflater, container, false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // The same expression runs again in the success callback, so the button disappears once
        // permission has been granted.
        binding.btConnect.isVisible = !GoogleFitHelper.isHasGoogleFitPermission(
            context ?: Factory.app()
        )
    }

    override fun initClick() {
        binding.btConnect.setOnClickListener {
            requestPermission()
        }
    }

    private fun requestPermission(){
        val tag = "Tag"
        GoogleInfoDialogFragment().isGoogleLogin(false)
            .setResultListener {
                onSuccess {
                    binding.btConnect.isVisible = !GoogleFitHelper.isHasGoogleFitPermission(
                        context ?: Factory.app()
                    )
                }
                onFail {
                    ToastUtils.showShort(it)
                }
            }
            .show(childFragmentManager,tag)
    }


}
