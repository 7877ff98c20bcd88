/*
 * Builds the Compose login start screen: a server-switch button at the top, the logo and app name
 * centred in the remaining space, third-party login buttons, and a verification-code login link.
 * When the screen first initializes and Setting.appOpenState is below 3, an agreement dialog is
 * shown, and its check listener calls initData. initData does SDK setup only once appOpenState is
 * at least 3. Common.getServer() drives which login button appears, the switch label and the SDK
 * that initData starts. Switching the server stores the other server and relaunches the app. Login
 * buttons report their icon resource id, which Content maps to the screen to open.
 */
package com.galtenia.account.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtenia.account.R
import com.galtenia.account.ui.login.platform.facebook.FacebookLoginActivity
import com.galtenia.account.ui.login.platform.google.GoogleLoginActivity
import com.galtenia.account.ui.login.platform.wechat.WeChatLoginDialog
import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.TextButtonW
import com.melderel.com.factory.persistence.Setting
import com.melderel.mob.helper.MessageHelper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.facebook.FacebookSdk

/**
 * The UI comes from InitView, and startup work is split between the onFirstInit and initData
 * overrides.
 */
class WearbudsStartFragment : ComposeFragment() {

    @Composable
    override fun InitView() {
        Content()
    }

    /**
     * The dialog is the only path here that calls initData, through its check listener. The "TAG"
     * string is just the fragment tag passed to show.
     */
    override fun onFirstInit() {
        super.onFirstInit()
        // Threshold example: an appOpenState of 2 shows the agreement dialog, while 3 skips it and
        // lets initData's own check pass.
        if( Setting.appOpenState < 3 ){
            AgreeAgreementDialogFragment()
                .setOnCheckListener { initData() }
                .show( childFragmentManager, "TAG" )
        }
    }

    override fun initData() {
        super.initData()
        // This uses the same threshold as onFirstInit, but in reverse, so a call made while
        // appOpenState is still below 3 does nothing.
        if( Setting.appOpenState >= 3 ){
            // Facebook setup runs only for UNITED_STATES. Every other server, CHINA included,
            // takes the MessageHelper.agreeMob branch instead.
            if( Common.getServer() == Server.UNITED_STATES) {
                FacebookSdk.setAutoInitEnabled(true)
                // Auto-init is enabled first and the SDK is then initialized at once, rather than
                // waiting for a later automatic start.
                FacebookSdk.fullyInitialize()
            } else {
                MessageHelper.agreeMob()
            }
        }

    }


