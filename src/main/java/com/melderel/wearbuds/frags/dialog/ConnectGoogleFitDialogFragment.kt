/*
 * Dialog that asks for Google Fit permission. The connect button checks the permission through
 * GoogleFitHelper and, if it is missing, launches the request with a fixed request code; if it is
 * already granted, it just shows a toast. onActivityResult shows a success toast and dismisses
 * only when that code returns with an OK result. The skip button simply dismisses.
 */
package com.melderel.wearbuds.frags.dialog

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import com.melderel.com.common.app.DialogFragment
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.helper.GoogleFitHelper
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentConnectGoogleFitDialogBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class ConnectGoogleFitDialogFragment : DialogFragment<FragmentConnectGoogleFitDialogBinding>() {
    /**
     * This value only has to match between the request launch and onActivityResult; results
     * carrying any other code are ignored here.
     */
    private val GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 324
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentConnectGoogleFitDialogBinding {
        return FragmentConnectGoogleFitDialogBinding.inflate(inflater, container, false)
    }

    override fun initClick() {
        binding.btConnect.setOnClickListener {
            // context is null while the fragment is detached, so the check falls back to
            // Factory.app().
            if (!GoogleFitHelper.isHasGoogleFitPermission(context ?: Factory.app())) {
                GoogleFitHelper.getGoogleFitPermission(
                    this,
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE
                )
            } else {
                ToastUtils.showShort("权限获取成功")
            }
        }
        binding.btSkip.setOnClickListener {
            dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; a cancelled or failed request leaves the dialog open.
        if (resultCode == -1 && requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
            ToastUtils.showShort(StringUtils.getString(R.string.successfully_connected))
            dismiss()
        }
    }
}
