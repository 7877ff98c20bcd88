/*
 * Shows the signed-in account's profile and lets each field be edited. initData triggers
 * notifyAccountInfoChange, which fetches the account through the view model and hands it to
 * updateWidget to fill the rows. initClick opens a dialog or an UpdateUserInfoFragment screen for
 * each row. Each dialog submit sends an UpdateUserInfoReqModel that sets only the edited field,
 * and on success the whole profile is fetched and redrawn again. The shown texts and the cached
 * birthday double as the current values that the dialogs open with.
 */
package com.melderel.wearbuds.frags.user

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.galtenia.account.data.model.AccountInfoRspModel
import com.galtenia.account.data.model.UpdateUserInfoReqModel
import com.galtenia.account.ui.bind.BindEmailForCodeFragment
import com.galtenia.account.ui.bind.all.ShowAllBindActivity
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.dialog.BirthdaySettingDialogFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.TallSettingDialogFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.dialog.WeightSettingDialogFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentUserInfoBinding
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar
import java.util.Locale

class UserInfoFragment : com.melderel.com.common.app.Fragment<FragmentUserInfoBinding>() {

    private val viewModel: UserInfoViewModel by viewModels()
    /**
     * Birthday in epoch millis, set only by updateWidget; the age dialog reads it to seed year,
     * month and day, so it stays 0 until the first fetch has been drawn.
     */
    private var birthday: Long = 0L
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUserInfoBinding =
        FragmentUserInfoBinding.inflate(inflater, container, false)

    override fun initData() {
        super.initData()
        notifyAccountInfoChange()
    }

    /**
     * Copies one fetched account into the views; it is the only place the rows and the birthday
     * field are written.
     */
    private fun updateWidget(userinfo: AccountInfoRspModel) {
        // With no user id nothing is drawn, so the previous texts and birthday stay as they were.
        if (TextUtils.isEmpty(userinfo.userId)) return
        // Without an email, the change-password and all-bindings rows are hidden and the account
        // row opens the email binding screen. That click listener is set only in this branch.
        if(!userinfo.hasEmail){
            binding.layChangePassword.visibility=View.GONE
            binding.layAllBind.visibility=View.GONE

            binding.tvAccount.text="未绑定邮箱账户，点击绑定"
            binding.layAccount.setOnClickListener {
                BaseActivity.show(requireContext(), BindEmailForCodeFragment::class.java,Bundle())
            }
        }else{
            binding.tvAccount.text = userinfo.userEmail
        }
        LogUtils.d(userinfo)

        // The server's birthday string must match this pattern to parse; the age row and the age
        // dialog both derive from the result.
        birthday = TimeUtils.string2Millis(userinfo.birthday, "yyyy-MM-dd HH:mm:ss")

        // Only gender 1 reads as male; every other value, including 0, is shown as female.
        binding.tvGender!!.text =
            getString(if (userinfo.gender == 1) R.string.male else R.string.female)
        // One decimal with a dot separator, followed by the cm string; the height dialog later
        // splits this text on that same string to recover the number.
        binding.tvTall!!.text = String.format(
            Locale.CHINA,
            "%.01f%s",
            userinfo.height,
            StringUtils.getString(R.string.cm)
        )

        // The unit label is kg only when weightUnit is exactly "kg", otherwise lb; the whole text,
        // unit included, is what the weight dialog is seeded with.
        binding.tvWeight!!.text = String.format(
            Locale.CHINA,
            "%.01f%s",
            userinfo.weight,
            StringUtils.getString(if (userinfo.weightUnit == "kg") R.string.kg else R.string.lb)
        )
        binding.tvUserName!!.text = userinfo.firstName
        // Age is the difference of the four-digit year fields of now and the birthday; month and
        // day are not compared.
        val age =
            Integer.parseInt(toDateString(TimeUtils.getNowMills(), "yyyy")) - Integer.parseInt(
                toDateString(birthday, "yyyy")
            )
        binding.tvAge!!.text = String.format(Locale.CHINA, "%d", age)
        binding.tvPostCode!!.text = userinfo.postCode
        binding.tvStreetAddress!!.text = userinfo.streetAddress

        binding.tvTownCity!!.text = userinfo.userCity

        // The country is kept as an ISO code and shown as its localized name; a code missing from
        // the ISO list falls back to the system locale's country.
        binding.tvCounty!!.text = Locale(
            "",
            Locale.getISOCountries().firstOrNull { it == userinfo.country }
                ?: LanguageUtils.getSystemLanguage().country).displayCountry
    }

