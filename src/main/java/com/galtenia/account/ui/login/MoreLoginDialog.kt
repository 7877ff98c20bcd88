/*
 * Shows a dialog pinned to the bottom of the screen, with rounded top corners and no bottom
 * button, that offers more login platforms. Its content is one full-width row holding a single
 * Alipay button. Tapping that button opens an Alipay login dialog on top through the hosting
 * activity's fragment manager.
 */
package com.galtenia.account.ui.login

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.galtenia.account.R
import com.galtenia.account.ui.login.platform.alipay.AlipayLoginDialog
import com.melderel.com.common.app.ComposeDialog

class MoreLoginDialog : ComposeDialog() {

    @Composable
    override fun InitView() {
        MoreLoginPlatform()
    }

    @Composable
    override fun shape(): Shape {
        // Only the top corners are rounded, because showOnBottom places the dialog against the
        // bottom edge.
        return RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp)
    }

    override fun showBottomButton(): Boolean {
        return false
    }

    override fun showOnBottom(): Boolean {
        return true
    }
}

@Composable
private fun MoreLoginPlatform() {
    // The context is captured during composition so that the click handler can reach the
    // activity's fragment manager later.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 支付宝登录
        CircleBorderImageButton(modifier = Modifier.weight(1f),
            image = R.drawable.ic_login_alipay,
            onClick = {
                if (context is FragmentActivity) {
                    // If the context is not a FragmentActivity, the click does nothing and no
                    // dialog opens.
                    val fragmentManager = context.supportFragmentManager
                    val args = Bundle()
                    // The dialog is built by reflection through its no-argument constructor and is
                    // given an empty Bundle as arguments.
                    val dialog = AlipayLoginDialog::class.java.newInstance() as ComposeDialog
                    dialog.arguments = args
                    // The class's simple name is used as the fragment tag.
                    dialog.show(
                        fragmentManager,
                        AlipayLoginDialog::class.simpleName
                    )
                }
            })
    }
}
