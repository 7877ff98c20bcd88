/*
 * Shows a Compose dialog with two tappable rows. Each row opens ThirdPartyCooperationFragment
 * through BaseActivity.show, passing a different "type" string in the argument Bundle, and then
 * dismisses the dialog. The rows sit in a full-width column with a thin divider between them. The
 * base dialog's bottom button is turned off, so the two rows are the only actions the content
 * offers. Each row centers its icon and label horizontally.
 */
package com.melderel.wearbuds.frags.user

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeDialog
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.wearbuds.R

class ChooseTHirdPartyDialogFragment : ComposeDialog() {
    /**
     * Returning false hides the bottom button that ComposeDialog would otherwise add.
     */
    override fun showBottomButton(): Boolean = false

    @Composable
    override fun InitView() {
        // spacedBy(8.dp) puts 8 dp between the first row, the divider and the second row, so the
        // divider has 8 dp of space on each side.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // clickable comes before padding in the chain, so the 16 dp padding lies inside the
            // touch area and the whole padded row responds to a tap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The two rows differ only in the "type" value in this Bundle. This row
                        // passes "xmly".
                        BaseActivity.show(
                            requireContext(),
                            ThirdPartyCooperationFragment::class.java,
                            Bundle().apply { putString("type", "xmly") },
                            true
                        )
                        // Dismissing after the launch means the chooser is gone when the user
                        // comes back from the opened screen.
                        dismiss()
                    }
                    .padding(16.dp),

                verticalAlignment = Alignment.CenterVertically,

                horizontalArrangement = Arrangement.spacedBy(
                    10.dp,
                    Alignment.CenterHorizontally
                )
            ) {

                // The icon here is 38 dp with a 10 dp gap to the label. The second row uses 42 dp
                // and 8 dp, so the two rows are not spaced identically.
                Image(
                    painterResource(R.drawable.tabbar_ic_xmla_sel),
                    contentDescription = null,
                    modifier = Modifier.size(38.dp)
                )

                Text(
                    stringResource(R.string.xmly_tab),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.displayMedium
                )

            }
            // A full-width Spacer 0.4 dp tall, filled with the theme's line colour, draws the
            // divider.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.4.dp)
                    .background(WearbudsTheme.colors.line)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // This is the same launch as the first row, but with "type" set to "migu".
                        BaseActivity.show(
                            requireContext(),
                            ThirdPartyCooperationFragment::class.java,
                            Bundle().apply { putString("type", "migu") },
                            true
                        )
                        dismiss()
                    }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
            ) {
                // contentDescription is null, so accessibility services skip the icon and use the
                // Text label beside it.
                Image(
                    painterResource(R.drawable.tabbar_ic_migu_sel),
                    contentDescription = null,
                    modifier = Modifier.size(42.dp)
                )
                Text(
                    stringResource(R.string.migu_tab),
                    color = WearbudsTheme.colors.textPrimary,
                    style = MaterialTheme.typography.displayMedium
                )
            }
        }
    }

}
