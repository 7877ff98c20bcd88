/*
 * Draws the fragment's permission item with two click actions. One asks the view model to open the
 * notification access settings; the other opens the help fragment through BaseActivity.show with
 * an empty bundle.
 */
package com.melderel.com.band.frags.setting

import android.os.Bundle

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melderel.com.common.app.BaseActivity

internal class PermissionItemLambda(private val fragment: BandMessagePushFragment) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        fragment.Permission(permissionCLick = {
            fragment.viewModel.gotoNotificationAccessSetting(fragment.requireContext())
        }, runBackgroundClick = {
            BaseActivity.show(fragment.requireContext(), BandMessagePushHelpFragment::class.java, Bundle(), false)
        })
    }

}
