/*
 * Routes a launch intent. When its extras hold a URL, taken from the JSON in "schemeData" or from
 * the url query parameter of the push link in "pushData", the URL is shown in a WebFragment.
 * Otherwise MainActivity is opened. MainActivity is also opened whenever this activity is
 * destroyed.
 */
package com.melderel.wearbuds.activity

import android.content.Intent
import android.os.Bundle
import com.melderel.com.common.app.Activity
import com.melderel.com.common.app.WebFragment
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.ActivityLinkBinding
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils

class LinkActivity : Activity<ActivityLinkBinding>() {

    override fun getContentLayout(): ActivityLinkBinding {
        return ActivityLinkBinding.inflate(layoutInflater)
    }

    private var jump = false

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        dealPushResponse(intent)
    }

    private fun dealPushResponse(intent: Intent?) {
        intent ?: return
        val bundle = intent.extras
        if (bundle != null) {
            LogUtils.d(bundle.keySet().toString())
            // If both keys are present, the one met first in the key set wins, because each match
            // returns at once.
            for (key in bundle.keySet()) {
                if (key == "schemeData") {
                    // The value must be a String holding JSON, or this cast throws.
                    val extData = bundle[key] as String
                    val url = JsonUtils.getString(extData, "url", "")
                    if (url.isNotEmpty()) {
                        openWebFragment(url)
                        return
                    }
                } else if (key == "pushData") {
                    val extData = bundle[key] as String
                    val pushLink = JsonUtils.getString(extData, "mobpush_link_v", "")
                    if (pushLink.isNotEmpty()) {
                        val urlList: MutableList<String> = ArrayList()
                        for (s in pushLink.substringAfter("?").split("&")) {
                            if (s.startsWith("url=")) {
                                urlList.add(s)
                            }
                        }
                        if (urlList.isNotEmpty()) {
                            val urlParam: String = urlList[0]
                            // Only the first "=" is cut, so a URL with its own query keeps its "="
                            // signs.
                            openWebFragment(urlParam.substringAfter("="))
                            return
                        }
                    }
                }
            }
            // Reached only when no key gave a non-empty URL. With null extras, nothing is opened
            // here.
            if (!jump) MainActivity.show(this)
        }
    }

    private fun openWebFragment(url: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putBoolean("showJump", true)
        val fragment = WebFragment()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            add(R.id.lay_container,fragment)
            commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MainActivity.show(this)
    }


}
