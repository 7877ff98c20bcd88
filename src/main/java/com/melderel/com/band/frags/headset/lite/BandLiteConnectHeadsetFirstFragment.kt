/*
 * Walks the user through connecting earbuds in three Compose screens held in one NavHost: the
 * start screen asks whether the earbud lights flash, flashing leads to "third" and not flashing to
 * "second", and "second" can go on to "third" or leave. Leaving is done by posting a null payload
 * on the "BACK_TO_HOME_PAGE" LiveEventBus key. The "third" callback opens the system Bluetooth
 * settings and sets isClick, which initData checks to post that same leave event, so the flag only
 * has an effect on initData calls made after that callback.
 */
package com.melderel.com.band.frags.headset.lite

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melderel.com.band.R
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.ButtonW
import com.melderel.com.common.ui.view.MyAppBar
import com.jeremyliao.liveeventbus.LiveEventBus

class BandLiteConnectHeadsetFirstFragment : ComposeFragment() {
    /**
     * Starts false and becomes true only in the "third" route callback, after the Bluetooth
     * settings activity is launched; nothing here resets it, so every later initData call posts
     * the leave event again.
     */
    var isClick = false

    @Composable
    override fun InitView() {
        // Remembered across recompositions so the back stack survives redraws; it is created
        // inside InitView, so only these three routes share it.
        val navController = rememberNavController()
        NavHost(navController = navController, startDestination = "first"){
            composable(route = "first"){
                // Both buttons push a new entry instead of replacing "first", so system back
                // returns here; for example, choosing not flashing gives the back stack first,
                // second.
                First(flashClick = {
                    navController.navigate("third")
                }, noFlashClick = {
                    navController.navigate("second")
                })
            }
            composable(route = "second"){
                // The first callback given to Second leaves the flow with the same event the close
                // icon posts; the second moves on, giving the back stack first, second, third.
                Second({
                    LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
                }, {
                    navController.navigate("third")
                })
            }
            composable(route = "third"){
                Third({
                    // isClick is set only after startActivity returns, so if launching the
                    // settings activity throws, the flag stays false and initData posts no leave
                    // event.
                    startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                    isClick = true
                })
            }
        }
    }

    override fun initData() {
        // The base class work runs before the flag check, so it happens whether or not the flow is
        // being left.
        super.initData()
        if(isClick){
            LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
        }
    }

    /**
     * The close icon posts a null payload on the "BACK_TO_HOME_PAGE" LiveEventBus key, reaching
     * every observer of that key; the handler then returns true. Both button labels take the theme
     * background color as their text color.
     */
    @Composable
    fun First(flashClick:()->Unit, noFlashClick:()->Unit){
        Scaffold(
            topBar = {
                MyAppBar(Modifier, stringResource(R.string.connecting_earbuds), R.drawable.navbar_ic_close_per, { LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
                                                                                                      true} )
            },
            containerColor = WearbudsTheme.colors.backgroundGary,
        ){ padding->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The animation is centred on its own even though the column aligns children to
                // Start, so the texts below stay left-aligned.
                LoadLottie(
                    Modifier.align(Alignment.CenterHorizontally))
                Spacer(modifier = Modifier.height(25.dp))
                Text(
                    text = stringResource(R.string.take_the_2_earbuds_out_of_the_band),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.headlineMedium
                )

                Spacer(modifier = Modifier.height(25.dp))
                Text(
                    text = stringResource(R.string.observing_the_earbuds_indicator_ensuring_white_green_lights_flash_alternately),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.headlineMedium
                )

                // The weighted spacer takes all leftover height, pinning both buttons to the
                // bottom of the column above the final 36dp gap.
                Spacer(modifier = Modifier.weight(1f))
                ButtonW(
                    onClick = flashClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                    ){
                    Text(stringResource(R.string.the_headset_flickers),color = WearbudsTheme.colors.background)
                }
                Spacer(modifier = Modifier.height(12.dp))
                ButtonW(
                    onClick = noFlashClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                    ) {
                    Text(stringResource(R.string.do_not_flash),color = WearbudsTheme.colors.background)
                }
                Spacer(modifier = Modifier.height(36.dp))
            }
        }
    }

    @Composable
    private fun LoadLottie(modifier: Modifier) {
        //加载动画
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.Asset("add_headset_w20.json"),
            imageAssetsFolder = "img/"
        )
        //开始播放
        val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
        // Progress loops forever, so the 250dp animation keeps replaying while the screen is
        // shown; composition stays null until the asset has loaded.
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = modifier.size(250.dp)
        )
    }
}
