/*
 * Holds one user account's profile, settings and counters as an immutable value, with equals,
 * hashCode, copy and toString generated from its properties.
 */
package com.galtenia.account.data.model

/**
 * Every property has a default, so the class can be built with no arguments and unset values
 * become empty strings, zeros or false; phoneNumber is the only nullable property, and
 * thirdPartyAccount defaults to a new ThirdPartyAccount().
 */
data class AccountInfoRspModel(
    val acceptNewmailPush: Boolean = false,
    val birthday: String = "",
    val country: String = "",
    val deviceWeightUnit: Int = 0,
    val distanceUnit: Int = 0,
    val firstName: String = "",
    val gender: Int = 0,
    val hasEmail: Boolean = false,
    val height: Double = 0.0,
    val heightUnit: String = "",
    val lastName: String = "",
    val latelyLoginTime: String = "",
    val loginCount: Int = 0,
    val orderQuantity: Int = 0,
    val phoneModel: String = "",
    val phoneNumber: String? = "",
    val photo: String = "",
    val postCode: String = "",
    val streetAddress: String = "",
    val tag: String = "",
    val temperatureUnit: Int = 0,
    val thirdPartyAccount: ThirdPartyAccount = ThirdPartyAccount(),
    val userCity: String = "",
    val userEmail: String = "",
    val userId: String = "",
    val userSource: Int = 0,
    val versionNumber: String = "",
    val weight: Double = 0.0,
    val weightUnit: String = "",
    val id: Int = 0
)
