package com.melderel.com.common.app

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.ComposeView
import com.melderel.com.common.R
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils

/**
 * Base for Compose-based dialogs. Subclasses supply the body through InitView, and the shared
 * layout wraps it with optional enter and cancel buttons.
 */
abstract class ComposeDialog : androidx.fragment.app.DialogFragment() {

    /**
     * The flag is per instance, so onFirstInit runs once even when the view is recreated, for
     * example on re-show from the back stack.
     */
    private var mIsFirstInitData = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TranslateDialog)
        // initArgs is skipped entirely when the fragment has no arguments, so subclasses never see
        // an empty bundle here.
        arguments?.let { initArgs(it) }

    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Window size is set in onStart because the dialog window exists only after the
                // dialog is created. A bottom sheet spans the full app width.
                if (showOnBottom()) {
                    window.setGravity(Gravity.BOTTOM)
                    val attributes = window.attributes
                    attributes.width = ScreenUtils.getAppScreenWidth()
                    window.attributes = attributes
                } else {
                    window.setGravity(Gravity.CENTER)
                    val attributes = window.attributes
                    // A centered dialog takes 78% of the app width, so 1080 px gives 842 px.
                    // Height wraps content.
                    attributes.width = (ScreenUtils.getAppScreenWidth() * 0.78).toInt()
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                    window.attributes = attributes
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            WearbudsTheme(isDarkTheme = false) {
                DialogLayout(
                    shape(),
                    backgroundColor(),
                    {
                        InitView()
                    },
                    enterButton().first,
                    enterButton().second,
                    cancelButton().first,
                    cancelButton().second,
                    showBottomButton(),
                    onlyEnterButton()
                )
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mIsFirstInitData) {
            mIsFirstInitData = false
            onFirstInit()
        }
    }

    protected open fun showBottomButton(): Boolean {
        return true
    }

    protected open fun onlyEnterButton(): Boolean {
        return false
    }

    protected open fun enterButton(): Pair<String, () -> Unit> {
        // By default the enter button does nothing and does not dismiss. Subclasses must override
        // to act or close.
        return Pair(StringUtils.getString(R.string.ok)) {

        }
    }

    protected open fun cancelButton(): Pair<String, () -> Unit> {
        return Pair(StringUtils.getString(R.string.cancel)) {
            // The default cancel button only dismisses the dialog.
            this.dismiss()
        }
    }

    @Composable
    protected open fun backgroundColor() : Color{
        return WearbudsTheme.colors.background
    }

    @Composable
    protected open fun shape() : Shape{
        return MaterialTheme.shapes.large
    }

    @Composable
    abstract fun InitView()

    protected open fun onFirstInit() {

    }

    protected open fun initArgs(bundle: Bundle) {

    }

    protected open fun showOnBottom(): Boolean {
        return false
    }
}
