package com.melderel.com.factory.model.api.account

/**
 * The Ximalaya token the server refreshes (smart-user/oauth2/xmly/token/refresh), in the
 * platform's field names.
 */
data class XmTokenModel(
    val access_token: String? = null,
    val refresh_token: String? = null,
    val device_id: String? = null,
)
