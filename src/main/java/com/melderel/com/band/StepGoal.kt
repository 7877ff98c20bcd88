/*
 * Pairs a step goal count with a flag that turns goal reminders on or off.
 */
package com.melderel.com.band

data class StepGoal(
    val goal: Int,
    val goalRemind:Boolean
)
