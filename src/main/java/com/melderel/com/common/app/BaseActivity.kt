/*
 * Hosts any Fragment class inside one generic activity, launched through the companion's show.
 * show stores the fragment class, its arguments and a full-layout flag in companion statics, then
 * starts the activity. getContentLayout reads the flag to pick the layout, and initWidget reads
 * the class and arguments to add the fragment. Because these statics are shared, the activity
 * always uses whatever request was stored last. Repeat requests for the same fragment class within
 * 800 ms are dropped.
 */
package com.melderel.com.common.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import com.melderel.com.common.R
import com.melderel.com.common.databinding.ActivityBaseBinding
import com.melderel.com.common.databinding.ActivityBaseFullBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils

class BaseActivity : Activity<ViewBinding>() {

    override fun getContentLayout(): ViewBinding {
        // Uses the flag stored by the most recent show call.
        return if (isFull) ActivityBaseFullBinding.inflate(
            layoutInflater
        ) else ActivityBaseBinding.inflate(layoutInflater)
    }

    override fun initWindows() {
        super.initWindows()
        LogUtils.i("BaseActivity -->${this::class.java.name}")
        if (BarUtils.isSupportNavBar()){
            BarUtils.setNavBarColor(this, ColorUtils.getColor(R.color.colorGrayBackground))
        }
    }



    companion object {
        /**
         * Window in milliseconds during which a second show for the same class is ignored.
         */
        private const val SHOW_THROTTLE_MS = 800L

        private var isFull = false
        private var mFragmentClass: Class<out Fragment>? = null
        private var args: Bundle? = null

        private var lastTargetClass: String? = null
        private var lastShowAt: Long = 0L

        @JvmStatic
        @JvmOverloads
        fun show(
            context: Context?,
            clx: Class<out Fragment>,
            args: Bundle = Bundle(),
            isFull: Boolean = false
        ) {
            // Example: show for the same class at 1000 ms and again at 1500 ms gives 500 < 800, so
            // the second call is dropped, while a different class passes at once.
            val now = SystemClock.elapsedRealtime()
            val targetName = clx.name

            // Ignore repeated requests for the same fragment within the throttle window
            if (targetName == lastTargetClass && (now - lastShowAt) < SHOW_THROTTLE_MS) {
                LogUtils.w("BaseActivity.show throttle: target=$targetName, interval=${now - lastShowAt}ms < ${SHOW_THROTTLE_MS}ms")
                return
            }

            // Recorded before the null-context check, so a call with a null context still starts
            // the throttle window and overwrites the stored request.
            lastTargetClass = targetName
            lastShowAt = now

            this.isFull = isFull
            mFragmentClass = clx
            this.args = args

            if (context != null) {
                context.startActivity(Intent(context, BaseActivity::class.java))
            }
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment it already holds, and adding again would duplicate it.
        if (savedInstanceState == null) {
            val fragmentClass = mFragmentClass

            if (fragmentClass != null) {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    add(R.id.lay_container, fragmentClass, args)
                }
            } else {
                // Nothing was requested through show, so the activity closes instead of showing an
                // empty container.
                finish()
            }
        }
    }
}
