/*
 * Shows a titled, scrollable list of strings from ExtensionViewModel and opens a tapped row's URL
 * through a VIEW intent. The activity reads title and currentShowList from the view model while
 * composing and refreshes the list with getList on every resume. Both the app bar arrow and the
 * system back key go through actionBack. ExtensionContent holds no state of its own: it draws what
 * it is given and reports clicks upward.
 */
package com.melderel.wearbuds.frags.extension

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.blankj.utilcode.util.BarUtils
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.wearbuds.widget.view.SimpleItem

class ExtensionActivity : ComponentActivity() {

    private val viewModel by viewModels<ExtensionViewModel>()

    // A selected item is cleared first; only with nothing selected does back leave the page.
    private fun actionBack(onFirstPage: () -> Unit) {
        if (viewModel.currentSelectItem >= 0) viewModel.currentSelectItem = -1
        else onFirstPage()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ExtensionActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            WearbudsTheme {
                ExtensionContent(
                    title = viewModel.title,
                    showList = viewModel.currentShowList,
                    onBack = { actionBack(onFirstPage = { finish() }) },
                ) {
                    // setCurrentSelect turns the tapped string into a URL, and an empty result
                    // means nothing to open, so no intent is sent.
                    val url = viewModel.setCurrentSelect(it)
                    if (url.isNotEmpty()) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        val uri = Uri.parse(url)
                        intent.data = uri
                        startActivity(intent)
                    }
                }
            }
        }
        // Runs after setContent and switches the status bar to light mode, so its icons draw dark.
        BarUtils.setStatusBarLightMode(this, true)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than only in onCreate fetches the list again each time the page
        // returns to view, such as after the browser.
        viewModel.getList()
    }

    override fun onBackPressed() {
        // Passing super.onBackPressed as a lambda means the activity closes only when nothing is
        // selected.
        actionBack(onFirstPage = { super.onBackPressed() })
    }
}

@Composable
fun ExtensionContent(
    title: String,
    showList: List<String>,
    onBack: () -> Unit,
    onClickItem: (item: String) -> Unit
) {
    Scaffold(
        topBar = {
            MyAppBar(title = title, onBackClick = remember(onBack) {
                {
                    // remember keyed on onBack keeps one wrapper across recompositions until
                    // onBack changes, and the wrapper always returns true.
                    onBack()
                    true
                }
            })
        },
    ) { _ ->
        LazyColumn {
            // Each row passes its own string to onClickItem.
            items(showList) {
                SimpleItem(value = it, onClick = onClickItem)
            }
        }
    }
}


@Preview
@Composable
private fun ExtensionContentPreview() {
    WearbudsTheme {
        ExtensionContent(title = "手机拓展", listOf("可以实现音频和耳机消息互传"), {}) { }
    }
}

@Preview
@Composable
private fun ItemPreview() {
    WearbudsTheme {
        SimpleItem(value = "可以实现音频和耳机消息互传") {}
    }
}
