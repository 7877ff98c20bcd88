package com.galtenia.account.ui.bind

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.galtenia.account.R
import com.melderel.com.common.app.ComposeDialog
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.TabTransition

/**
 * Dialog shown from a parent fragment that offers two radio-style rows, the current account at
 * index 0 and the email passed in the arguments at index 1, and writes which one is chosen into
 * the view model it shares with that parent.
 */
class ChooseAccountDialog : ComposeDialog() {

    /**
     * The owner is the parent fragment, so this dialog and its parent get the same
     * BindEmailViewModel instance; requireParentFragment throws if the dialog has no parent
     * fragment.
     */
    private val viewModel by viewModels<BindEmailViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Set only in initArgs; reading it before initArgs has run throws.
     */
    private lateinit var email: String

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // A missing "email" key gives an empty string rather than null, so the field is always
        // initialised once initArgs runs.
        email = bundle.getString("email", "")
    }
    @Composable
    override fun InitView() {
        // Selection starts at index 0, the current account, survives recreation, and keepCurrent
        // is kept in step with the displayed selection.
        var curSelectId by rememberSaveable {
            mutableStateOf( 0)
        }
        // The effect runs on first composition, after recreation restores the index, and on every
        // change of curSelectId, so keepCurrent follows a restored selection even though no click
        // happened.
        LaunchedEffect(curSelectId) {
            viewModel.keepCurrent = curSelectId == 0
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.Email_already_registered),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 14.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Light)
            )
            // Exactly two rows; isTabActive is true for only the row whose index equals
            // curSelectId, so one row at a time is marked selected.
            repeat(2) { index ->
                val isTabActive = curSelectId == index

                TabTransition(
                    WearbudsTheme.colors.background,
                    WearbudsTheme.colors.primary,
                    isTabActive
                ) {

                    // weight(1f) gives each row an equal share of the Column's height left over
                    // after the title inside the fixed 250dp. Padding comes before clip, so the
                    // gap stays outside the rounded fill. Clip comes before background, so the
                    // fill takes the large shape. The fill colour is the LocalContentColor in
                    // effect at this point.
                    val rowModifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 12.dp)
                        .padding(bottom = 8.dp)
                        .clip(MaterialTheme.shapes.large)
                        .background(LocalContentColor.current)
                        .selectable(
                            selected = (isTabActive),
                            onClick = {
                                curSelectId = index
                                // The first entry keeps the current account
                                viewModel.keepCurrent = curSelectId == 0
                            },
                            role = Role.RadioButton
                        )
                    Box(modifier = rowModifier, contentAlignment = Alignment.TopStart) {
                        TabTransition(
                            WearbudsTheme.colors.textPrimary,
                            WearbudsTheme.colors.background,
                            isTabActive
                        ) {
                            Text(
                                text = if (index == 0) {
                                    getString(R.string.Current_Account)
                                } else {
                                    email
                                },
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(horizontal = 12.dp),
                                style = MaterialTheme.typography.displaySmall,
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * Labelled Unbind, it dismisses the dialog and then finishes the hosting activity, so the
     * whole screen closes, not just the dialog.
     */
    override fun cancelButton(): Pair<String, () -> Unit> {
        return getString(R.string.Unbind) to {
            dismiss()
            this.requireActivity().finish()
        }
    }

    /**
     * Labelled Sure, it asks the view model for a bind verification code for the email with force
     * = true and an empty callback. It then dismisses right away without waiting for that request
     * to finish.
     */
    override fun enterButton(): Pair<String, () -> Unit> {
        return getString(R.string.Sure) to {
            viewModel.getBindVerificationCode(email, force = true) {
            }
            dismiss()
        }
    }

}
