/*
 * Builds the profile-completion screen, where a user enters nickname, sex, height, weight,
 * birthday and region, then submits them. `InformationLayout` hosts the form and a round button at
 * the bottom. `inputValueLayout` draws the fields straight from `InformationViewModel` state and
 * returns a submit action, which the button invokes. Height, weight, birthday and region are
 * read-only fields; tapping one opens a dialog whose callback writes the formatted value back into
 * the view model. On submit the values are converted to numbers, a unit and an ISO country code,
 * then passed to `updateUserInfo`, which opens the main screen on success.
 */
package com.galtenia.account.ui.information

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtenia.account.R
import com.galtenia.account.ui.login.LoginForPasswordFragment
import com.galtenia.account.ui.view.OutlineTextField
import com.melderel.com.common.dialog.BirthdaySettingDialogFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.TallSettingDialogFragment
import com.melderel.com.common.dialog.WeightSettingDialogFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.common.ui.view.TabBarFill
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import java.util.Calendar
import java.util.Locale

@Composable
fun InformationLayout(
    modifier: Modifier = Modifier
) {
    
    val context = LocalContext.current
    
    // An enabled BackHandler with an empty body consumes the system back press, so the user cannot
    // leave this screen by going back.
    BackHandler(
        onBack = { },
    )
    
    // The view model is scoped to the nearest ViewModelStoreOwner, so form state survives
    // recomposition and is shared with `inputValueLayout`.
    val viewModel: InformationViewModel = viewModel()
    
    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(WearbudsTheme.colors.background)
                .padding(top = 58.dp),
        ) {
            
            // `inputValueLayout` both emits the form and returns its submit action, so it must run
            // before the Box below, which needs `onSubmit` for the button.
            val onSubmit = inputValueLayout(modifier = modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 35.dp),
                viewModel
            ) { name, sex, height, weight, age, county ->
                val unit =
                    if (weight.contains(StringUtils.getString(R.string.kg))) "kg" else "lb"
                val weightValue = weight.dropLast(2)
                // The birthday is sent as a formatted timestamp taken from `viewModel.age` (epoch
                // millis), not from the lambda's `age` argument.
                val ageValue =
                    TimeUtils.millis2String(viewModel.age, "yyyy-MM-dd HH:mm:ss")
                viewModel.updateUserInfo(
                    name,
                    sex, weightValue.toDouble(),
                    unit,
                    height.toDouble(),
                    ageValue,
                    county
                ) {
                    // Navigation happens only when the update callback reports true; on false the
                    // screen stays as it is.
                    if (it) {
                        LoginForPasswordFragment.jumpToMain(context)
                    }
                }
            }
            Box(
                Modifier.fillMaxWidth()
            ) {
                
                // The wrapper is remembered per `onSubmit` instance, so the button gets a stable
                // lambda until the submit action changes.
                val click = remember(onSubmit) {
                    {
                        onSubmit()
                    }
                }
                
                ButtonW(
                    onClick = click,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(vertical = 45.dp)
                        .size(62.dp)
                        .clip(CircleShape),
                ) {
                    Icon(
                        painterResource(id = R.mipmap.img_go),
                        contentDescription = "",
                        tint = Color.Unspecified,
                    )
                }
            }
        }
    }
}

