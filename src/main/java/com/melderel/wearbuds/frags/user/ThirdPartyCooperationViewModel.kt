/*
 * Fetches an H5 URL from AppHelper inside viewModelScope and exposes it as Compose state in
 * urlMap, which stays empty until the call completes.
 */
package com.melderel.wearbuds.frags.user

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melderel.com.factory.data.helper.AppHelper
import kotlinx.coroutines.launch

class ThirdPartyCooperationViewModel: ViewModel() {

    var urlMap by mutableStateOf("")

    fun getUrl(type: String) {
        viewModelScope.launch {
            // Only "migu" selects the migu_app key, and every other type falls back to xmly_app.
            urlMap = when (type) {
                "migu" -> AppHelper.getXmlyH5Url("migu_app")
                else -> AppHelper.getXmlyH5Url("xmly_app")
            }
        }
    }
}
