/*
 * Base class for full-screen fragments whose UI is a Compose tree. onCreate logs the class name
 * and passes the arguments, possibly null, to initArgs. onCreateView returns a match-parent
 * ComposeView that shows InitView under the light theme with transparent system bars. onResume
 * calls onFirstInit once per instance and then initData on every resume.
 */
package com.melderel.com.common.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.blankj.utilcode.util.LogUtils
import com.google.accompanist.systemuicontroller.rememberSystemUiController

abstract class ComposeFragment : androidx.fragment.app.Fragment() {


    /**
     * Per-instance flag that limits onFirstInit to the first onResume.
     */
    private var mIsFirstInitData = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i("BaseFragment -->" + javaClass.name)
        initArgs(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext())
            .apply {
                // Disposes the composition when the fragment's view lifecycle is destroyed, so a
                // view rebuilt from the back stack composes afresh.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setContent {
                    val systemUiController = rememberSystemUiController()
                    // Transparent system bars with dark icons
                    SideEffect {
                        // Inside SideEffect, this runs after each successful composition and
                        // reapplies the bar colours.
                        systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = true)
                    }
                    WearbudsTheme(isDarkTheme = false) {
                        InitView()
                    }
                }
            }
    }

    @Composable
    abstract fun InitView()

    override fun onResume() {
        super.onResume()
        if (mIsFirstInitData) {
            mIsFirstInitData = false
            onFirstInit()
        }
        // Runs on every resume, after onFirstInit on the first one.
        initData()
    }

    protected open fun initArgs(bundle: Bundle?) {
    }

    protected open fun onFirstInit() {

    }

    protected open fun initData() {

    }


}
