/*
 * Holds one main-screen card's type, resources, numeric value, and the fragment and arguments
 * opened on tap.
 */
package com.melderel.com.band.frags.main

import android.os.Bundle
import androidx.fragment.app.Fragment

data class TopGeneral(
    val type: Int,
    val title: Int,
    val icon: Int,
    var value: Int,
    val page: Class<out Fragment>?,
    var bundle: Bundle = Bundle(),
)
