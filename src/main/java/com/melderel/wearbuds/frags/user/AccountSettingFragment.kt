/*
 * Shows the account settings screen in Compose. initData asks the view model to load user info.
 * Content reads viewModel.userInfo, and makeItemShow turns it into three groups of rows: account,
 * body data and region. GroupItem and Item draw each group as a card, and a sign-out button comes
 * last. Tapping a row passes its title resource id and shown text to itemClick, which either opens
 * a dialog preset to the current value or opens another screen with a "type" integer.
 */
package com.melderel.wearbuds.frags.user

import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.galtenia.account.data.model.AccountInfoRspModel
import com.galtenia.account.ui.bind.BindEmailForCodeFragment
import com.galtenia.account.ui.bind.all.ShowAllBindActivity
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.dialog.BirthdaySettingDialogFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.TallSettingDialogFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.dialog.WeightSettingDialogFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.CardW
import com.melderel.wearbuds.R
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar
import java.util.Locale

class AccountSettingFragment : ComposeFragment() {
    /**
     * Shared state for the screen: Content builds its rows from userInfo, and itemClick reads the
     * same userInfo to preset the dialogs.
     */
    internal val viewModel: UserInfoViewModel by viewModels()
    /***
     * 各元素被点击事件
     */
    internal val itemClick: (Int, String) -> Unit = { itemId, value ->
        when (itemId) {
            // Each ISO country code becomes a display name in the default locale, which is the
            // same way makeItemShow builds the region row text. The preselected index is therefore
            // found by matching names, and text not in the list gives indexOf -1.
            R.string.region -> {
                val codes = Locale.getISOCountries()
                val locals = codes.map { Locale("", it) }
                val allCountries = locals.map { it.displayCountry }
                val dialog = SelectValueDialogFragment()
                    .setCurrentSelect(allCountries.indexOf(value))
                    .setDate(allCountries.toList())
                    .setTitle(StringUtils.getString(R.string.region))
                    .setOnSubmitClick(AccountSettingItemClickCountry(this,allCountries.toMutableList()))
                dialog.show(childFragmentManager, "TAG")
            }
            // The integer under "type" is the only thing that differs between these four launches:
            // post code uses 2, town/city 0, street address 1 and user name 3.
            R.string.post_code -> {
                BaseActivity.show(context, UpdateUserInfoFragment::class.java, Bundle().also { it.putInt("type",2) })
            }
            R.string.town_city -> {
                BaseActivity.show(context, UpdateUserInfoFragment::class.java, Bundle().also { it.putInt("type",0) })
            }
            R.string.street_adress -> {
                BaseActivity.show(context, UpdateUserInfoFragment::class.java, Bundle().also { it.putInt("type",1) })
            }
            R.string.user_name -> {
                BaseActivity.show(context, UpdateUserInfoFragment::class.java, Bundle().also { it.putInt("type",3) })
            }
            R.string.age -> {
                val dialog = BirthdaySettingDialogFragment()
                val calendar:Calendar = Calendar.getInstance()
                // The birthday is parsed with the same pattern that makeItemShow uses.
                // Calendar.MONTH is zero-based, so +1 gives 1 to 12; for example "1990-03-15
                // 00:00:00" presets 1990, 3, 15.
                calendar.timeInMillis = TimeUtils.string2Millis(viewModel.userInfo.birthday,"yyyy-MM-dd HH:mm:ss")
                dialog.setValue(calendar.get(Calendar.YEAR),(calendar.get(Calendar.MONTH)+1),calendar.get(Calendar.DATE))
                    .setOnSubmitClick(BirthdayUpdater(this))
                dialog.show(childFragmentManager, BirthdaySettingDialogFragment::class.java.name)
            }
            R.string.gender -> {
                val dates = listOf(StringUtils.getString(R.string.male), StringUtils.getString(R.string.female))
                val dialog =
                    SelectValueDialogFragment()
                        .setCurrentSelect(viewModel.userInfo.gender - 1)
                        .setDate(dates)
                        .setTitle(StringUtils.getString(R.string.gender))
                        .setOnSubmitClick(GenderUpdater(this))

                dialog.show(childFragmentManager, "TAG")
            }
            R.string.height -> {
                val dialog =
                    TallSettingDialogFragment()
                        .setValue(viewModel.userInfo.height.toString())
                        .setOnSubmitClick(HeightUpdater(this))
                dialog.show(childFragmentManager, "TAG")
            }
            R.string.weight -> {
                val dialog =
                    WeightSettingDialogFragment()
                        .setValue(value)
                        .setOnSubmitClick(WeightUpdater(this))

                dialog.show(childFragmentManager, "TAG")
            }
            R.string.account_title -> {
                // The account row opens the email binding screen with an empty Bundle and false as
                // the last flag.
                BaseActivity.show(requireContext(), BindEmailForCodeFragment::class.java,Bundle(),false);
            }
            R.string.change_password -> {
                BaseActivity.show(context, ChangePasswordFragment::class.java)
            }
            R.string.binding_account -> {
                // Binding accounts starts ShowAllBindActivity directly with an Intent, not through
                // BaseActivity.show like the other screens.
                val intent = Intent(requireContext(), ShowAllBindActivity::class.java)
                intent.putExtras(Bundle())
                requireContext().startActivity(intent)
            }
        }
    }

