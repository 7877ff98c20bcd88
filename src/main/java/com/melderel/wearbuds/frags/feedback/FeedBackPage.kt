/*
 * Builds the feedback screens: three scrolling lists of problem categories (band, headset, smart
 * device) and a form for subject, email and description. Each list wraps the caller's itemClick in
 * one remembered lambda that every entry shares. The lambda hands the String it receives to
 * itemClick, then navigates the returned NavHostController to "form". The form keeps its three
 * fields in local state and passes them to submitClick when the button is pressed.
 */
package com.melderel.wearbuds.frags.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.common.ui.view.TextFieldW
import com.melderel.wearbuds.R
import com.melderel.wearbuds.widget.view.SimpleItem

@Composable
fun BandProblem(itemClick: (String) -> NavHostController) {
    // Keying remember on itemClick rebuilds the lambda only when a different itemClick arrives, so
    // recompositions give every SimpleItem the same instance. Navigation happens on whichever
    // controller itemClick returns, after that call runs.
    val click = remember(itemClick) {
        { it: String ->
            itemClick.invoke(it).navigate("form")
        }
    }
    // Padding is applied before verticalScroll, so the 8dp top gap stays outside the scrolling
    // content while the ten entries scroll.
    Column(Modifier.padding(top = 8.dp).verticalScroll(rememberScrollState())) {
        SimpleItem(stringResource(R.string.display), click)
        SimpleItem(stringResource(R.string.exercise_record), click)
        SimpleItem(stringResource(R.string.exterior), click)
        SimpleItem(stringResource(R.string.endurance), click)
        SimpleItem(stringResource(R.string.touch), click)
        SimpleItem(stringResource(R.string.conversation_quality), click)
        SimpleItem(stringResource(R.string.sound_quality), click)
        SimpleItem(stringResource(R.string.connection_stability), click)
        SimpleItem(stringResource(R.string.wearing_comfort), click)
        SimpleItem(stringResource(R.string.other), click)
    }
}

/**
 * Same pattern as BandProblem, with eight entries: display and exercise record are left out.
 */
@Composable
fun HeadsetProblem(itemClick: (String) -> NavHostController) {
    val click = remember(itemClick) {
        { it: String ->
            itemClick.invoke(it).navigate("form")
        }
    }
    Column(Modifier.padding(top = 8.dp).verticalScroll(rememberScrollState())) {
        SimpleItem(stringResource(R.string.exterior), click)
        SimpleItem(stringResource(R.string.endurance), click)
        SimpleItem(stringResource(R.string.touch), click)
        SimpleItem(stringResource(R.string.conversation_quality), click)
        SimpleItem(stringResource(R.string.sound_quality), click)
        SimpleItem(stringResource(R.string.connection_stability), click)
        SimpleItem(stringResource(R.string.wearing_comfort), click)
        SimpleItem(stringResource(R.string.other), click)
    }
}
/**
 * Smart-device list of seven entries: it adds motion sensor and light, and omits both quality
 * entries and wearing comfort.
 */
@Composable
fun SmartProblem(itemClick: (String) -> NavHostController) {
    val click = remember(itemClick) {
        { it: String ->
            itemClick.invoke(it).navigate("form")
        }
    }
    Column(Modifier.padding(top = 8.dp).verticalScroll(rememberScrollState())) {
        SimpleItem(stringResource(R.string.exterior), click)
        SimpleItem(stringResource(R.string.endurance), click)
        SimpleItem(stringResource(R.string.touch), click)
        SimpleItem(stringResource(R.string.connection_stability), click)
        SimpleItem(stringResource(R.string.motion_sensor), click)
        SimpleItem(stringResource(R.string.light), click)
        SimpleItem(stringResource(R.string.other), click)
    }
}

/**
 * readOnly affects only the subject field and defaults to true, so callers must pass false to let
 * the user edit the subject.
 */
@Composable
fun FeedbackForm(subject: String, currentEmail: String, submitClick: (String, String, String) -> Unit, readOnly: Boolean = true) {
    // remember has no keys here, so subject and currentEmail seed the fields only on first
    // composition. Later changes to either parameter do not overwrite what is shown or typed.
    val (subjectTitle,setSubjectTitle) = remember { mutableStateOf(subject) }
    val (email,setEmail) = remember { mutableStateOf(currentEmail) }
    val (message,setMessage) = remember { mutableStateOf("") }

    Surface(Modifier
        .padding(top = 8.dp)
        .background(WearbudsTheme.colors.background)
        .fillMaxSize()) {
        Column(Modifier.padding(horizontal = 16.dp)) {
            // One shared modifier gives each label and field a 16dp top gap. Each field extends it
            // with fillMaxWidth.
            val modifier = Modifier.padding(top = 16.dp)
            Text(text = stringResource(R.string.subject), modifier = modifier, style = MaterialTheme.typography.titleMedium)
            TextFieldW(subjectTitle, setSubjectTitle, modifier.fillMaxWidth(), readOnly = readOnly, placeholder = {
            })
            Text(text = stringResource(R.string.email), modifier = modifier, style = MaterialTheme.typography.titleMedium)
            TextFieldW(email, setEmail, modifier.fillMaxWidth(), maxLines = 1)
            Text(text = stringResource(R.string.describe_the_issue), modifier = modifier, style = MaterialTheme.typography.titleMedium)
            TextFieldW(message, setMessage, modifier.fillMaxWidth().height(200.dp))
            // The weighted spacer takes the leftover column height and pushes the button to the
            // bottom of the Surface.
            Spacer(Modifier.weight(1f))
            // The keys include all three field values, so the lambda is rebuilt after each edit
            // and submits the current text. Without them it would send the values from first
            // composition.
            val onClick = remember(submitClick, subjectTitle, email, message) {
                { submitClick.invoke(subjectTitle, email, message) }
            }
            ButtonW(onClick = onClick, modifier = modifier.fillMaxWidth().padding(bottom = 16.dp), shape = MaterialTheme.shapes.large) {
            }
        }
    }
}

@Preview
@Composable
fun FeedbackFormPreview() {
    // The preview renders only an empty theme, with no form inside.
    WearbudsTheme {

    }
}
