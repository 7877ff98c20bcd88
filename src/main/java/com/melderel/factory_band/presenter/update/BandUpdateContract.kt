/*
 * Declares the view and presenter pair for a band update screen. The presenter checks for new
 * versions, starts or reconnects an update and records versions. It reports back through the View
 * callbacks for version info, a ready package, download success, progress and failure, with stages
 * typed as BandUpdatePresenter.UpdateState.
 */
package com.melderel.factory_band.presenter.update

import com.melderel.com.factory.presenter.BaseContract

interface BandUpdateContract {
    interface View : BaseContract.View<Presenter> {
        // 信息更新
        fun newVersionInfo(
            nowResVersion: String,
            newResVersion: String,
            nowOtaVersion: String,
            newOtaVersion: String,
            updateContent: String,
            needOTAUpdate: Boolean,
            needResUpdate: Boolean
        )

        // 开始下载更新文件包到本地(准备固件包)
        fun updateReady(path: String, deviceName: String, deviceAddress: String)
        fun downloadOTAFileSuccess(path: String)

        // 更新ing
        fun progress(type: BandUpdatePresenter.UpdateState, p: Int)
        /**
         * A failure carries only a message text, while updateState reports a stage change with no
         * progress value.
         */
        fun updateFail(msg: String)
        fun updateState(state: BandUpdatePresenter.UpdateState)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun checkedUpdate()

        //开始下载升级
        fun startUpdate()

        fun saveUpdatedVersion(deviceMac: String, version: String?)

        //重连
        fun reconnect()

        fun noCheckAndUpdateOta(mac: String)
    }
}
