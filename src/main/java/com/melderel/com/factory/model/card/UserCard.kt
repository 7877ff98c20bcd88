package com.melderel.com.factory.model.card

/**
 * The user's profile as the account screens show it, built from AccountInfo.
 */
data class UserCard(
    var userId: String?,
    var userEmail: String?,
    var firstName: String?,
    var gender: Int,
    var birthday: Long,
    var height: Double,
    var weight: Double,
    var weightUnit: String?,
    var userCity: String?,
    var streetAddress: String?,
    var postCode: String?,
)
