/*
 * Collects an invitation code in a one-line text field and, when the dialog's confirm button is
 * pressed, submits it through the activity-scoped InviteViewModel. The Compose layout writes each
 * edit into the dialog's observable text state, and the action built by enterButton reads that
 * same state. The view model reports the outcome through a callback: a toast shows the result, and
 * the dialog closes only on success.
 */
package com.melderel.operation.args.invite.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.melderel.com.common.app.ComposeDialog
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.operation.R
import com.melderel.operation.args.invite.InviteViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class InputCodeDialog : ComposeDialog() {

    /**
     * Because the owner is the host activity, this dialog shares one InviteViewModel instance with
     * the activity's other screens, so the dialog must be attached before this is first read.
     */
    val viewModel by viewModels<InviteViewModel>(ownerProducer = { requireActivity() })

    /**
     * Held as Compose state so the TextField recomposes on every edit; the bind lambda reads this
     * property when pressed, so it always submits the latest text, including an empty string.
     */
    var text by mutableStateOf("")

    @Composable
    override fun InitView() = InputCodeLayout()

    /**
     * Returns the button label, resolved from resources at call time, paired with the action the
     * base dialog runs on press.
     */
    override fun enterButton(): Pair<String, () -> Unit> {
        return StringUtils.getString(R.string.bind) to {
            viewModel.bindInvite(text) {
                // A toast is shown for both outcomes, but the dialog stays open on failure so the
                // code can be corrected and retried.
                ToastUtils.showShort(if (it) R.string.bind_succeeded else R.string.bind_fail)
                if (it) dismiss()
            }
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun InputCodeLayout() {
        val keyboardController = LocalSoftwareKeyboardController.current
        Column(
            Modifier.fillMaxWidth(),
            Arrangement.Center, Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.please_enter_the_invitation_code),
                Modifier.padding(horizontal = 12.dp),
                color = WearbudsTheme.colors.textPrimary, textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4
            )
            Spacer(Modifier.height(20.dp))
            // Characters capitalization only asks the keyboard to favour upper case; typed or
            // pasted lower case is kept as is. Done hides the keyboard but does not submit, and
            // the remembered callback is rebuilt only when the keyboard controller changes.
            TextField(
                value = text,
                onValueChange = { text = it },
                textStyle = MaterialTheme.typography.h3,
                placeholder = { },
                singleLine = true, shape = MaterialTheme.shapes.small,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    autoCorrect = false,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = remember<KeyboardActionScope.() -> Unit>(keyboardController) {
                        { keyboardController?.hide() }
                    }),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = WearbudsTheme.colors.text999,
                    cursorColor = WearbudsTheme.colors.primaryDark,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
        }
    }

    /**
     * Renders the layout inside WearbudsTheme for the IDE preview only.
     */
    @Preview
    @Composable
    private fun InputCodeLayoutPreview() = WearbudsTheme(false) { InputCodeLayout() }
}
