package com.galtenia.exercise.args.main

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtenia.exercise.R
import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * The name of the outdoor exercise mode the map is shown for, by its number (1 running, 2 walking,
 * 3 cycling), over the top of the map.
 */
@Composable
fun ExerciseModeLayout(mode: Int) {
    val modes = listOf(R.string.outdoor_running, R.string.outdoor_walking, R.string.outdoor_cycling)
    Text(
        text = stringResource(modes[(mode - 1).coerceIn(modes.indices)]),
        modifier = Modifier.padding(16.dp),
        color = WearbudsTheme.colors.textPrimary,
        style = MaterialTheme.typography.headlineMedium,
    )
}
