/*
 * Applies a custom W28 watch dial, with or without a photo. setDial28 sets the dial at once when
 * no photo is given. Otherwise it uploads the photo through W28ClockDialHelper, mirrors the upload
 * into the progress and isUpdating flows for observers, and sets the dial only when the upload
 * reports 100. Top and bottom slots arrive as drawable IDs and are mapped by getInfoIndex.
 */
package com.melderel.factory_band.presenter.setting

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.galtenia.watchprosdk.data.W28ClockDialHelper
import com.melderel.com.band.CustomDial
import com.melderel.factory_band.R
import com.melderel.factory_band.data.helper.device.BandDataHelper
import kotlinx.coroutines.flow.MutableStateFlow

class BandW28ClockPhotoDialViewModel : ViewModel() {
    /**
     * Holds the last value the upload callback reported, including negative ones.
     */
    val progress: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Set while a photo upload is running. It is cleared when progress reaches exactly 100 or the upload fails.
     */
    val isUpdating: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun initData() {
        W28ClockDialHelper.getCustomBaseInfo()
    }

    fun setDial(
        owner: LifecycleOwner,
        fileUri: Uri?,
        position: Int,
        top: Int,
        bottom: Int,
        color: Int
    ) {
        setDial28(fileUri, position, top, bottom, color)
    }

    fun setDial28(fileUri: Uri?, position: Int, top: Int, bottom: Int, color: Int) {
        if (fileUri == null) {
            // With no photo, the dial is set at once with the first CustomDial flag true, and
            // isUpdating is left unchanged.
            BandDataHelper.setCustomDial(CustomDial(true, position, getInfoIndex(top), getInfoIndex(bottom), color))
        } else {
            isUpdating.value = true
            // Upload the photo first; the dial is applied once the transfer reaches 100%
            W28ClockDialHelper.setClockDial(1, fileUri) {
                progress.value = it
                // A negative value ends the upload without setting the dial.
                if (it < 0) {
                    isUpdating.value = false
                } else if (it == 100) {
                    isUpdating.value = false
                    BandDataHelper.setCustomDial(
                        CustomDial(false, position, getInfoIndex(top), getInfoIndex(bottom), color)
                    )
                }
            }
        }
    }

    // Maps a dial function icon to the info index used by the device
    private fun getInfoIndex(strRes: Int): Int {
        // For example, the sleep icon gives 6, and any icon not listed gives 7.
        return when (strRes) {
            R.drawable.dial_edit_function_calorie -> 0
            R.drawable.dial_edit_function_hr -> 1
            R.drawable.dial_edit_function_bt_ba -> 2
            R.drawable.dial_edit_function_date_1 -> 3
            R.drawable.dial_edit_function_date_2 -> 4
            R.drawable.dial_edit_function_distance -> 5
            R.drawable.dial_edit_function_sleep -> 6
            else -> 7
        }
    }

}
