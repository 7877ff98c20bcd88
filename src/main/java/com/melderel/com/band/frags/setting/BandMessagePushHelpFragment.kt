/*
 * Shows a help screen that lists phone brands, where tapping a brand opens help for that brand.
 * onCreate fills page with brand labels and URLs taken from string resources. InitView renders
 * Content, which draws an app bar and then one row per entry through item. Each brand row passes
 * its URL and showJump in a Bundle to BaseActivity.show so that a WebFragment opens. A fixed vivo
 * row at the end opens BandMessagePushVivoHelpFragment instead.
 */
package com.melderel.com.band.frags.setting

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melderel.com.band.R
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.app.WebFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar

class BandMessagePushHelpFragment: ComposeFragment() {
    // Brand name to help page URL, each opened in a WebFragment
    private lateinit var page: List<Pair<String, String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than at the declaration because getString needs an attached context;
        // onCreate runs before composition, so page is set before Content reads it.
        page = listOf<Pair<String, String>>(
            Pair(getString(R.string.Huawei), "https://apph5.example/phoneStart/huawei/cn"),
            Pair(getString(R.string.Millet), "https://apph5.example/phoneStart/xiaomi/cn/"),
            Pair(getString(R.string.Samsung), "https://apph5.example/phoneStart/samsung/cn"),
            Pair(getString(R.string.OnePlus), "https://apph5.example/phoneStart/oneplus/cn"),
        )
    }

    @Composable
    override fun InitView() {
        Content()
    }

    @Composable
    private fun Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(WearbudsTheme.colors.backgroundGary),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            MyAppBar(title = getString(R.string.View_Solution))
            
            // Rows follow the list order, and the vivo row is added after this loop, so it always
            // comes last.
            page.forEach {
                item(it.first){
                    val bundle = Bundle()
                    bundle.putString("url", it.second)
                    bundle.putBoolean("showJump", true)
                    BaseActivity.show(context, WebFragment::class.java,bundle)
                }
            }
            
            item("vivo"){
                val bundle = Bundle()
                // Unlike the brand rows, vivo opens a native fragment rather than a web page, and
                // it passes an empty Bundle.
                BaseActivity.show(requireContext(), BandMessagePushVivoHelpFragment::class.java,bundle, false)
            }
        }
    }
    
    @Composable
    private fun item(name: String,onClick: ()->Unit ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .clickable {
                    onClick()
                }
                .background(WearbudsTheme.colors.background)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = name,
            )
            Icon(
                painter = painterResource(id = R.drawable.ico_go),
                contentDescription = null,
                modifier = Modifier.width(20.dp)
            )

        }
    }
}
