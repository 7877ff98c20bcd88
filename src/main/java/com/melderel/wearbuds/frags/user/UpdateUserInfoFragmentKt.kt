/*
 * Shows a screen for editing one profile field, picked by type, and saves it. The current value is
 * loaded once into a single remembered text state, which the field edits and the save action
 * reads. Saving rejects empty input, builds a request holding only the chosen field, and closes
 * the host activity when the view model reports success.
 */
package com.melderel.wearbuds.frags.user

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtenia.account.data.model.UpdateUserInfoReqModel
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.common.ui.view.TextFieldW
import com.melderel.wearbuds.R
import com.blankj.utilcode.util.ToastUtils

// type selects the edited field: 0 city, 1 street address, 2 post code, otherwise first name
@Composable
fun MainView(type: Int = 0) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same view model rather than creating a new one.
    val userViewModel: UserInfoViewModel = viewModel()
    val context = LocalContext.current

    // remember keeps this state across recompositions; it starts empty until the loaded value
    // arrives.
    val text = remember {
        mutableStateOf("")
    }
    // The Unit key makes this run once when the screen enters composition, so the load does not
    // overwrite the user's edits on later recompositions.
    LaunchedEffect(key1 = Unit, block = {
        userViewModel.getUserInfo {
            // Only the first-name branch falls back to an empty string when the value is null.
            text.value = when (type) {
                0 -> it.userCity
                1 -> it.streetAddress
                2 -> it.postCode
                else -> it.firstName ?: ""
            }
        }
    })

    Scaffold(
        containerColor = WearbudsTheme.colors.backgroundGary,
        topBar = {
            MyAppBar(
                titleStr = stringResource(
                    id = when (type) {
                        0 -> R.string.town_city
                        1 -> R.string.street_adress
                        2 -> R.string.post_code
                        else -> R.string.user_name
                    }
                ),
                actionContent = {
                    IconButton(onClick = {
                        if (text.value.isEmpty())
                            ToastUtils.showShort(R.string.content_cannot_be_empty)
                        else {
                            // Each request sets only the field that matches type; no other field
                            // is passed to the constructor.
                            val model = when (type) {
                                0 -> UpdateUserInfoReqModel(userCity = text.value)
                                1 -> UpdateUserInfoReqModel(streetAddress = text.value)
                                2 -> UpdateUserInfoReqModel(postCode = text.value)
                                else -> UpdateUserInfoReqModel(firstName = text.value)
                            }
                            // The callback gets a Boolean; on false nothing happens and the screen
                            // stays open with the typed text.
                            userViewModel.updateUserInfo(model) {
                                if (it) {
                                    ToastUtils.showShort(R.string.successfully_saved)
                                    // The screen only closes when the composition's context is a
                                    // FragmentActivity; otherwise it stays up after the success
                                    // toast.
                                    if (context is FragmentActivity) {
                                        context.finish()
                                    }
                                }
                            }
                        }
                    }) {
                        // The action button draws a back-arrow icon, but tapping it runs the save
                        // path above.
                        Icon(
                            painter = painterResource(id = R.drawable.nav_arrow_back),
                            contentDescription = null,
                        )
                    }
                }
            )
        },
        content = {
            Box(
                modifier = Modifier
                    .padding(it)
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                // Every keystroke passes through the 20-character cut, so the length limit holds
                // while typing and pasting.
                EditText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 62.dp),
                    text = text.value,
                    onEditChange = {
                        // input is limited to 20 characters
                        text.value = it.substring(startIndex = 0, endIndex = it.length.coerceIn(0, 20))
                    },
                    onClearClick = {
                        text.value = ""
                    },
                )
            }
        }
    )
}

/**
 * Wraps TextFieldW with a trailing clear button that only calls onClearClick; MainView's handler
 * resets the text to empty.
 */
@Composable
private fun EditText(
    modifier: Modifier = Modifier,
    text: String = "",
    onEditChange: (String) -> Unit,
    onClearClick: () -> Unit = {},
) {
    TextFieldW(
        modifier = modifier,
        value = text,
        onValueChange = onEditChange,
        trailingIcon = {
            IconButton(onClick = onClearClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ico_common_clear),
                    contentDescription = null,
                )
            }
        },
    )
}
