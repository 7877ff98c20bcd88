package com.melderel.factory_band.presenter.setting

//表盘
data class W28PWatchClockDial(
        val fileUrl: String,
        val previewUrl: String,
        val isLocal: Boolean = false,
        val id: String? = null,
        val previewId: Int? = null,
        var watchName: String? = null

)
