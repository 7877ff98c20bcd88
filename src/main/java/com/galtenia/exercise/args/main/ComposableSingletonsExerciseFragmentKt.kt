/*
 * Holds the top bar composable that ExerciseFragment hands to its Scaffold, showing the exercise
 * title string with zero elevation.
 */
package com.galtenia.exercise.args.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtenia.exercise.R
import com.melderel.com.common.ui.view.MyAppBar

internal val exerciseAppBar: (@Composable () -> Unit) = {
    MyAppBar(title = stringResource(id = R.string.exercise), navigationIcon = 0, elevation = 0.dp)
}