    @Composable
    private fun Content(){
        // The composition's context is captured here so the Facebook and Google branches below can
        // start activities with it.
        val context = LocalContext.current
        // The children are spaced 12dp apart. The middle Box takes weight 1f, which pushes the
        // switch row to the top and the login items to the bottom.
        Column(
            modifier = Modifier.fillMaxSize()
                .background(color = WearbudsTheme.colors.background)
                .padding(horizontal = 18.dp)
                .padding(
                    bottom = 18.dp
                ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {

                // The dialog title is formatted with the name of the server the user would move
                // to, and the content warns that data does not carry across servers.
                TextButtonW(
                    modifier = Modifier.align(
                        Alignment.CenterEnd
                    ),
                    click = {
                        TipsDialogFragment()
                            .setTitle( String.format( StringUtils.getString(R.string.do_you_want_to_switch_to_xx_server),
                                if(Common.getServer() ==  Server.CHINA) StringUtils.getString(R.string.international_server) else StringUtils.getString(
                                    R.string.china_server)) )
                            .setContent(StringUtils.getString(R.string.there_is_no_data_communication_between_different_servers_and_you_may_need_to_log_again_after_switching))
                            .setOnEnterClick(StringUtils.getString(R.string.ok)) {
                                // The switch always flips the server: CHINA becomes UNITED_STATES,
                                // and any other server becomes CHINA.
                                if( Common.getServer() ==  Server.CHINA ){
                                    Common.setAppUseServer(Server.UNITED_STATES)
                                } else {
                                    Common.setAppUseServer(Server.CHINA)
                                }
                                // The relaunch waits 600 ms after the new server is stored and
                                // then restarts the app, so the whole app starts again under the
                                // new server choice.
                                ThreadUtils.runOnUiThreadDelayed( { AppUtils.relaunchApp(true) },600 )
                            }
                            .show(childFragmentManager, "TAG")
                    }
                ) {
                    // The label names the target server rather than the current one. For example,
                    // on CHINA it shows the international server string.
                    Text(
                        if(Common.getServer() == Server.CHINA) stringResource(R.string.international_server) else stringResource(R.string.china_server)
                    )
                }
            }

            // This Box absorbs all leftover height, and its inner column is centred, so the logo
            // block stays in the middle of the free space.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Column (
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painterResource(R.drawable.wearbuds_logo),
                        modifier = Modifier.size(80.dp),
                        contentDescription = null
                    )
                    Text(
                        stringResource(R.string.app_name),
                        color = WearbudsTheme.colors.textPrimary,
                        style = MaterialTheme.typography.displaySmall
                    )
                }

            }
            // ThirdLogin passes back the drawable id of the tapped button, and the branches below
            // compare that id to pick the login screen.
            ThirdLogin{
                if( it == R.drawable.ic_third_wechat ) {// 微信登陆
                    // WeChat login opens WeChatLoginDialog through BaseActivity.show with an empty
                    // Bundle and false as the last argument.
                    BaseActivity.show(requireActivity(), WeChatLoginDialog::class.java, Bundle(), false)
                } else if( it == R.drawable.ic_third_facebook ) {// FaceBook登陆
                    // Facebook and Google login use explicit intents to their activities, with
                    // empty extras attached.
                    val intent = Intent(context, FacebookLoginActivity::class.java)
                    intent.putExtras(Bundle())
                    context.startActivity(intent)
                } else if( it == R.drawable.ic_third_google ) {// Google登陆
                    val intent = Intent(context, GoogleLoginActivity::class.java)
                    intent.putExtras(Bundle())
                    context.startActivity(intent)
                }

            }

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The verification-code option opens LoginForCodeFragment through the same
                // BaseActivity.show helper, again with an empty Bundle.
                TextButtonW(
                    click = {
                        BaseActivity.show( requireContext(), LoginForCodeFragment::class.java, Bundle(), false )
                    }
                ) {
                    Text("Log in with verification code")
                }
            }


        }
    }

    /**
     * Exactly one button is shown, chosen by server: WeChat with its green fill on CHINA, and
     * Google with its yellow fill otherwise. The caller's onClick is passed through unchanged.
     */
    @Composable
    private fun ThirdLogin(onClick: (Int) -> Unit){
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if( Common.getServer() == Server.CHINA ){
                ThirdButton(
                    icon = R.drawable.ic_third_wechat,
                    name = stringResource(R.string.wechat),
                    color = Color(0xFF0DD169),
                    onClick = onClick
                )
            } else {
                ThirdButton(
                    icon = R.drawable.ic_third_google,
                    name = "Google",
                    color = Color(0xFFFBBB01),
                    onClick = onClick
                )
            }

        }
    }

    /**
     * Each button is a 260 by 50dp pill clipped to CircleShape and filled with the given brand
     * colour.
     */
    @Composable
    private fun ThirdButton(
        modifier: Modifier = Modifier,
        icon: Int,
        name: String,
        color: Color,
        onClick: (Int) -> Unit
    ){
        Row(
            modifier = modifier.width(260.dp)
                .height(50.dp)
                .clip(CircleShape)
                .background(color = color)
                .clickable {
                    // The icon id doubles as the button's identity, so two buttons sharing an icon
                    // could not be told apart in Content.
                    onClick(icon)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.CenterHorizontally)
        ) {
            // The icon and text are both tinted with the theme background colour so they stand out
            // against the brand fill.
            Icon(
                painter = painterResource(icon),
                modifier = Modifier.size(26.dp),
                contentDescription = null,
                tint = WearbudsTheme.colors.background
            )
            Text(
                name,
                color = WearbudsTheme.colors.background,
                style = MaterialTheme.typography.headlineMedium
            )
        }
    }



}