@Composable
fun inputValueLayout(
    modifier: Modifier,
    viewModel: InformationViewModel,
    onSubmit: (
        name: String, sex: Int, height: Double, weight: String, age: Long,
        county: String
    ) -> Unit = { _, _, _, _, _, _ -> },
): () -> Unit {
    // The returned action reads view model fields when it is invoked, not when it is created, so
    // the submission reflects the latest edits.
    val click = remember(viewModel, onSubmit) {
        {
            // Only the region is checked for emptiness; the name and other fields are submitted
            // whatever they hold.
            if (viewModel.county.isNotEmpty()) {
                val list = Locale.getISOCountries()
                // `viewModel.county` holds a display name in the default locale, so it is matched
                // against each ISO country's `displayCountry` to recover its two-letter code. If
                // nothing matches, the system language's country is used.
                val locales = list.map { Locale("", it) }
                val countryCode =
                    locales.find { it.displayCountry == viewModel.county }?.country
                        ?: LanguageUtils.getSystemLanguage().country
                onSubmit(
                    viewModel.name,
                    viewModel.sex,
                    viewModel.height.toDouble(),
                    viewModel.weight,
                    viewModel.age,
                    countryCode
                )
            } else {
                ToastUtils.showShort(R.string.content_cannot_be_empty)
            }
        }
    }
    val context = LocalContext.current
    
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.please_fill_in_the_information),
            color = WearbudsTheme.colors.textPrimary,
            style = MaterialTheme.typography.displayLarge.copy(fontWeight = FontWeight.Medium),
        )
        Spacer(Modifier.height(35.dp))
        OutlineTextField(
            value = viewModel.name,
            onValueChange = remember(viewModel) {
                { s ->
                    viewModel.name = s
                }
            },
            tint = stringResource(id = R.string.nickname),
            label = stringResource(id = R.string.nickname),
        )
        Spacer(Modifier.height(23.dp))

        val list = listOf(
            stringResource(R.string.female),
            stringResource(R.string.male),
        )
        // Maps the tab label back to a code: the female label gives 2, and any other label gives
        // 1.
        val onSelected = remember(viewModel) {
            { s: String ->
                viewModel.sex = when (s) {
                    StringUtils.getString(R.string.female) -> 2
                    else -> 1
                }
            }
        }

        TabBarFill(
            modifier = Modifier.height(52.dp),
            tabs = list,
            updateSelect = onSelected,
            shape = MaterialTheme.shapes.small
        )
        Spacer(Modifier.height(23.dp))
        
        // The field is disabled and only displays the height with the centimetre suffix appended;
        // edits go through the dialog opened by `onClick`.
        OutlineTextField(
            value = viewModel.height + StringUtils.getString(R.string.cm),
            onValueChange = {},
            onClick = {
                if (context is FragmentActivity) {
                    // Dialogs need a FragmentManager, so taps do nothing when the context is not a
                    // FragmentActivity.
                    TallSettingDialogFragment()
                        .setValue(viewModel.height)
                        .setOnSubmitClick {
                            viewModel.height = String.format(Locale.CHINA, "%.01f", it)
                        }
                        .show(context.supportFragmentManager, "TAG")
                }
            },
            enabled = false,
            label = stringResource(id = R.string.height),
        )
        Spacer(Modifier.height(23.dp))
        OutlineTextField(
            value = viewModel.weight,
            onValueChange = {},
            
            onClick = {
                if (context is FragmentActivity) {
                    // Stores the value plus the unit the dialog returns. Submit then finds the
                    // unit by checking for the kg string and strips the last two characters.
                    WeightSettingDialogFragment()
                        .setValue(viewModel.weight)
                        .setOnSubmitClick { value, unit ->
                            viewModel.weight = String.format(
                                Locale.CHINA,
                                "%.01f", value
                            ) + unit
                        }
                        .show(context.supportFragmentManager, "TAG")
                }
            },
            enabled = false,
            label = stringResource(id = R.string.weight),
        )
        Spacer(Modifier.height(23.dp))
        
        // Shows age as the difference of calendar years only. A birth year ten below the current
        // year shows 10, even if the birthday has not yet occurred this year.
        OutlineTextField(
            value = (TimeUtils.getNowMills().toDateString("yyyy").toInt() - viewModel.age.toDateString("yyyy").toInt()).toString(),
            onValueChange = {},
            onClick = {
                if (context is FragmentActivity) {
                    Calendar.getInstance().apply {
                        // `viewModel.age` is epoch millis of the birthday, loaded into a Calendar
                        // to preset the dialog.
                        timeInMillis = viewModel.age
                    }.let {
                        BirthdaySettingDialogFragment()
                            .setValue(
                                year = it.get(Calendar.YEAR),
                                month = it.get(Calendar.MONTH) + 1,
                                day = it.get(Calendar.DAY_OF_MONTH)
                            )
                            .setOnSubmitClick { year: Int, month: Int, day: Int ->
                                val date =
                                    "$year-${String.format(Locale.ENGLISH, "%02d", month)}-${
                                        String.format(Locale.ENGLISH, "%02d", day)
                                    }"
                                LogUtils.d("BirthdaySettingDialogFragment：$date")
                                viewModel.age = TimeUtils.string2Millis(date, "yyyy-MM-dd")
                            }
                            .show(
                                context.supportFragmentManager,
                                BirthdaySettingDialogFragment::class.java.name
                            )
                    }
                }
            },
            enabled = false,
            label = stringResource(id = R.string.age),
        )
        Spacer(Modifier.height(23.dp))
        OutlineTextField(
            value = viewModel.county,
            onValueChange = {
            
            },
            onClick = {
                if (context is FragmentActivity) {
                    // The country list is rebuilt on every tap, with display names in the current
                    // default locale. They are in the same order as the ISO codes used for the
                    // lookup on submit.
                    val list = Locale.getISOCountries()
                    val locales = list.map { Locale("", it) }
                    val lists: List<String> = locales.map {
                        it.displayCountry
                    }
                    
                    // `indexOf` yields -1 when the region is empty or not in the list, and that
                    // value is passed as the current selection.
                    SelectValueDialogFragment()
                        .setCurrentSelect(
                            lists
                                .indexOf(viewModel.county)
                        )
                        .setDate(lists.toList())
                        .setTitle(StringUtils.getString(R.string.region))
                        .setOnSubmitClick {
                            // The dialog reports an index into `lists`, which is mapped back to
                            // the display name stored in the view model.
                            viewModel.county = lists[it]
                        }
                        .show(context.supportFragmentManager, "TAG")
                }
            },
            enabled = false,
            label = stringResource(id = R.string.region),
        )
    }
    // Returns the remembered submit action so the caller can trigger validation and submission
    // from outside the form.
    return click
}

/**
 * Preview renders the full screen inside the app theme on a Pixel 4 frame.
 */
@Preview(device = Devices.PIXEL_4)
@Composable
private fun InformationLayoutPreview() {
    WearbudsTheme {
        InformationLayout()
    }
}
