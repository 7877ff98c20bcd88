/*
 * Shows the coupon screen by passing a fragment-scoped CouponsViewModel and the name of the tab to
 * select to CouponLayout.
 */
package com.melderel.operation.args.coupons

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.melderel.com.common.app.ComposeFragment
import com.melderel.operation.R
import com.blankj.utilcode.util.StringUtils

class CouponsFragment :ComposeFragment(){
    private val viewModel: CouponsViewModel by viewModels()

    @Composable
    override fun InitView() {
        // When there are no arguments or no "selectTab" entry, the localized coupons string is
        // used as the tab to select.
        val selectTab = arguments?.getString("selectTab") ?: StringUtils.getString(R.string.coupons)
        CouponLayout(viewModel,selectTab)
    }
}
