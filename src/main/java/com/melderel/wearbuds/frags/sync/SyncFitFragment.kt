/*
 * Lets the user sync with Google Fit through GoogleFitSyncPresenter, which reports back through
 * the contract's syncing, syncSuccess and showError callbacks. initData first checks for Play
 * Services. Without them, the Google Fit row is disabled and a notice is shown. With them, the
 * presenter's checkPermission decides whether the sync button or the connect-state text is
 * visible. A WaitingDialog, created in initWidget, is shown while syncing and dismissed on either
 * result. Tapping the row opens ConnectGoogleFitFragment.
 */
package com.melderel.wearbuds.frags.sync

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.com.factory.presenter.app.google_fit.GoogleFitSyncContract
import com.melderel.com.factory.presenter.app.google_fit.GoogleFitSyncPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentSyncFitBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class SyncFitFragment :
    PresenterFragment<FragmentSyncFitBinding, GoogleFitSyncContract.Presenter>(),
    GoogleFitSyncContract.View {

    /**
     * Nullable because it is only built in initWidget. A callback that arrives before then just
     * skips the dialog through the safe calls.
     */
    private var waitingDialog: WaitingDialog? = null

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSyncFitBinding {
        return FragmentSyncFitBinding.inflate(inflater, container, false)
    }

    override fun initPresenter(): GoogleFitSyncContract.Presenter {
        return GoogleFitSyncPresenter(this, requireActivity())
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        waitingDialog = WaitingDialog(context)
    }

    override fun initClick() {
        binding.layGoogleFit.setOnClickListener {
            BaseActivity.show(context, ConnectGoogleFitFragment::class.java)
        }

        binding.btSync.setOnClickListener {
            // If no presenter exists, the tap does nothing.
            presenter?.startSync()
        }
    }

    override fun initData() {
        super.initData()
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(requireContext()) != ConnectionResult.SUCCESS
        ) {
            //没有安装谷歌服务
            binding.layGoogleFit.isEnabled = false
            binding.tvConnectState.text =
                StringUtils.getString(R.string.sorry_this_phone_does_not_support_google_play)
        } else {
            // `.also` binds before `!`, so `it` is the raw permission result. If permission is
            // true, btSync is shown and tvConnectState is hidden. If it is false, or the presenter
            // is null, btSync is hidden and the state text is shown.
            binding.tvConnectState.isVisible = !(presenter?.checkPermission() == true).also {
                binding.btSync.isVisible = it
            }
        }
    }

    override fun syncing() {
        waitingDialog?.show()
    }


    override fun syncSuccess() {
        ToastUtils.showShort(StringUtils.getString(R.string.success))
        waitingDialog?.dismiss()
    }

    override fun showError(message: String) {
        ToastUtils.showShort(message)
        waitingDialog?.dismiss()
    }
}