    override fun initData() {
        super.initData()
        // The user info load is requested once when data is initialised; InitDataCallback receives
        // the outcome.
        viewModel.getUserInfo(InitDataCallback)
    }

    @Composable
    override fun InitView() {
        Content()
    }


    @Composable
    private fun Content(
    ) {
        Surface(
            Modifier.fillMaxSize(),
            color = WearbudsTheme.colors.backgroundGary
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .statusBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(62.dp)
                ) {
                    IconButton(
                        onClick = FinishActivityAction(this@AccountSettingFragment),
                        Modifier
                            .size(52.dp)
                            .align(Alignment.CenterStart)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.place_holder),
                            contentDescription = "Back",
                            tint = WearbudsTheme.colors.textPrimary,
                            modifier = Modifier.height(24.dp)
                        )
                    }
                    Text(
                        stringResource(R.string.account_settings),
                        Modifier.align(Alignment.Center),
                        color = WearbudsTheme.colors.textPrimary,
                        style = MaterialTheme.typography.displaySmall
                    )
                }

                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // Rows are rebuilt from the current userInfo each time this lazy list content
                    // runs.
                    val data = viewModel.userInfo
                    val groups: List<List<ItemShow>> = makeItemShow(data)

                    // Each group is keyed by its position, giving "key0", "key1" and "key2" for
                    // the three groups that makeItemShow returns.
                    items(groups, key = {
                        "key${groups.indexOf(it)}"
                    }) {
                        GroupItem(it, itemClick)
                    }
                    item {
                        LogoutButton()
                    }
                }


            }
        }
    }


    /***
     * item 数据结构
     * 标题
     * 内容
     * 是否需要点击
     */
    data class ItemShow(
        @StringRes val title: Int,
        val content: String,
        val showIcon: Boolean
    )

    /**
     * Builds three groups in a fixed order: account, body data, region. The account group has the
     * account and user name rows, plus change password and binding account rows only when an email
     * is linked. For example, hasEmail false gives two account rows, hasEmail true gives four.
     */
    fun makeItemShow(date: AccountInfoRspModel):List<List<ItemShow>> {
        val groups: MutableList<List<ItemShow>> = mutableListOf()
        val items =
            mutableListOf(
                R.string.account_title to if (date.hasEmail) date.userEmail else getString(R.string.account_is_not_linked),
                R.string.user_name to date.firstName
            )
        if(date.hasEmail){
            items.add(R.string.change_password to "");
            items.add(R.string.binding_account to "");
        }
        val accountItems: List<ItemShow> =
            items.map {
                // A null value becomes an empty string. showIcon is false only for the account row
                // when an email is linked, so that row has no chevron and cannot be tapped.
                ItemShow(it.first,it.second?:"",it.first != R.string.account_title || !date.hasEmail)
            }
        groups.add(accountItems)


        /**
         * Age is the difference of calendar years only, with month and day ignored: a birthday of
         * 1990-12-31 shows 34 at any point in 2024.
         */
        val daySeconds: Long =
            TimeUtils.string2Millis(date.birthday, "yyyy-MM-dd HH:mm:ss")
        val todayYear: Int = TimeUtils.getNowMills().toDateString("yyyy").toInt()
        val ageYear: Int = daySeconds.toDateString("yyyy").toInt()
        val age = String.format(Locale.ENGLISH, "%d", todayYear - ageYear)
        /**
         * One decimal place followed by the unit string, for example 175 becomes "175.0" plus the
         * cm text. Locale.CHINA keeps '.' as the decimal separator.
         */
        val height = String.format(Locale.CHINA, "%.01f%s", date.height, StringUtils.getString(R.string.cm))
        val weight = String.format(
            Locale.CHINA,
            "%.01f%s",
            date.weight,
            StringUtils.getString(if (date.weightUnit == "kg") R.string.kg else R.string.lb)
        )
        val body: List<ItemShow> =
            listOf(
                R.string.gender to (if (date.gender==1) getString(R.string.male) else getString(R.string.female)),
                R.string.age to (age),
                R.string.height to height,
                R.string.weight to weight,
            ).map { ItemShow(it.first, it.second, true) }
        groups.add(body)
        val companyLocales :Array<String> = Locale.getISOCountries()
        /**
         * The stored country is used only if it exactly equals an ISO country code; otherwise the
         * system language's country is used. The row then shows that code's display name.
         */
        val userCountryCode :String = companyLocales.firstOrNull{it==date.country}?: LanguageUtils.getSystemLanguage().country;
        val userLocale :Locale = Locale("",userCountryCode)
        val region: List<ItemShow> =
            listOf(
                R.string.region to userLocale.displayCountry,
                R.string.town_city to date.userCity,
                R.string.street_adress to date.streetAddress,
                R.string.post_code to date.postCode
            ).map { ItemShow(it.first, it.second, true) }
        groups.add(region)
        return groups
    }

    @Composable
    fun GroupItem(groupItems: List<ItemShow>, onItemClick: (Int, String) -> Unit) {
        // Each group becomes one card at 95% width, with a divider between rows but none after the
        // last row.
        CardW(
            modifier = Modifier
                .fillMaxWidth(0.95f),
            shape = MaterialTheme.shapes.large
        ) {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                groupItems.forEachIndexed { index, item ->
                    Item(
                        item,
                        onClick = {
                            onItemClick(item.title, item.content)
                        }
                    )
                    if (index != groupItems.lastIndex) {
                        Divider(
                            color = WearbudsTheme.colors.mainGray5,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    }

    /***
     * 每一行的内容
     * 包含一个 标题 一个内容 和一个点击后的跳转图标
     */
    @Composable
    fun Item(
        itemShow: ItemShow,
        onClick: () -> Unit
    ) {
        Row(
            Modifier
                .fillMaxWidth(1f)
                .height(72.dp)
                .clickable(itemShow.showIcon,
                    onClick = onClick)
                .padding(horizontal = 16.dp)
            ,
            horizontalArrangement =
            Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(itemShow.title),
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.headlineMedium
            )
            // The weighted spacer takes the free width, pushing the content text and icon to the
            // end of the row.
            Spacer(Modifier.weight(1f))
            Text(
                itemShow.content,
                color = WearbudsTheme.colors.text999,
                style = MaterialTheme.typography.headlineSmall
            )
            if (itemShow.showIcon) {
                Icon(
                    painter = painterResource(R.drawable.ico_go ),
                    contentDescription = null,
                    Modifier.size(22.dp),
                    tint= WearbudsTheme.colors.textABAB)
            }
        }
    }

    @Composable
    fun LogoutButton() {
        // Signing out first asks for confirmation. Cancel has no handler, and only the confirm
        // button runs LogoutAction with this fragment.
        val onClick  = {
            TipsDialogFragment()
                .setTitle(getString(R.string.sign_out))
                .setContent(getString(R.string.you_are_signing_out_wearbuds))
                .setOnCancelClick(getString(R.string.cancel), null)
                .setOnEnterClick(getString(R.string.sign_out), LogoutAction(this))
                .show(childFragmentManager, TipsDialogFragment::class.java.name)
        }
        Button(
            onClick,
            Modifier
                .fillMaxWidth(0.95f)
                .height(60.dp),
            colors = ButtonDefaults.buttonColors(containerColor = WearbudsTheme.colors.background),
            elevation = ButtonDefaults.elevatedButtonElevation(0.dp, 0.dp),
            shape = MaterialTheme.shapes.large
        ) {
            Text(
                stringResource(R.string.sign_out),
                color = WearbudsTheme.colors.failed,
                style = MaterialTheme.typography.headlineSmall
            )
        }
    }

}
