/*
 * Mutable snapshot of eight integer activity readings, all zero by default, compared by value.
 */
package com.melderel.zhifei.entities

data class CurrentDataInfo(
    var type: Int = 0,
    var step: Int = 0,
    var calories: Int = 0,
    var distance: Int = 0,
    var time: Int = 0,
    var floor: Int = 0,
    var sleep: Int = 0,
    var heart: Int = 0)
