/*
 * Renders an agreement sentence whose two linked phrases, coloured with the theme's primary
 * colour, open an agreement screen when tapped. The localized sentence is split on its %s
 * placeholders and rebuilt as an annotated string, with each linked phrase tagged "type" and given
 * a number. A tap maps its character offset back to those tags and passes the number in a Bundle
 * to a fragment class that is loaded by name. An optional checkbox, fully controlled by the
 * caller, goes before the text.
 */
package com.galtenia.account.ui.view

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtenia.account.R
import com.melderel.com.common.app.BaseActivity
import androidx.fragment.app.Fragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ReflectUtils

@Composable
fun AgreeAgreementText(
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 12.sp,
    checked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // 1、初始化数据
    val dataStr = stringResource(R.string.i_agree_to_the_terms_of_service_and_privacy_policy)
    // The resource must contain at least one %s, or dataArray[1] below throws; for example, "A %s
    // and %s." splits into ["A ", " and ", "."].
    val dataArray = dataStr.split("%s")
    val context = LocalContext.current

    val annotatedString =
        buildAnnotatedString {
            append(dataArray[0])

            // Every character appended before pop() carries this annotation, so a tap anywhere on
            // the phrase reports "5" as its item.
            pushStringAnnotation(tag = "type", annotation = "5")
            withStyle(style = SpanStyle(color = WearbudsTheme.colors.primary)) {
                append(stringResource(R.string.terms_of_service))
            }
            pop()

            append(dataArray[1])

            pushStringAnnotation(tag = "type", annotation = "4")
            withStyle(SpanStyle(color = WearbudsTheme.colors.primary)) {
                append(stringResource(R.string.privacy_policy))
            }
            pop()

            // A third segment exists only when the resource contains a second %s; with one
            // placeholder, no text follows the privacy phrase.
            append(if (dataArray.size >= 3) dataArray[2] else "")
        }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without a callback, both the checkbox and its spacer are left out and the text stands
        // alone.
        if (onCheckedChange != null) {
            Checkbox(
                checked,
                { onCheckedChange(it) },
            )

            Spacer(modifier = Modifier.width(5.dp))
        }

        val textStyle = MaterialTheme.typography.headlineMedium.copy(
            color = WearbudsTheme.colors.textContent,
            fontSize = fontSize,
            fontWeight = FontWeight.Light,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Start,
        )
        // The caller's modifier is applied to the Row only, so size or padding in it
        // takes effect once.
        ClickableText(
            text = annotatedString,
            onClick = { offset ->
                // The type of click is annotated with the string "type"
                annotatedString
                    .getStringAnnotations(tag = "type", start = offset, end = offset)
                    .forEach { annotation ->
                        try {
                            LogUtils.d("点击了type = ${annotation.item}", )

                            // The item is parsed back to an Int; this succeeds here because both
                            // annotations are numeric.
                            val argument = Bundle().also { it.putInt("type", annotation.item.toInt()) }
                            // The fragment is created by reflection only to obtain its Class for
                            // BaseActivity.show, and any exception this throws is handled by the
                            // catch below.
                            val fragment = ReflectUtils.reflect("com.melderel.wearbuds.frags.agreement.ShowAgreementFragment").newInstance().get<Fragment>()
                            BaseActivity.show(context,fragment.javaClass, argument)

                        } catch (exception: Exception) {
                            exception.printStackTrace()

                            LogUtils.e("试图启动协议页面失败", Unit)
                        }
                    }
            },
            modifier = Modifier,
            style = textStyle,
        )
    }

}
