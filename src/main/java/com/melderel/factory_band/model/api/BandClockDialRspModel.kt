package com.melderel.factory_band.model.api

/**
 * A watch face offered by the server for a model: its number on the watch and its picture.
 */
class BandClockDialRspModel {
    var chartNum: Int = 0
    var chartUrl: String = ""
    var isSelect: Boolean = false
}
