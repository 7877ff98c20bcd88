/*
 * Wraps a single integer language value as an immutable data class.
 */
package com.melderel.com.band

data class Language( val language: Int)
