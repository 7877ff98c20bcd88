/*
 * Wraps one integer id in a data class, compared by value.
 */
package com.melderel.com.band

data class AuthId(
    val id : Int
)
