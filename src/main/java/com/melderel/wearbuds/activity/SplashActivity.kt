/*
 * Shows the splash screen by inflating its view binding and, on first initialisation, adding a new
 * SplashFragment to the layout's container.
 */
package com.melderel.wearbuds.activity

import com.melderel.com.common.app.Activity
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.ActivitySplashBinding
import com.melderel.wearbuds.frags.account.SplashFragment

class SplashActivity : Activity<ActivitySplashBinding>() {


    override fun getContentLayout(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        val splashFragment = SplashFragment()
        supportFragmentManager.beginTransaction().apply {
            add(R.id.lay_container,splashFragment)
            // commit() schedules the transaction rather than running it at once, so the fragment
            // attaches on a later main-thread pass.
            commit()
        }

    }
}
