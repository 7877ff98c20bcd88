/*
 * Shows the email-and-password login screen and provides the shared jump to the main activity. A
 * successful login through LoginViewModel, whether here or on the code login screen, starts that
 * activity through jumpToMain. The fragment's context is used only while the fragment is still
 * attached.
 */
package com.galtenia.account.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.melderel.com.common.ui.view.MyAppBar
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.galtenia.account.R
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.blankj.utilcode.util.ReflectUtils

/**
 * An app bar with no title and no elevation, wrapped as content.
 */
internal val emptyAppBarContent: @Composable () -> Unit = { MyAppBar(title = "", elevation = 0.dp) }

class LoginForPasswordFragment: ComposeFragment() {
    private val viewModel:LoginViewModel by viewModels()

    companion object{
        // The main activity is looked up by class name and instantiated to get its class.
        fun jumpToMain(context: Context) {
            // Only the instance's class is used, to build the explicit Intent started from the
            // given context.
            val mainactivity = ReflectUtils.reflect("com.melderel.wearbuds.activity.MainActivity").newInstance().get<Activity>()
            context.startActivity(Intent(context, mainactivity.javaClass))
        }
    }

    @Composable
    override fun InitView() {
        // The top bar is empty and the background colour comes from the theme. The scaffold's
        // inner padding is applied before the 32dp horizontal padding.
        Scaffold (topBar = {}, containerColor = WearbudsTheme.colors.background) {
            val padding = it
            // The loading flag comes from the view model. Submit calls login with isCode false, so
            // the second value goes in as a password rather than a code.
            InputEmailAndPasswordLayout(Modifier
                .padding(padding)
                .padding(horizontal = 32.dp),
                stringResource(R.string.welcome_wearbuds),
                submitText = stringResource(R.string.log_in),
                isLoading = viewModel.isLoading,
                submitClick = { email, password ->
                    viewModel.login(false, email, password){
                        if (it){
                            // The context is null if the fragment is detached when the login
                            // callback arrives, and then nothing is started.
                            context?.let { ctx -> jumpToMain(ctx) }
                        }
                    }
                })
        }
    }
}
