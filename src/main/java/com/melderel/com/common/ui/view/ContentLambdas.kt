/*
 * Defines four composable content lambdas whose bodies are empty, so calling any of them emits no
 * UI.
 */
package com.melderel.com.common.ui.view

import androidx.compose.runtime.Composable

val contentLambda1: @Composable () -> Unit  = {
}

val contentLambda2: @Composable () -> Unit= {

}

val contentLambda3: @Composable () -> Unit= {

}

val contentLambda4: @Composable () -> Unit= {

}
