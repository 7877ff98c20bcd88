/*
 * Builds the user's "mine" screen as a Compose fragment. It is a scrollable list of cards: the
 * account summary, device and media shortcuts when a login token exists, general settings rows,
 * and a logout row. InitView wraps Content in a shaded box, Content lays out the Scaffold and
 * LazyColumn, and every card is drawn through CategoryItem. Rows are drawn by AccountItem, and
 * AccountItemWithClick picks each row's action by matching its localized title against a table of
 * known titles. initData asks the view model to load the user info that the account card later
 * reads from viewModel.userInfo.
 */
package com.melderel.wearbuds.frags.user

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.galtenia.account.data.model.AccountInfoRspModel
import com.melderel.com.band.widget.shaderBackground
import com.melderel.com.common.Common
import com.melderel.com.common.app.ComposeDialog
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.app.WebFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.factory.persistence.Account
import com.melderel.wearbuds.frags.agreement.ShowAgreementFragment
import com.melderel.wearbuds.frags.device.MyDeviceFragment
import com.melderel.wearbuds.frags.floating.AutoDiscoveryActivity
import com.melderel.com.common.spread.toDateString
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.CardW
import com.melderel.wearbuds.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Locale

class MyComposeFragment : ComposeFragment() {

    /**
     * View model scoped to this fragment; it supplies userInfo for the account card and runs
     * logout from the confirmation dialog.
     */
    private val viewModel by viewModels<UserInfoViewModel>()

