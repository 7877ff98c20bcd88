package com.melderel.factory_band.data.helper.device

internal object SetWeatherHandler : (Boolean, String) -> Unit {
    // The result of setting the weather is ignored
    override fun invoke(success: Boolean, errorId: String) { }
}
