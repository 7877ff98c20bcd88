/*
 * Holds one summary card's type, title and icon resources, text value, unit, time, and tap target.
 */
package com.melderel.com.band.frags.main

import android.os.Bundle
import androidx.fragment.app.Fragment

data class General(
    val type: Int,
    val title: Int,
    val icon: Int,
    var value: String,
    var Unit: String,
    var time: String,
    val page: Class<out Fragment>?,
    var bundle: Bundle?,
)