    @Composable
    override fun InitView() {
        // The shaded box fills the width behind everything; the Scaffold inside uses a transparent
        // container so this background stays visible.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shaderBackground(Color(0xFFFDDF85)),
            contentAlignment = Alignment.TopStart,
        ) {
            Content()
        }

    }

    override fun initData() {
        super.initData()
        // Starts loading user info after the base class setup; the completion callback is empty,
        // so nothing here reacts to the result directly.
        viewModel.getUserInfo { }
    }

    @Composable
    private fun Content() {
        // Scroll state is remembered across recompositions so the list keeps its position.
        val state = rememberLazyListState()
        // Status bar padding is applied to the Scaffold itself, so its content window insets are
        // zeroed to keep the status bar inset from being added a second time.
        Scaffold(
            modifier = Modifier
                .statusBarsPadding(),//适配沉浸式状态栏
            topBar = {
                // 标题栏
                TopBar()
            },
            containerColor = Color.Transparent,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            content = { padding ->

                LazyColumn(
                    modifier = Modifier.fillMaxWidth().padding(padding),
                    state = state,
                    verticalArrangement = Arrangement.spacedBy(25.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A full-width spacer with 20dp padding above and below acts as blank header
                    // space; together with the 25dp item spacing it pushes the account card down.
                    item {
                        // 列表头具体item
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 20.dp),
                        )
                    }

                    item {
                        // The account card reads the model held by the view model at the time this
                        // item is composed.
                        AccountItemContent(viewModel.userInfo)
                    }

                    // This spacer has no height of its own, but as a separate item it still adds
                    // one more 25dp gap before the next card.
                    item {
                        // 列表头具体item
                        Spacer(
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }

                    // Device and media shortcuts appear only when isLogin holds; both rows pass
                    // icon 0, so AccountItem draws them without an image.
                    if (isLogin())
                        item {
                            // 我的设备
                            CategoryItem {
                                Column {
                                    // No onClick is given; the tap action comes from the title
                                    // match inside AccountItemWithClick, which opens the device
                                    // screen for this title.
                                    AccountItemWithClick(
                                        icon = 0,
                                        title = stringResource(R.string.my_device),
                                    )
                                    // This title maps to showing the third-party dialog in
                                    // AccountItemWithClick's table.
                                    AccountItemWithClick(
                                        icon = 0,
                                        title = stringResource(R.string.media_entertainment),
                                    )
                                }
                            }
                        }
                    item {
                        // General rows are shown whether or not the user is logged in.
                        GeneralItemContent()
                    }
                    // The logout row asks for confirmation before logging out.
                    if (isLogin())
                        item {
                            // Modifier order matters here: background and clip come before
                            // clickable so the press feedback stays inside the rounded shape, and
                            // padding comes after clickable so the whole 14dp-padded area reacts
                            // to taps.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(0.95f)
                                    .wrapContentHeight()
                                    .background(
                                        WearbudsTheme.colors.background,
                                        MaterialTheme.shapes.large,
                                    )

                                    .clip(MaterialTheme.shapes.large)
                                    .clickable {
                                        // Cancel has no listener, so it only dismisses; only the
                                        // confirm button calls viewModel.logout(). The dialog is
                                        // shown on the child fragment manager, tagged with its
                                        // class name.
                                        TipsDialogFragment()
                                            .setTitle(getString(R.string.sign_out))
                                            .setContent(getString(R.string.you_are_signing_out_wearbuds))
                                            .setOnCancelClick(getString(R.string.cancel), null)
                                            .setOnEnterClick(getString(R.string.sign_out)) { viewModel.logout() }
                                            .show(childFragmentManager, TipsDialogFragment::class.java.name)
                                    }
                                    .padding(vertical = 14.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = stringResource(R.string.account_logout),
                                    style = MaterialTheme.typography.headlineMedium.copy(color = Color.Red),
                                )
                            }
                        }
                }
            },
        )

    }

    /**
     * Logged in means the stored login token is not empty after trimming; the check runs each time
     * the list content is built, so the conditional items follow the token as read at that moment.
     */
    private fun isLogin() = !StringUtils.isTrimEmpty(Account.getLoginToken())

    @Composable
    private fun TopBar() {
        // Title text drawn as the Scaffold's top bar, full width, with 14dp side padding and 12dp
        // vertical padding.
        Text(
            text = stringResource(R.string.mine),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
            color = WearbudsTheme.colors.textPrimary,
            style = MaterialTheme.typography.headlineSmall,
        )
    }

    /**
     * 账号信息分类卡片
     */
    @Composable
    private fun AccountItemContent(
        model: AccountInfoRspModel,
    ) {
        // Tapping anywhere in the card's column, on the email row or on the stats, opens the
        // account settings screen.
        CategoryItem {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { BaseActivity.show(context, AccountSettingFragment::class.java) }),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Email row without an icon, since icon 0 skips the image in AccountItem.
                AccountItem(
                    icon = 0,
                    title = model.userEmail,
                )

                Spacer(modifier = Modifier.height(1.dp))

                // Four equal-width stat cells, each weighted 1f and 90dp tall, separated by
                // 1dp-wide, 40dp-tall dividers.
                Row(
                    modifier = Modifier.background(WearbudsTheme.colors.background),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {

                    // Only a gender value of 1 shows the male label; every other value shows the
                    // female label.
                    AccountItemContentInfoItem(
                        modifier = Modifier
                            .weight(1f)
                            .height(90.dp),
                        title = R.string.gender,
                        content = if (model.gender == 1)
                            stringResource(R.string.male) else stringResource(R.string.female),
                    )

                    // The age cell after this divider parses birthday with the pattern yyyy-MM-dd
                    // HH:mm:ss, formats both that time and now as four-digit years, and subtracts
                    // the two as integers, so month and day never change the result.
                    Spacer(
                        modifier = Modifier
                            .height(40.dp)
                            .width(1.dp)
                            .background(WearbudsTheme.colors.backgroundGary),
                    )

                    // 按年份差计算年龄
                    AccountItemContentInfoItem(
                        modifier = Modifier
                            .weight(1f)
                            .height(90.dp),
                        content = (TimeUtils.getNowMills().toDateString(
                            "yyyy"
                        ).toInt() - TimeUtils.string2Millis(model.birthday, "yyyy-MM-dd HH:mm:ss").toDateString(
                            "yyyy"
                        ).toInt()).toString(),
                        title = R.string.age,
                    )

                    Spacer(
                        modifier = Modifier
                            .height(40.dp)
                            .width(1.dp)
                            .background(WearbudsTheme.colors.backgroundGary),
                    )

                    // Height is formatted with one decimal place in Locale.CHINA, which uses a dot
                    // separator; for example 172.5 becomes "172.5" followed by the cm string.
                    AccountItemContentInfoItem(
                        modifier = Modifier
                            .weight(1f)
                            .height(90.dp),
                        content = "%.01f%s".format(
                            Locale.CHINA,
                            model.height,
                            StringUtils.getString(R.string.cm)
                        ),
                        title = R.string.height,
                    )

                    Spacer(
                        modifier = Modifier
                            .height(40.dp)
                            .width(1.dp)
                            .background(WearbudsTheme.colors.backgroundGary),
                    )

                    // Same format as height; only a weightUnit of exactly "kg" gets the kg label,
                    // any other value gets the lb label, and the number itself is shown
                    // unconverted.
                    AccountItemContentInfoItem(
                        modifier = Modifier
                            .weight(1f)
                            .height(90.dp),
                        content = "%.01f%s".format(
                            Locale.CHINA,
                            model.weight,
                            if (model.weightUnit == "kg") StringUtils.getString(R.string.kg)
                            else StringUtils.getString(R.string.lb)
                        ),
                        title = R.string.weight,
                    )
                }
            }

        }
    }

    /**
     * 主类通用的item栏
     *
     */
    @Composable
    private fun GeneralItemContent() {
        // Each key pairs an icon with a title resource, and each value is the text shown at the
        // right end of the row; only the app info row fills it, with the app's version name. mapOf
        // keeps insertion order, so rows appear in the order listed.
        var items = mapOf(
            (R.drawable.account_ic_language to R.string.language) to "",
            (R.drawable.ic_app_info to R.string.app_info) to AppUtils.getAppVersionName(),
            (R.drawable.account_ic_help to R.string.help) to "",
            (R.drawable.account_ic_aboutus to R.string.about_us) to "",
            (R.drawable.ic_headset_dialog to R.string.auto_discovery) to "",
            (R.drawable.feedback to R.string.feedback) to "",
        )

        // 该渠道不显示帮助、尝试一下和反馈
        if (Common.Channel.isRooftopShark())
            // filterNot matches on the title resource (key.second) and keeps the remaining order,
            // so this channel shows only the language, app info and about us rows.
            items = items.filterNot { item -> listOf(R.string.help, R.string.auto_discovery, R.string.feedback).contains(item.key.second) }

        CategoryItem {
            Column {
                // Rows get no onClick of their own; each one is wired up by its localized title in
                // AccountItemWithClick.
                items.forEach { (key, value) ->
                    AccountItemWithClick(
                        icon = key.first,
                        title = stringResource(key.second),
                        content = value,
                    )
                }
            }
        }

    }

    /**
     * 账号页面的 个人信息显示 items
     */
    @Composable
    private fun AccountItemContentInfoItem(
        modifier: Modifier = Modifier,
        title: Int,
        content: String,
    ) {
        // Title and value are centered in the cell, 14dp apart; the value is drawn in the primary
        // text color at medium weight.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {

            Text(
                text = stringResource(id = title),
                style = MaterialTheme.typography.headlineMedium,
            )

            Spacer(modifier = Modifier.height(14.dp))

            Text(
                text = content,
                color = WearbudsTheme.colors.textPrimary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.headlineMedium,
            )

        }
    }

    @Composable
    private fun CategoryItem(
        content: @Composable BoxScope.() -> Unit,
    ) {
        // Every card is 95% of the list width with the large theme shape; the content lambda runs
        // inside the card's box scope.
        CardW(
            modifier = Modifier.fillMaxWidth(0.95f),
            shape = MaterialTheme.shapes.large,
        ) {
            content()
        }

    }

    /**
     * 可点击的item，已知标题跳转到对应页面，其余执行 onClick
     *
     */
    @Composable
    private fun AccountItemWithClick(
        icon: Int,
        title: String,
        content: String = "",
        onClick: () -> Unit = {},
    ) {

        // The context is taken from composition so the navigation lambdas below can start screens.
        val context = LocalContext.current

        // Lookup table from localized title to action, rebuilt on every composition. Because the
        // key is the displayed string, a row only gets an action when its title equals one of
        // these resources; if two resources resolved to the same text, the later entry would
        // replace the earlier one.
        val map = mapOf(
            stringResource(R.string.my_device) to { BaseActivity.show(context, MyDeviceFragment::class.java) },   // 我的耳机
            stringResource(R.string.language) to { BaseActivity.show(context, SelectLanguageFragment::class.java) },           //语言切换
            stringResource(R.string.app_info) to { BaseActivity.show(context, AppInfoFragment::class.java) },         //应用信息
            stringResource(R.string.help) to {
                // type 3 is the help page
                BaseActivity.show(context, ShowAgreementFragment::class.java, Bundle().apply { putInt("type", 3) })
            },             //帮助

            stringResource(R.string.media_entertainment) to {
                // The dialog is created reflectively from its class, given an empty argument
                // bundle, and shown on the child fragment manager under its simple class name.
                val dialogClass = ChooseTHirdPartyDialogFragment::class
                val dialog = dialogClass.java.newInstance() as ComposeDialog
                dialog.arguments = Bundle()
                dialog.show(
                    childFragmentManager,
                    dialogClass.simpleName
                )
            },             //多媒体娱乐
            stringResource(R.string.about_us) to { BaseActivity.show(context, AboutFragment::class.java) },           //关于我们
            stringResource(R.string.auto_discovery) to { AutoDiscoveryActivity.start(context) },    //尝试一下
            stringResource(R.string.feedback) to {
                // the feedback form is a web page, shown in the in-app browser
                BaseActivity.show(context, WebFragment::class.java, Bundle().apply { putString("url", "https://feedback.example/form") })
            },        //反馈

        )

        // A title found in the table uses its mapped action and ignores onClick; any other title
        // falls back to onClick, which does nothing by default.
        AccountItem(
            modifier = Modifier.clickable(onClick = map[title] ?: onClick),
            icon = icon,
            title = title,
            content = content,
        )
    }

    @Composable
    private fun AccountItem(
        modifier: Modifier = Modifier,
        @DrawableRes icon: Int,
        title: String,
        content: String = "",
    ) {
        // The caller's modifier comes first, so a clickable passed in covers the whole 70dp row,
        // including its horizontal padding.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(70.dp)
                .background(WearbudsTheme.colors.background)

                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {

            // Icon 0 means no image, so both the image and its 12dp gap are left out.
            if (icon != 0) {
                Image(
                    modifier = Modifier.size(25.dp),
                    painter = painterResource(id = icon),
                    contentDescription = null,
                )

                Spacer(modifier = Modifier.width(12.dp))
            }

            Text(
                text = title,
                color = WearbudsTheme.colors.textPrimary,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.headlineMedium,
            )

            // The weighted spacer takes all free width, pushing the content text and the arrow to
            // the right edge.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = content,
                style = MaterialTheme.typography.headlineMedium,
            )

            // The arrow is drawn on every row, including rows whose title has no action in the
            // table.
            Icon(
                painter = painterResource(R.drawable.ico_go),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = WearbudsTheme.colors.textContent // 使用textContent颜色
            )

        }
    }

}
