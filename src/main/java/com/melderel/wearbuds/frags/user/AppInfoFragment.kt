/*
 * Shows the installed version and offers an update. The presenter, started in onFirstInit, reports
 * the latest version through newVersionGet, which stores it and reveals the update layout only
 * when it is strictly newer. The download button installs a cached APK for that version if one
 * parses, otherwise it opens an app store chosen by Common.server. Download callbacks rewrite the
 * button text and clear isDownload, and onBackPressed reads isDownload to decide whether to ask
 * before leaving.
 */
package com.melderel.wearbuds.frags.user

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.helper.FileHelper
import com.melderel.com.factory.presenter.app.apk.AppNewApkContract
import com.melderel.com.factory.presenter.app.apk.AppNewApkPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentAppInfoBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * 关于应用
 */
class AppInfoFragment : PresenterFragment<FragmentAppInfoBinding, AppNewApkContract.Presenter>(), AppNewApkContract.View {

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentAppInfoBinding {
        // Passing false keeps the root from being attached to container here.
        return FragmentAppInfoBinding.inflate(inflater, container, false);
    }

    override fun onFirstInit() {
        super.onFirstInit();
        //初始化presenter。要开始presenter了啊
        presenter?.start();
        binding.tvAboutVersion.text = AppUtils.getAppVersionName();
    }

    override fun initClick() {
        super.initClick();
        // The left icon goes through onBackPressed, so the leave-during-download prompt applies to
        // it too.
        binding.actionBar.setOnActionBarIconClickListener { builder ->
            builder.onLeftClicked {
                onBackPressed()
                isDownload
            }
        }
        binding.btStartDownload.setOnClickListener {
            // Null until newVersionGet has run, in which case the stores are opened instead.
            val apkFile = newVersion?.let { FileHelper.getApkFile(it) }
            // getApkInfo returning non-null means the cached file parses as an APK, so it is
            // installed instead of opening a store.
            if (apkFile != null && AppUtils.getApkInfo(apkFile) != null) {
                AppUtils.installApp(apkFile)
                return@setOnClickListener
            }
            // On the CHINA server the brand's own store is tried first and the web page is the
            // fallback; everywhere else Google Play is used.
            if (Common.server == Server.CHINA) {
                if (!openAppMarketForUpdate()) {
                    openYingYongBaoForUpdate()
                }
            } else {
                openGooglePlayForUpdate()
            }
        }
    }

    /**
     * Returns whether the store opened: ActivityUtils' result, or false if starting the activity
     * threw.
     */
    private fun openAppMarketForUpdate(): Boolean {
        val marketHost = resolveMarketPackage()
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melderel.wearbuds")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            marketHost?.let { setPackage(it) }
        }
        return try {
            ActivityUtils.startActivity(marketIntent)
        } catch (_: Exception) {
            false
        }
    }

    private fun openYingYongBaoForUpdate() {
        val yybIntent = Intent(Intent.ACTION_VIEW, "https://a.app.qq.com/o/simple.jsp?pkgname=com.melderel.wearbuds".toUri()).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ActivityUtils.startActivity(yybIntent)
    }

    private fun openGooglePlayForUpdate() {
        // Pinned to the Play Store package; if that throws, the web listing is opened instead.
        val googlePlayIntent = Intent(Intent.ACTION_VIEW, "market://details?id=com.melderel.wearbuds".toUri()).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            `package` = "com.android.vending"
        }
        try {
            ActivityUtils.startActivity(googlePlayIntent)
        } catch (_: Exception) {
            ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.melderel.wearbuds".toUri()).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    private fun resolveMarketPackage(): String? {
        // A null brand yields null, leaving the market intent unpinned.
        val brand = Build.BRAND?.lowercase() ?: return null
        // Substring checks run in order, so a brand string that contains two listed names takes
        // the earlier branch.
        return when {
            brand.contains("xiaomi") || brand.contains("redmi") -> "com.xiaomi.market"
            brand.contains("huawei") || brand.contains("honor") -> "com.huawei.appmarket"
            brand.contains("oppo") -> "com.oppo.market"
            brand.contains("oneplus") || brand.contains("oplus") -> "com.oplus.appmarket"
            brand.contains("vivo") -> "com.bbk.appstore"
            brand.contains("samsung") -> "com.sec.android.app.samsungapps"
            brand.contains("meizu") -> "com.meizu.mstore"
            else -> null
        }
    }

    /**
     * 控制下载状态
     */
    var isDownload = false

    /**
     * Kept even when not newer, because the download button uses it to find the cached APK.
     */
    private var newVersion: String? = null

    override fun initPresenter(): AppNewApkContract.Presenter {
        // The presenter gets this fragment as its view for the version and download callbacks.
        return AppNewApkPresenter(this);
    }

    override fun newVersionGet(version: String) {
        newVersion = version
        // The layout appears only when the server version is strictly greater; equal or older
        // leaves it hidden.
        if (compareVersions(version, AppUtils.getAppVersionName()) > 0) {
            binding.layNewVersion.visibility = View.VISIBLE
            binding.tvNewVersion.text = String.format(StringUtils.getString(R.string.new_version_detected), version)
            // A valid cached APK for this version switches the button to its install label at
            // once.
            if (AppUtils.getApkInfo(FileHelper.getApkFile(version)) != null) {
                binding.btStartDownload.text = StringUtils.getString(R.string.download_successfully_click_install)
            }
        }
    }

    /**
     * Compares numeric segments left to right, treating missing ones as 0: "1.2" vs "1.2.0" gives
     * 0, "1.10" vs "1.9" gives a positive result because 10 > 9.
     */
    private fun compareVersions(a: String, b: String): Int {
        val pa = versionParts(a)
        val pb = versionParts(b)
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val diff = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    /**
     * Drops all leading v/V, then keeps each segment's leading digits; "v2.3b" gives [2, 3], and
     * segments with no digits or too large for Int become 0.
     */
    private fun versionParts(version: String): List<Int> =
        version.trimStart('v', 'V').split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }

    override fun downloadProgress(progress: Int) {
        // The presenter's progress value is appended as a percentage to the download label.
        binding.btStartDownload.text = "${StringUtils.getString(R.string.download_ota)} $progress%"
    }

    override fun downloadSuccess(path: String) {
        LogUtils.d("apk下载完成：$path")
        binding.btStartDownload.isEnabled = true
        binding.btStartDownload.text = StringUtils.getString(R.string.download_successfully_click_install)
        // Clearing the flag lets back presses leave without the confirmation dialog.
        isDownload = false
    }

    override fun downloadFail() {
        binding.btStartDownload.isEnabled = true
        ToastUtils.showShort(R.string.rsp_error_10031)
        // Re-enables the button so the user can retry, and clears the flag as on success.
        isDownload = false
    }

    override fun onBackPressed(): Boolean {
        // While downloading, back is consumed and a dialog asks first; choosing exit finishes the
        // whole activity, not just this fragment.
        return if (isDownload) {
            TipsDialogFragment()
                .setTitle(StringUtils.getString(R.string.whether_to_stop_downloading))
                .setContent(StringUtils.getString(R.string.if_you_exit_this_page_download_will_stop))
                .setOnCancelClick(StringUtils.getString(R.string.exit)) {
                    requireActivity().finish()
                }.setOnEnterClick(StringUtils.getString(R.string.continue_str)) {

                }
                .show(childFragmentManager, "Tag")
            true
        } else {
            // Not downloading, so the base class decides what back does.
            super.onBackPressed()
        }
    }

}
