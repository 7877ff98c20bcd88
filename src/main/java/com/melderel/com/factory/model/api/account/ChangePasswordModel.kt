package com.melderel.com.factory.model.api.account

/**
 * Body of the password change (smart-user/user/v1/password/update).
 */
data class ChangePasswordModel(
    val oldPassword: String,
    val newPassword: String,
    val confirmPassword: String,
)