    override fun initClick() {
        binding.layChangePassword.setOnClickListener {
            BaseActivity.show(context, ChangePasswordFragment::class.java)
        }

        binding.layAllBind.setOnClickListener {
            val context = requireContext()
            context.startActivity(Intent(context, ShowAllBindActivity::class.java).putExtras(Bundle()))
        }
        // Seeds the dialog with the text before the cm label, e.g. "170.0cm" split on "cm" gives
        // "170.0".
        binding.layTall.setOnClickListener {
            (TallSettingDialogFragment()).setValue(
                binding.tvTall!!.text.toString().split(
                    StringUtils.getString(
                        R.string.cm
                    )
                )[0]
            )
                .setOnSubmitClick {
                    // The callback's boolean reports success; only then is the profile refetched,
                    // so a failed update leaves the old values on screen.
                    viewModel.updateUserInfo(UpdateUserInfoReqModel(height = it)) {
                        if (it) notifyAccountInfoChange()
                    }
                }
                .show(childFragmentManager, "TAG")
        }

        // The dialog position is found by matching the shown text against the two labels; index 0
        // maps to gender 1 and index 1 to gender 2, matching how updateWidget reads gender 1 as
        // male.
        binding.layGender!!.setOnClickListener {
            val items = listOf(
                StringUtils.getString(R.string.male),
                StringUtils.getString(R.string.female)
            )
            (SelectValueDialogFragment())
                .setCurrentSelect(
                    items.indexOf(
                        binding.tvGender!!.text
                    )
                )
                .setDate(items)
                .setTitle(StringUtils.getString(R.string.gender))
                .setOnSubmitClick { selectID ->
                    viewModel.updateUserInfo(UpdateUserInfoReqModel(gender = selectID + 1)) {
                        if (it) notifyAccountInfoChange()
                    }
                }
                .show(childFragmentManager, "TAG")
        }

        binding.layWeight!!.setOnClickListener {
            (WeightSettingDialogFragment())
                .setValue(binding.tvWeight!!.text.toString())
                .setOnSubmitClick { value, unit ->
                    viewModel.updateUserInfo(
                        UpdateUserInfoReqModel(
                            weight = value,
                            weightUnit = unit
                        )
                    ) {
                        if (it) notifyAccountInfoChange()
                    }
                }
                .show(childFragmentManager, "TAG")
        }
        binding.layAge!!.setOnClickListener {
            val calendar: Calendar = Calendar.getInstance()
            // Calendar months are zero-based, so the next line adds 1 before handing the month to
            // the dialog.
            calendar.timeInMillis = birthday
            (BirthdaySettingDialogFragment())
                .setValue(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE))
                .setOnSubmitClick { year, month, day ->
                    val time =
                        "${year}-${"%02d".format(Locale.ENGLISH, month)}-${
                            "%02d".format(
                                Locale.ENGLISH,
                                day
                            )
                        } 00:00:00"

                    // The submitted parts are zero-padded into the same pattern that updateWidget
                    // parses, e.g. year Y, month 3, day 7 becomes "Y-03-07 00:00:00".
                    viewModel.updateUserInfo(UpdateUserInfoReqModel(birthday = time)) {
                        if (it) notifyAccountInfoChange()
                    }
                }
                .show(childFragmentManager, BirthdaySettingDialogFragment::class.java.name)
        }

        // "type": 0 town/city, 1 street address, 2 post code, 3 user name
        binding.layPostCode.setOnClickListener {
            BaseActivity.show(context, UpdateUserInfoFragment::class.java, Bundle().apply { putInt("type", 2) })
        }

        binding.layStreetAddress.setOnClickListener {
            BaseActivity.show(context, UpdateUserInfoFragment::class.java, Bundle().apply { putInt("type", 1) })
        }

        binding.layTownCity.setOnClickListener {
            BaseActivity.show(context, UpdateUserInfoFragment::class.java, Bundle().apply { putInt("type", 0) })
        }

        // The list holds localized names of all ISO countries. On submit, the chosen name is
        // matched back to its code by comparing display names, and the first match wins. If
        // nothing matches, the system locale's country is sent.
        binding.layCounty.setOnClickListener {
            val items = Locale.getISOCountries().map { Locale("", it) }.map { it.displayCountry }
            (SelectValueDialogFragment())
                .setCurrentSelect(items.indexOf(binding.tvCounty.text))
                .setDate(items.toList())
                .setTitle(StringUtils.getString(R.string.region))
                .setOnSubmitClick { selectID ->
                    val countryCode = Locale.getISOCountries().map { Locale("", it) }
                        .firstOrNull { it.displayCountry == items[selectID] }?.country
                        ?: LanguageUtils.getSystemLanguage().country

                    viewModel.updateUserInfo(UpdateUserInfoReqModel(country = countryCode)) {
                        if (it) notifyAccountInfoChange()
                    }
                }
                .show(childFragmentManager, "TAG")
        }

        binding.layUserName.setOnClickListener {
            BaseActivity.show(context, UpdateUserInfoFragment::class.java, Bundle().apply { putInt("type", 3) })
        }

        binding.btSignOut.setOnClickListener {
            TipsDialogFragment()
                .setTitle(getString(R.string.sign_out))
                .setContent(getString(R.string.you_are_signing_out_wearbuds))
                .setOnCancelClick(getString(R.string.cancel), null)
                .setOnEnterClick(getString(R.string.sign_out)) {
                    // Runs only from the confirm button; cancel passes no action and just closes
                    // the dialog.
                    viewModel.logout()
                }
                .show(childFragmentManager, TipsDialogFragment::class.java.name)
        }
    }

    /**
     * Skips the fetch when the fragment is not attached. Called on init and after every successful
     * update, it redraws all rows from the server's copy rather than from the submitted values.
     */
    private fun notifyAccountInfoChange() {
        if (isAdded)
            viewModel.getUserInfo { updateWidget(it) }
    }
}
