/*
 * Defines tabBarLambda1, a composable lambda with an empty body that emits nothing.
 */
package com.melderel.com.common.ui.view

import androidx.compose.runtime.Composable

val tabBarLambda1: @Composable () -> Unit = {
}
