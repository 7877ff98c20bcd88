/*
 * Request model for user profile updates: every property is nullable and defaults to null, so an
 * instance can be built with any subset passed by name.
 */
package com.galtenia.account.data.model

/**
 * Height and weight units are String, whereas deviceWeightUnit, distanceUnit and temperatureUnit
 * are Int.
 */
data class UpdateUserInfoReqModel(
    val birthday: String? = null,
    val country: String? = null,
    val deviceWeightUnit: Int? = null,
    val distanceUnit: Int? = null,
    val firstName: String? = null,
    val gender: Int? = null,
    val height: Double? = null,
    val heightUnit: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val photo: String? = null,
    val postCode: String? = null,
    val streetAddress: String? = null,
    val temperatureUnit: Int? = null,
    val userCity: String? = null,
    val userSource: Int? = null,
    val weight: Double? = null,
    val weightUnit: String? = null,
)
