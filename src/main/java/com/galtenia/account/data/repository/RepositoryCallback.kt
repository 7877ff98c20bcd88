/*
 * Result handed to repository callbacks: a success flag and an error code.
 */
package com.galtenia.account.data.repository

data class RepositoryCallback(
    val success: Boolean = false,
    val errorCode: String = ""
)
