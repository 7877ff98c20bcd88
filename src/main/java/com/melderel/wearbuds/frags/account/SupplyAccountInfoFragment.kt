/*
 * Collects a new account's name, gender, height, weight and birthday, then sends them through an
 * UpdateInfoContract presenter. Clicks change the fields directly or through picker dialogs, and
 * private helpers copy those fields into the edit views as text or hints. Choosing a gender also
 * resets the default height and weight while they are still unpicked, then checks whether Continue
 * should be enabled. Continue sets isSend and calls updateAccountInfo. When the presenter next
 * calls notifyAccountInfoChange with isSend true, MainActivity is opened.
 */
package com.melderel.wearbuds.frags.account

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.factory.model.card.UserCard
import com.melderel.com.factory.presenter.user.UpdateInfoContract
import com.melderel.com.factory.presenter.user.UpdateInfoPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.wearbuds.databinding.FragmentSupplyAccountInfoBinding
import com.melderel.com.common.dialog.BirthdaySettingDialogFragment
import com.melderel.com.common.dialog.TallSettingDialogFragment
import com.melderel.com.common.dialog.WeightSettingDialogFragment
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils

import java.util.Calendar
import java.util.Locale

class SupplyAccountInfoFragment :
    PresenterFragment<FragmentSupplyAccountInfoBinding, UpdateInfoContract.Presenter>(),
    UpdateInfoContract.View {
    // 1 is man, 2 is woman, 3 is secrecy
    private var mUserGender: Int = 1
    /**
     * Sent as is on Continue. It holds a gender default until the height dialog returns a value.
     */
    private var mUserHeight: Double = 170.00 // cm
    private var mUserWeight: Double = 65.00 // kg
    /**
     * Set by the weight dialog and sent with the weight. The hints always use the kg string
     * instead.
     */
    private var mWeightUnit: String = StringUtils.getString(R.string.kg)
    /**
     * Account birthday in millis. It is read only as the dialog's start date while no date has
     * been picked.
     */
    private var birthday: Long = 0
    /**
     * Holds the picked date string built from the dialog's y, m and d, with month and day not
     * zero-padded. It is sent as the age argument.
     */
    private var mUserAge: String = ""
    /**
     * Raised by Continue and cleared by the next account notification, so only that notification
     * opens MainActivity.
     */
    private var isSend = false

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSupplyAccountInfoBinding {
        return FragmentSupplyAccountInfoBinding.inflate(inflater, container, false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
        // Before any gender is chosen, the hints show the field defaults, 65.0 with kg and 170.0
        // with cm.
        binding.etUserWeight.setHint(String.format(
            Locale.getDefault(),
            "%.01f%s",
            mUserWeight,
            StringUtils.getString(R.string.kg)
        ))
        binding.etUserHeight.setHint(String.format(
            Locale.getDefault(),
            "%.01f%s",
            mUserHeight,
            StringUtils.getString(R.string.cm)
        ))
        // Both hints were just set non-empty, so this check enables Continue.
        checkInputValue()
    }


    override fun onBackPressed(): Boolean {
        //不能关闭当前界面
        return true
    }

    override fun initPresenter(): UpdateInfoContract.Presenter {
        return UpdateInfoPresenter(this)
    }

    override fun notifyAccountInfoChange(userCard: UserCard?) {
        // The name field gets firstName when it is non-empty and is cleared otherwise. userCard is
        // asserted non-null.
        if (null != userCard!!.firstName && userCard.firstName!!.isNotEmpty()) binding.etName.setText(
            userCard.firstName!!
        ) else binding.etName.setText("")
        birthday = userCard.birthday
        if (isSend) {
            // The flag is cleared before the activity is shown, so later notifications only
            // refresh the fields.
            isSend = false
            MainActivity.show(context)
        }
    }

    override fun initClick() {
        binding.etName.setInputEditStatusListener()
        binding.btnGenderMan.setOnClickListener {
            mUserGender = 1
            updateGender()
            binding.etName.clearFocus()
        }
        binding.btnGenderWoman.setOnClickListener {
            mUserGender = 2
            updateGender()
            binding.etName.clearFocus()
        }
        binding.btnGenderSecrecy.setOnClickListener {
            mUserGender = 3
            updateGender()
            binding.etName.clearFocus()
        }
        binding.vUserHeight.setOnClickListener {
            showHeightDig()
            binding.etName.clearFocus()
        }
        binding.vUserWeight.setOnClickListener {
            showWeightDig()
            binding.etName.clearFocus()
        }
        binding.vAge.setOnClickListener {
            showBirthdayDig()
            binding.etName.clearFocus()
        }
        binding.btnContinue.setOnClickListener {
            binding.etName.clearFocus()
            isSend = true
            // A blank name is sent as null. A blank age field sends null even when mUserAge holds
            // a date.
            val name =
                if (binding.etName.getText().isNotBlank()) binding.etName.getText().toString() else null
            val age = if (binding.etAge.getText().isNotBlank()) mUserAge else null
            LogUtils.d(
                "updateAccountInfo, name:" + name + " Gender：" + mUserGender + " mUserHeight：" + mUserHeight + " mUserWeight：" + mUserWeight + " mUserAge:" + age
            )
            // Height and weight are always sent, as their defaults if no dialog was used.
            presenter?.updateAccountInfo(
                name, mUserGender, mUserHeight, mUserWeight, mWeightUnit, age
            )
        }
    }

    /**
     * Continue is enabled when height and weight each have either text or a non-empty hint. Name
     * and age are only logged. A null hint would throw through the !! assertion.
     */
    private fun checkInputValue() {
        LogUtils.d(
            "checkInputValue boole：" + (binding.etUserHeight.getText().isNotBlank() || binding.etUserHeight.getHint()?.length!! > 0) + "\n"
                    + (binding.etUserWeight.getText().isNotBlank() || binding.etUserWeight.getHint()?.length!! > 0) + "\n"
                    + binding.etName.getText().isNotBlank() + "\n"
                    + binding.etAge.getText().isNotBlank()
        )

        if (binding.etUserHeight.getText().isNotBlank() || binding.etUserHeight.getHint()?.length!! > 0) {
            if (binding.etUserWeight.getText().isNotBlank() || binding.etUserWeight.getHint()?.length!! > 0) {
                binding.btnContinue.isEnabled = true
                binding.btnContinue.setBackgroundResource(R.drawable.but_next_select)
                return
            }
        }
        binding.btnContinue.isEnabled = false
        binding.btnContinue.setBackgroundResource(R.drawable.log_in_ic_next_dis)
    }

    /**
     * Highlights the chosen button, then refreshes the default hints and the Continue state in
     * that order.
     */
    private fun updateGender() {
        when (mUserGender) {
            1 -> {
                updateGender(binding.btnGenderMan, binding.btnGenderWoman, binding.btnGenderSecrecy)
            }
            2 -> {
                updateGender(binding.btnGenderWoman, binding.btnGenderMan, binding.btnGenderSecrecy)
            }
            3 -> {
                updateGender(binding.btnGenderSecrecy, binding.btnGenderMan, binding.btnGenderWoman)
            }
        }
        // Hints must be refreshed before checkInputValue reads them.
        updateHeightHint()
        updateWeightHint()
        checkInputValue()
    }

    private fun updateHeight() {
        // Locale.CHINA pins '.' as the decimal mark, so 172.5 becomes "172.5" followed by the cm
        // string. Once this text is set, updateHeightHint stops overriding mUserHeight.
        binding.etUserHeight.setText(
            String.format(
                Locale.CHINA, "%.01f%s", mUserHeight, StringUtils.getString(R.string.cm)
            )
        )
    }

    private fun updateHeightHint() {
        if (mUserGender == 1 || mUserGender == 3) {
            // Choosing a gender sets the stored height to this default only while no height has
            // been picked in the dialog. 1 and 3 share 170.0 cm, 2 gets 160.0 cm.
            if (binding.etUserHeight.getText().isBlank()) mUserHeight = 170.0
            binding.etUserHeight.setHint(String.format(
                Locale.getDefault(), "%.01f%s", mUserHeight, StringUtils.getString(R.string.cm)
            ))
        } else {
            if (binding.etUserHeight.getText().isBlank()) mUserHeight = 160.0
            binding.etUserHeight.setHint(String.format(
                Locale.getDefault(), "%.01f%s", mUserHeight, StringUtils.getString(R.string.cm)
            ))
        }
    }

    private fun updateWeight() {
        // Unlike the hints, the text ends with the unit returned by the dialog.
        binding.etUserWeight.setText(
            String.format(
                Locale.CHINA, "%.01f%s", mUserWeight, mWeightUnit
            )
        )
    }

    private fun updateWeightHint() {
        if (mUserGender == 1 || mUserGender == 3) {
            // Choosing a gender sets the stored weight the same way, 65.0 for 1 and 3 and 50.0
            // for 2, only while no weight has been picked. mWeightUnit is left as it is, so a
            // weight chosen in the dialog keeps both its number and its unit.
            if (binding.etUserWeight.getText().isBlank()) mUserWeight = 65.0
            binding.etUserWeight.setHint(String.format(
                Locale.getDefault(), "%.01f%s", mUserWeight, StringUtils.getString(R.string.kg)
            ))
        } else {
            if (binding.etUserWeight.getText().isBlank()) mUserWeight = 50.0
            binding.etUserWeight.setHint(String.format(
                Locale.getDefault(), "%.01f%s", mUserWeight, StringUtils.getString(R.string.kg)
            ))
        }
    }

    /**
     * The first button gets the checked background and text color, and the other two get the
     * unchecked ones.
     */
    private fun updateGender(
        mSelectButton: Button, mNoSelectButtonOne: Button, mNoSelectButtonTwo: Button
    ) {
        mSelectButton.setBackgroundResource(R.drawable.gender_but_bg)
        mSelectButton.setTextColor(ColorUtils.getColor(R.color.user_info_gender_checked_text_bg))
        mNoSelectButtonOne.setBackgroundResource(R.drawable.gender_but2_bg)
        mNoSelectButtonOne.setTextColor(ColorUtils.getColor(R.color.user_info_gender_no_checked_text_bg))

        mNoSelectButtonTwo.setBackgroundResource(R.drawable.gender_but2_bg)
        mNoSelectButtonTwo.setTextColor(ColorUtils.getColor(R.color.user_info_gender_no_checked_text_bg))
    }

    private fun updateAge() {
        // Parses the picked date string. The method stops when the parse gives 0.
        val birthday = TimeUtils.string2Millis(mUserAge, "yyyy-MM-dd")
        if (birthday == 0L) return
        val nowYear = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy").toInt()
        val birthdayYear = TimeUtils.millis2String(birthday, "yyyy").toInt()
        // Age is the year difference, less one while this year's birthday has not yet come.
        val beforeBirthday = TimeUtils.millis2String(TimeUtils.getNowMills(), "MMdd") <
                TimeUtils.millis2String(birthday, "MMdd")
        binding.etAge.setText("" + (nowYear - birthdayYear - if (beforeBirthday) 1 else 0))
    }

    fun showBirthdayDig() {
        val time = if (binding.etAge.getText().toString().isNotEmpty()) {
            binding.etAge.getText().toString()
        } else {
            ""
        }
        val mCalendar = Calendar.getInstance()
        // A date picked earlier is shown again. Otherwise birthday is used; it stays 0 until the
        // account arrives, so the dialog then opens on the epoch date in the device time zone.
        // Calendar months start at 0, hence the +1 below.
        mCalendar.timeInMillis =
            if (mUserAge.isNotEmpty()) TimeUtils.string2Millis(mUserAge, "yyyy-MM-dd") else birthday
        // The picker takes a 1-based month, hence the +1.
        BirthdaySettingDialogFragment().setValue(
            mCalendar[Calendar.YEAR],
            mCalendar[Calendar.MONTH] + 1,
            mCalendar[Calendar.DAY_OF_MONTH]
        ).setOnSubmitClick { y, m, d ->
            LogUtils.d("BirthdaySettingDialogFragment：" + (y.toString() + "-" + m + "-" + d))
            // A new pick replaces the date string and refreshes the age field, but leaves birthday
            // untouched.
            mUserAge = y.toString() + "-" + m + "-" + d
            updateAge()
        }.show(childFragmentManager, BirthdaySettingDialogFragment::class.java.name)
    }

    private fun showHeightDig() {
        // Passes only the part before the cm string, so "172.5cm" gives "172.5". With empty text
        // it uses the hint, which is formatted in the default locale rather than Locale.CHINA.
        val height = if (binding.etUserHeight.getText().toString().split(StringUtils.getString(R.string.cm))[0].isNotEmpty()) {
            binding.etUserHeight.getText().toString().split(StringUtils.getString(R.string.cm))[0]
        } else {
            binding.etUserHeight.getHint().toString().split(StringUtils.getString(R.string.cm))[0]
        }
        TallSettingDialogFragment()
            .setValue(height)
            .setOnSubmitClick { u ->
                mUserHeight = u
                updateHeight()
            }
            .show(childFragmentManager, "TAG")
    }

    /**
     * Unlike showHeightDig, this passes the whole text or hint, unit included, to the dialog.
     */
    fun showWeightDig() {
        val weight = if (binding.etUserWeight.getText().toString().isNotEmpty()) {
            binding.etUserWeight.getText().toString()
        } else {
            binding.etUserWeight.getHint().toString()
        }

        WeightSettingDialogFragment()
            .setValue(weight)
            .setOnSubmitClick { u, unitString ->
                mUserWeight = u
                mWeightUnit = unitString
                updateWeight()
            }
            .show(childFragmentManager, "TAG")
    }
}
