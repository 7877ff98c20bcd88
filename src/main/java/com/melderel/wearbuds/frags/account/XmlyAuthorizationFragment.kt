/*
 * Shows an authorization screen built from its view-binding layout, and its login button opens
 * MainActivity through that activity's show helper, passing the fragment's context.
 */
package com.melderel.wearbuds.frags.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melderel.com.common.app.Fragment
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.wearbuds.databinding.FragmentXmlyAuthorizationBinding

class XmlyAuthorizationFragment : Fragment<FragmentXmlyAuthorizationBinding>() {


    override fun getContentLayout(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentXmlyAuthorizationBinding {
        // Passing false leaves the inflated view unattached, so the base Fragment decides where
        // the returned binding's root is placed.
        return FragmentXmlyAuthorizationBinding.inflate(inflater, container, false)

    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.btnLogin.setOnClickListener {
            MainActivity.show(context)
        }
    }
}
