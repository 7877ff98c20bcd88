/*
 * Holds a single boolean remind flag as an immutable data value.
 */
package com.melderel.com.band

data class IncomeCall(val remind: Boolean)
