/*
 * Contract for the app update flow: the view learns the newest version, then receives integer
 * download progress, the saved file path or a failure.
 */
package com.melderel.com.factory.presenter.app.apk

import com.melderel.com.factory.presenter.BaseContract

interface AppNewApkContract {

    interface Presenter : BaseContract.Presenter<View> {
        /*
        开始下载
         */
        fun startDownload()
    }

    interface View : BaseContract.View<Presenter> {
        /*
        获取App最新版本
         */
        fun newVersionGet(version: String)

        /*
        下载进度
         */
        fun downloadProgress(progress: Int)

        fun downloadSuccess(path: String)

        fun downloadFail()
    }
}
