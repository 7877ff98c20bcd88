/*
 * Hosts the user-info update screen and passes MainView its "type" argument, which defaults to 0.
 */
package com.melderel.wearbuds.frags.user

import androidx.compose.runtime.Composable
import com.melderel.com.common.app.ComposeFragment

class UpdateUserInfoFragment: ComposeFragment() {

    @Composable
    override fun InitView() {
        val type = arguments?.getInt("type") ?: 0
        MainView(type)
    }

}
