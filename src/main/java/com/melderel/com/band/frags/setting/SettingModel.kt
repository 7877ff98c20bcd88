/*
 * Describes one settings entry, the screen it opens and the device models it appears for. Equality
 * is written by hand so that every field takes part in equals.
 */
package com.melderel.com.band.frags.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.melderel.com.common.DeviceModel

data class SettingModel(
    val title: String,
    val icoRes: Int,
    val fragClx: Class<out Fragment>? = null,
    val activityClx: Class<out AppCompatActivity>? = null,
    val showModel: List<DeviceModel.All>,
    var content: String? = null,
    val bundle: Bundle = Bundle.EMPTY,
    val fullScreen: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        other as SettingModel
        if (title != other.title) return false
        if (icoRes != other.icoRes) return false
        if (fragClx != other.fragClx) return false
        if (activityClx != other.activityClx) return false
        if (showModel != other.showModel) return false
        if (content != other.content) return false
        // Bundle does not override equals, so this compares identity: two entries with equal
        // extras in separate Bundle objects differ, while entries sharing the Bundle.EMPTY default
        // match.
        if (bundle != other.bundle) return false
        return fullScreen == other.fullScreen
    }

    // content and bundle are not part of the hash
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + icoRes
        result = 31 * result + (fragClx?.hashCode() ?: 0)
        result = 31 * result + (activityClx?.hashCode() ?: 0)
        // A list hash depends on its elements and their order, so the same models listed in a
        // different order give a different hash.
        result = 31 * result + showModel.hashCode()
        result = 31 * result + fullScreen.hashCode()
        return result
    }
}
