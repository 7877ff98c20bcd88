/*
 * Immutable pair of integer state and mode codes, equal by value.
 */
package com.melderel.com.band

data class TrainState(
        val state: Int,             //状态
        val mode: Int               //模式
)
