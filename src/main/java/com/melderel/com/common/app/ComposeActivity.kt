/*
 * Base for Compose screens. onCreate draws edge to edge with transparent system bars and dark
 * icons, then renders the subclass's InitView inside WearbudsTheme. onResume calls onFirstInit
 * once per instance, on the first resume, and calls initData on every resume, with the first
 * resume running it right after onFirstInit.
 */
package com.melderel.com.common.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.blankj.utilcode.util.LogUtils
import com.google.accompanist.systemuicontroller.rememberSystemUiController

abstract class ComposeActivity : AppCompatActivity() {

    private var mIsFirstInitData = true

    @Composable
    abstract fun InitView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i("ComposeActivity -->${this::class.java.name}")
        // Content extends behind the status and navigation bars, which the transparent bar color
        // below leaves visible.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            val systemUiController = rememberSystemUiController()
            // Reapplies the bar colors after each successful composition.
            SideEffect {
                systemUiController.setSystemBarsColor(
                    color = Color.Transparent,
                    darkIcons = true
                )
            }
            WearbudsTheme {
                InitView()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mIsFirstInitData) {
            mIsFirstInitData = false
            onFirstInit()
        }
        initData()
    }

    protected open fun initData() = Unit

    protected open fun onFirstInit() = Unit
}
