/*
 * Relays each received photo state integer to listeners of the TAKE_PHOTO event.
 */
package com.melderel.factory_band.data.helper.device

import com.jeremyliao.liveeventbus.LiveEventBus

internal val BandDataHelperTakePhotoStateGet = { photoState: Int ->
    LiveEventBus.get("TAKE_PHOTO", Int::class.java).post(photoState)
}
