/*
 * Shows the platforms that can be linked to the account, filtered to the current server, as one
 * tappable row per platform. Tapping an unbound row starts that platform's sign-in through login,
 * and tapping a bound row calls clearToken, which passes a string key to viewModel.unbind. The
 * list is requested from the view model in initData and again 500 ms after every resume. That
 * second request shows the new state when the user returns from a sign-in screen or dialog.
 */
package com.galtenia.account.ui.bind.all

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.galtenia.account.R
import com.galtenia.account.ui.login.platform.alipay.AlipayLoginDialog
import com.galtenia.account.ui.login.platform.facebook.FacebookLoginActivity
import com.galtenia.account.ui.login.platform.google.GoogleLoginActivity
import com.galtenia.account.ui.login.platform.phone.LoginForPhoneNumFragment
import com.galtenia.account.ui.login.platform.qq.QQLoginActivity
import com.galtenia.account.ui.login.platform.wechat.WeChatLoginDialog
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.Common
import com.melderel.com.common.app.ComposeActivity
import com.melderel.com.common.ui.theme.WearbudsTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShowAllBindActivity : ComposeActivity() {
    /**
     * The viewModels() delegate ties the view model to this activity, so it and its list outlive
     * configuration changes.
     */
    private val viewModel: ShowAllBindViewModel by viewModels()

    @Composable
    override fun InitView() {
        Content()
    }

    override fun initData() {
        super.initData()
        // onResume also runs after the first start, so opening the screen requests the list here
        // and again after the delay.
        viewModel.getBindList()
    }

    override fun onResume() {
        super.onResume()
        // Refresh the bind list shortly after resuming
        lifecycleScope.launch {
            // The coroutine runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed before the 500 ms pass; each resume launches a new request.
            delay(500)
            viewModel.getBindList()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Content() {

        // Keeps only beans whose server contains Common.server. The filter runs again on every
        // recomposition of Content.
        val list = viewModel.bindContentState.filter {
            it.server.contains(Common.server)
        }

        Scaffold(
            modifier = Modifier
                .systemBarsPadding(),
            topBar = {
                val activity = LocalContext.current as? Activity
                CenterAlignedTopAppBar(navigationIcon = {
                    Box(
                        modifier = Modifier
                            .size(50.dp)
                            .clickable { activity?.finish() },
                        contentAlignment = Alignment.Center
                    ) {
                        // The 50 dp box around this 24 dp icon is the tap target. It finishes the
                        // activity taken from LocalContext and does nothing if that context is not
                        // an Activity.
                        Image(
                            painter = painterResource(id = R.drawable.ico_back),
                            modifier = Modifier.size(24.dp),
                            contentDescription = "back"
                        )
                    }
                }, title = {
                    Text(
                        text = stringResource(R.string.manage_association),
                        style = MaterialTheme.typography.bodySmall
                    )
                })
            },

            content = {
                LazyColumn(
                    modifier = Modifier
                        .padding(it)
                        .fillMaxSize(1f)
                ) {
                    // Each row forwards its BindType to login or clearToken, depending on which
                    // callback BindItem invokes.
                    items(list) { bean ->
                        BindItem(bean, bindClick = {
                            login(it)
                        }, unbindClick = {
                            clearToken(it)
                        })
                    }
                    // Adds 100 dp of blank space after the last row.
                    item {
                        Spacer(modifier = Modifier.height(100.dp))
                    }
                }
            }
        )
    }

    /**
     * Starts the chosen platform's sign-in. A login token is stored here, so each flow binds the
     * platform to the current account instead of signing in.
     */
    private fun login(type: BindType) {
        // Phone opens a fragment through BaseActivity.show. WeChat and Alipay open as dialogs on
        // this activity's fragment manager, tagged with the class name. Google, Facebook and QQ
        // start separate activities.
        when (type) {
            BindType.PHONE -> BaseActivity.show(this, LoginForPhoneNumFragment::class.java)
            BindType.WECHAT -> WeChatLoginDialog().show(supportFragmentManager, WeChatLoginDialog::class.simpleName)
            BindType.ALIPAY -> AlipayLoginDialog().show(supportFragmentManager, AlipayLoginDialog::class.simpleName)
            BindType.GOOGLE -> startActivity(Intent(this, GoogleLoginActivity::class.java))
            BindType.FACEBOOK -> startActivity(Intent(this, FacebookLoginActivity::class.java))
            BindType.QQ -> startActivity(Intent(this, QQLoginActivity::class.java))
        }
    }

    /** Unbinds the platform, named by the field its bind request sends. */
    private fun clearToken(type: BindType) {
        viewModel.unbind(
            when (type) {
                BindType.PHONE -> "phone-number"
                BindType.WECHAT -> "wechat-mp"
                BindType.ALIPAY -> "alipay"
                BindType.GOOGLE -> "google"
                BindType.FACEBOOK -> "facebook"
                BindType.QQ -> "qq"
            }
        )
    }

    @Composable
    private fun BindItem(bean: BindBean, bindClick: (BindType) -> Unit, unbindClick: (BindType) -> Unit) {
        // The 1 dp bottom padding comes before background, so the background stops 1 dp short and
        // leaves a strip between rows. The 20 dp horizontal padding comes after clickable, so the
        // whole width stays tappable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(69.dp)
                .padding(0.dp, 0.dp, 0.dp, 1.dp)
                .background(WearbudsTheme.colors.background)
                .clickable {
                    // The row's current isBound alone picks the action: a bound row unbinds at
                    // once, and an unbound row starts binding.
                    if (bean.isBound) {
                        unbindClick(bean.type)
                    } else {
                        bindClick(bean.type)
                    }
                }
                .padding(20.dp, 0.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painterResource(bean.icon), null, Modifier.size(27.dp))
                Spacer(Modifier.width(9.dp))
                Text(bean.title)
                // The weighted spacer takes the free width, pushing the status text and arrow to
                // the right edge.
                Spacer(Modifier.weight(1f))
                // A bound row shows the linked user name; an unbound row shows the unbound label.
                Text(if (bean.isBound) bean.userName else "${stringResource(R.string.unbound)}")
                Spacer(Modifier.width(9.dp))
                Image(painterResource(R.drawable.ico_go), null, Modifier.size(16.dp))
            }
        }
    }
}
