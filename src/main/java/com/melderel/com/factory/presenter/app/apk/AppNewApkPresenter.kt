/*
 * Looks up the newest app package when started, keeps it in model, and downloads its APK on
 * request. Each download state is turned into a view call. The order of calls matters: start()
 * must run and its lookup must succeed before startDownload() does anything, because the download
 * reads the URL and version from model. Lookup results reach the view on the UI thread, while
 * download states come from a flow collected in the fragment's lifecycleScope.
 */
package com.melderel.com.factory.presenter.app.apk

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.melderel.com.common.helper.FileHelper
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.AppHelper
import com.melderel.com.factory.model.api.app.AppPackageRspModel
import com.melderel.com.factory.net.download.DownloadImpl
import com.melderel.com.factory.net.download.DownloadState
import com.melderel.com.factory.net.download.IDownloadBuild
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import kotlinx.coroutines.launch

class AppNewApkPresenter(view: AppNewApkContract.View) :
    BasePresenter<AppNewApkContract.View>(view), AppNewApkContract.Presenter, DataSource.Callback<AppPackageRspModel> {

    /**
     * Stays null until a lookup returns a package, and a later null result clears it again.
     */
    private var model: AppPackageRspModel? = null

    override fun start() {
        super.start()
        AppHelper.getNewAppPackage(this)
    }

    override fun onDataLoaded(t: AppPackageRspModel?) {
        model = t
        // A null package leaves the view untouched, and no error is shown for it.
        if (model != null) {
            ThreadUtils.runOnUiThread {
                getView().newVersionGet(t!!.appVersion)
            }
        }
    }

    override fun startDownload() {
        // With no package loaded this block is skipped and the view gets no callback. The view
        // must be a Fragment, because the cast throws otherwise. Collection stops when that
        // fragment's lifecycle scope is cancelled.
        model?.run {
            (getView() as Fragment).lifecycleScope.launch {
                DownloadImpl.download(appPackageUrl, object : IDownloadBuild() {
                    override fun getContext(): Context = Utils.getApp()
                    // FileHelper chooses the target file from the package version.
                    override fun getDownloadFile(): File = FileHelper.getApkFile(appVersion)
                }).collect {
                    when (it) {
                        is DownloadState.DownloadError -> {
                            // The error's message is shown as a toast before the view is told the
                            // download failed.
                            ToastUtils.showShort(it.t.message)
                            getView().downloadFail()
                        }
                        is DownloadState.DownloadPrecess -> {
                            // Progress is scaled and then cut to an integer, so a process of 0.457
                            // becomes 45.
                            getView().downloadProgress((it.process * 100).toInt())
                        }
                        is DownloadState.DownloadSuccess -> {
                            // The success URI is turned into a File so the view gets a plain
                            // absolute path.
                            getView().downloadSuccess(UriUtils.uri2File(it.uri).absolutePath)
                        }
                    }
                }
            }
        }
    }

    override fun onDataNotAvailable(strRes: Int) {
        ThreadUtils.runOnUiThread { getView().showError(strRes) }
    }
}
