/*
 * Wraps a single integer count in its own data class type.
 */
package com.melderel.com.band

data class TrainCount(
    val count: Int
)
