/*
 * Shows the invite screen in a Compose fragment by passing InviteLayout a view model and four
 * click handlers, in order. The first two open dialogs, the third does nothing, and the last opens
 * CouponsFragment through BaseActivity with a tab argument.
 */
package com.melderel.operation.args.invite

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.operation.R
import com.melderel.operation.args.coupons.CouponsFragment
import com.melderel.operation.args.invite.dialog.InputCodeDialog
import com.melderel.operation.args.invite.dialog.InviteRuleDialog
import com.blankj.utilcode.util.StringUtils

class InviteFragment : ComposeFragment() {

    /**
     * Scoped to the hosting activity, so every fragment of that activity shares this instance.
     */
    private val viewModel:InviteViewModel by activityViewModels()
    @Composable
    override fun InitView() {
        InviteLayout(viewModel = viewModel,
            {
                // Dialogs use childFragmentManager, so they belong to this fragment rather than
                // the activity.
                InputCodeDialog().show(childFragmentManager,"TAG")
            },
        {
            InviteRuleDialog().show(childFragmentManager,"TAG")
        },
        {},
            {
                BaseActivity.show(requireContext(), CouponsFragment::class.java, Bundle().apply {
                    // The tab is picked by localized resource text, not by an id.
                    putString("selectTab",StringUtils.getString(R.string.points_redemption))
                })
            })
    }


}
