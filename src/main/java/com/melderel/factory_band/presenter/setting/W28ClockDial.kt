/*
 * Value holder for one watch dial: its file and preview locations, a local flag, an id, an
 * optional preview resource, and a mutable name.
 */
package com.melderel.factory_band.presenter.setting

data class W28ClockDial(val fileUrl: String, val previewUrl: String, val isLocal: Boolean = false, val id: Int = 0,
                        val previewId: Int? = null,
                        var watchName: String? = null
)
