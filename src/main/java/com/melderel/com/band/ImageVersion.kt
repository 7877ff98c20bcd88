/*
 * Wraps a single integer version number as an immutable value.
 */
package com.melderel.com.band

data class ImageVersion(val version: Int)
