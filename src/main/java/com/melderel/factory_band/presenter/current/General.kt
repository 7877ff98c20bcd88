/*
 * Describes one entry: integer type, title and icon, an optional card and fragment class, and a
 * mutable argument bundle.
 */
package com.melderel.factory_band.presenter.current

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.melderel.factory_band.model.card.CurrentCard

data class General(
    val type: Int,
    val title: Int,
    val icon: Int,
    var data: CurrentCard?,
    val page: Class<out Fragment>?,
    var bundle: Bundle = Bundle()
)
