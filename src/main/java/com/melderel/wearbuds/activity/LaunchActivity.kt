/*
 * Shows a splash screen where an ad image loaded from a local file sits under a logo page, then
 * sends the user to language selection, the start page or MainActivity. onFirstInit polls once a
 * second until the login state is known, or forces it to false after about ten seconds, and then
 * appOpen picks a route from Setting.appOpenState. On the login route, checkLoginState waits until
 * viewModel.jumpTime, clamped to 0–10 s, and jumps unless the ad was clicked. The Compose content
 * sets jumpTime when the ad image finishes loading, and it fades out the logo at the same moment.
 * The coroutines, the login callback and the UI share the isLogin, isClickAds and showClose
 * fields.
 */
package com.melderel.wearbuds.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.galtenia.account.ui.login.WearbudsStartFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeActivity
import com.melderel.com.common.app.WebFragment
import com.melderel.com.common.helper.FileHelper
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.app.splash.LaunchViewModel
import com.melderel.wearbuds.R
import com.melderel.wearbuds.frags.account.FirstSelectLanguageFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchActivity : ComposeActivity() {
    private val viewModel by viewModels<LaunchViewModel>()

    @Composable
    override fun InitView() {
        Content()
    }

    override fun onFirstInit() {
        super.onFirstInit()
        viewModel.start()
        //wait at most 10s for the login state
        lifecycleScope.launch {
            var count = 0
            // Loop exit is checked only after each one-second delay, so appOpen runs up to a
            // second after the callback sets isLogin; the tenth tick sets false and the next check
            // exits.
            while (isLogin == null) {
                delay(1000)
                count++
                if (count >= 10) {
                    isLogin = false
                }
            }
            appOpen()
        }
        // The callback can still arrive after the timeout set false, and jumpToLoginOrMain reads
        // isLogin when it runs, so a late answer still decides the route; the skip button appears
        // only through this callback.
        viewModel.getLoginState {
            isLogin = it
            showClose = true
        }
    }

    override fun initData() {
        super.initData()
        // An ad click sets isClickAds and suppresses the timed jump in checkLoginState, so the
        // jump happens here instead when initData runs with the flag set.
        if (isClickAds) {
            jumpToLoginOrMain()
        }
    }


    /**
     * Login state, null until known
     */
    private var isLogin: Boolean? = null

    /**
     * Becomes true only from the ad image click and is never reset here.
     */
    var isClickAds = false


    private fun appOpen() {
        // State 0 stores 1 and opens language selection, 1 opens it without storing, and any other
        // value goes on to the login-based route.
        when (Setting.appOpenState) {

            //first launch
            0 -> {
                jumpNexPage()
            }

            //language not selected yet
            1 -> {
                BaseActivity.show(this, FirstSelectLanguageFragment::class.java)
                finish()
            }

            //check login and jump
            else -> {
                checkLoginState()
            }
        }
    }


    private fun jumpNexPage() {
        // Stored before leaving, so a later launch that still reads 1 takes the second branch.
        Setting.appOpenState = 1
        BaseActivity.show(this, FirstSelectLanguageFragment::class.java)
        finish()
    }


    /**
     * Waits until the ad jump time (at most 10 seconds), then opens the next page
     * unless the user clicked the ad.
     * If the user is logged in, MainActivity is shown, otherwise the start page.
     */
    private fun checkLoginState() {
        lifecycleScope.launch {
            //Computation time
            val timeout =
                (viewModel.jumpTime - System.currentTimeMillis()).coerceIn(0L, 10 * 1000L)
            delay(timeout)

            //Only jump when the user is not interacting with the system.
            if (!isClickAds) {
                jumpToLoginOrMain()
            }
        }
    }


    private fun jumpToLoginOrMain() {
        if (isLogin == true) {
            MainActivity.show(this)
        } else {
            BaseActivity.show(this, WearbudsStartFragment::class.java)
        }
        // Finishing the splash keeps Back from returning to it, on every route.
        finish()
    }


    /**
     * Compose state, so setting it from the login callback recomposes AdShowPage and shows the
     * skip button.
     */
    private var showClose by mutableStateOf(false)

    @Composable
    private fun Content() {
        val showImage = viewModel.showAd.observeAsState()
        val context = LocalContext.current
        // With no showAd value yet, an empty file name goes to FileHelper.getAdFile.
        val imgPainter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(context).data(FileHelper.getAdFile(showImage.value?.fileName ?: "")).crossfade(true).build()
        )
        // Runs on every recomposition while the image is loaded, giving openTime plus the ad
        // countdown in seconds, so an adsCountDown of 5 yields openTime + 5000; if checkLoginState
        // already started, its delay does not change.
        if (imgPainter.state is AsyncImagePainter.State.Success) {
            viewModel.jumpTime =
                viewModel.openTime + 1000 * (viewModel.showAd.value?.adsCountDown ?: 0)
        }
        // The ad page lies underneath, and the logo page covers it until the image succeeds, then
        // fades out over 500 ms.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Skip jumps at once without waiting for the countdown or checking isClickAds.
            AdShowPage(imgPainter,showImage.value?.adsJumpLink ?: ""){
                jumpToLoginOrMain()
            }
            AnimatedVisibility(
                visible = imgPainter.state !is AsyncImagePainter.State.Success,
                exit = fadeOut(animationSpec = tween(500))
            ) {
                LogoPage()
            }
        }
    }

    @Composable
    private fun AdShowPage(imgPainter: Painter, jumpUrl: String, skipClick:()->Unit={}) {
        val context = LocalContext.current
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Box(modifier = Modifier.fillMaxSize().weight(1f), contentAlignment = Alignment.TopStart) {
                Image(painter = imgPainter, contentDescription = null, modifier = Modifier
                    .fillMaxSize()
                    .clickable(interactionSource = remember {
                        MutableInteractionSource()
                    }, indication = null) {
                        // Opens the ad link in WebFragment over this activity; the flag set next
                        // keeps the timed jump from finishing the splash while the page is open.
                        Bundle().apply {
                            putString("url", jumpUrl)
                            putBoolean("showJump", true)
                            BaseActivity.show(context,WebFragment::class.java,this)
                        }
                        isClickAds = true
                    },
                    contentScale = ContentScale.Crop
                )

                // A 70 dp touch area at the bottom-end corner around a 30 dp icon.
                if (showClose){
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(10.dp)
                            .size(70.dp)
                            .clickable(onClick =skipClick), contentAlignment = Alignment.Center){
                        Image(painter = painterResource(id = R.drawable.default_ad_skip), contentDescription = null, modifier = Modifier.size(30.dp))
                    }
                }
            }
            Column(modifier = Modifier
                .fillMaxWidth()
                .height(110.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
                Image(painter = painterResource(id = R.drawable.wearbuds_logo), contentDescription = null, modifier = Modifier.size(56.dp))
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = stringResource(id = R.string.app_name), color = com.melderel.com.common.ui.theme.WearbudsTheme.colors.textPrimary, style = MaterialTheme.typography.headlineSmall.copy(fontSize = 12.sp, fontWeight = FontWeight.Light))
            }
        }
    }

    @Composable
    private fun LogoPage() {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(com.melderel.com.common.ui.theme.WearbudsTheme.colors.background), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Pushes the logo block down to start 30% of the way from the top.
            Spacer(modifier = Modifier.fillMaxHeight(0.3f))
            Column(modifier = Modifier.align(Alignment.CenterHorizontally), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(id = R.drawable.wearbuds_logo), contentDescription = null, modifier = Modifier.size(86.dp))
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = stringResource(id = R.string.app_name), color = com.melderel.com.common.ui.theme.WearbudsTheme.colors.textPrimary, style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Normal))
            }
        }
    }
}
