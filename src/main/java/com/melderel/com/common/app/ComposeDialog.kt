/*
 * Base class for dialog fragments whose body is Compose UI. A subclass supplies InitView and may
 * override hooks for the buttons, shape, colour, placement and argument handling. onCreate applies
 * the no-title style and passes any arguments to initArgs. onCreateView hosts a ComposeView that
 * wraps InitView in DialogLayout under the light theme, onViewCreated fires onFirstInit once, and
 * onStart sizes the window. The KClass.show extension builds an instance by reflection, attaches a
 * bundle and shows it, while DialogLayout draws the clipped background, the padded content and an
 * optional divider and button row.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

abstract class ComposeDialog : androidx.fragment.app.DialogFragment() {

    /**
     * Per-instance flag that limits onFirstInit to the first onViewCreated; a new instance, such
     * as one the FragmentManager recreates, starts at true again.
     */
    private var mIsFirstInitData = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has no effect once the dialog has been created, so it is called here in
        // onCreate, before the dialog exists.
        setStyle(STYLE_NO_TITLE, R.style.TranslateDialog)
        // initArgs runs only when arguments exist; the show extension always sets a bundle, so a
        // dialog opened through it always gets this call.
        arguments?.let { initArgs(it) }

    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Bottom placement spans the full app width and leaves the height as the style
                // sets it. Centered placement uses 78% of the width with wrap-content height; for
                // example, a width of 1080 px gives (1080 * 0.78).toInt() = 842 px.
                if (showOnBottom()) {
                    window.setGravity(Gravity.BOTTOM)
                    val attributes = window.attributes
                    attributes.width = ScreenUtils.getAppScreenWidth()
                    window.attributes = attributes
                } else {
                    window.setGravity(Gravity.CENTER)
                    val attributes = window.attributes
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
        // enterButton() and cancelButton() are each called twice per composition, once for the
        // label and once for the action, so overrides should return the same values every time.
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
        // onViewCreated can run again if the view is recreated; the flag keeps onFirstInit to the
        // first time for this instance.
        if (mIsFirstInitData) {
            mIsFirstInitData = false
            onFirstInit()
        }
    }

    /**
     * When false, DialogLayout drops the divider and the whole button row, and onlyEnterButton
     * then has no effect.
     */
    protected open fun showBottomButton(): Boolean {
        return true
    }

    /**
     * When true, the cancel button and its vertical divider are left out of the row.
     */
    protected open fun onlyEnterButton(): Boolean {
        return false
    }

    /**
     * The default enter action is empty, so tapping it leaves the dialog open; a subclass that
     * needs the tap to close the dialog must call dismiss itself.
     */
    protected open fun enterButton(): Pair<String, () -> Unit> {
        return Pair(StringUtils.getString(R.string.ok)) {

        }
    }

    /**
     * The default cancel action dismisses this dialog.
     */
    protected open fun cancelButton(): Pair<String, () -> Unit> {
        return Pair(StringUtils.getString(R.string.cancel)) {
            this.dismiss()
        }
    }

    /**
     * Composable so it can read theme values; it is evaluated inside the WearbudsTheme wrapper set
     * up in onCreateView.
     */
    @Composable
    protected open fun backgroundColor() : Color{
        return WearbudsTheme.colors.background
    }

    @Composable
    protected open fun shape() : Shape{
        return MaterialTheme.shapes.large
    }

    /**
     * The dialog body, drawn inside a full-width Box padded 12 dp horizontally and 20 dp
     * vertically.
     */
    @Composable
    abstract fun InitView()

    /**
     * Called once per instance from onViewCreated, after the view exists.
     */
    protected open fun onFirstInit() {

    }

    /**
     * Receives the fragment arguments from onCreate, and only when they are non-null.
     */
    protected open fun initArgs(bundle: Bundle) {

    }

    /**
     * Read on every onStart; returning true anchors the window to the bottom at full app width.
     */
    protected open fun showOnBottom(): Boolean {
        return false
    }
}

/**
 * Creates the dialog through the class's no-argument constructor by reflection, so each subclass
 * needs an accessible one or newInstance throws. The given bundle becomes its arguments, and the
 * class's simple name is used as the fragment tag, so two shows of the same class share a tag.
 */
fun <Dialog : ComposeDialog> KClass<Dialog>.show(
    fragmentManager: FragmentManager,
    bundle: Bundle = Bundle()
) {
    val dialog = this.java.newInstance() as ComposeDialog
    dialog.arguments = bundle
    dialog.show(fragmentManager, simpleName)
}

/**
 * Lays out the panel: content on top, then, if showBottomButton is true, a 0.5 dp divider and a 49
 * dp row of transparent, square, elevation-free buttons.
 */
@Composable
private fun DialogLayout(
    shape: Shape,
    backgroundColor: Color,
    content: @Composable BoxScope.() -> Unit,
    enterValue: String,
    onEnterClick: () -> Unit,
    cancelValue: String,
    onCancelClick: () -> Unit,
    showBottomButton: Boolean = true,
    onlyEnterButton: Boolean = false,
) {
    // clip comes before background so that the fill follows the corners of the given shape.
    Column(
        modifier = Modifier
            .clip(shape)
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 12.dp, vertical = 20.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
        if (showBottomButton) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5f.dp)
                    .background(color = Color(0x80DBDBDB)),
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(49.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                if (!onlyEnterButton) {
                    // The cancel label uses textPrimary, while the enter label below uses primary.
                    Button(
                        onClick = onCancelClick,
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(weight = 1f),
                        shape = RoundedCornerShape(0.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        elevation = null,
                    ) {
                        Text(
                            text = cancelValue,
                            color = WearbudsTheme.colors.textPrimary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineMedium,
                        )
                    }
                    Spacer(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(0.5f.dp)
                            .background(color = Color(0x80DBDBDB)),
                    )
                }
                // With weight 1f this button shares the row equally with the cancel button, or
                // fills it alone when onlyEnterButton is true.
                Button(
                    onClick = onEnterClick,
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(weight = 1f),
                    shape = RoundedCornerShape(0.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    elevation = null,
                ) {
                    Text(
                        text = enterValue,
                        color = WearbudsTheme.colors.primary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                }
            }
        }
    }
}
