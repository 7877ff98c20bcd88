/*
 * Shows the account screen: the app version, the user's profile values and rows that open other
 * screens. initPresenter creates the presenter with this fragment as its view, and onFirstInit
 * starts it. The presenter then sends a UserCard back through notifyAccountInfoChange, which fills
 * the gender, height, weight, age and email labels. Each row click opens a fragment through
 * BaseActivity.show. Only the help row passes a Bundle.
 */
package com.melderel.wearbuds.frags.main

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.model.card.UserCard
import com.melderel.com.factory.presenter.user.UpdateInfoContract
import com.melderel.com.factory.presenter.user.UpdateInfoPresenter
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentMyBinding
import com.melderel.wearbuds.frags.agreement.ShowAgreementFragment
import com.melderel.wearbuds.frags.device.MyDeviceFragment
import com.melderel.wearbuds.frags.sync.SyncFitFragment
import com.melderel.wearbuds.frags.user.AboutFragment
import com.melderel.wearbuds.frags.user.AppInfoFragment
import com.melderel.wearbuds.frags.user.SyncLanguageFragment
import com.melderel.wearbuds.frags.user.UserInfoFragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Locale

class MyFragment: PresenterFragment<FragmentMyBinding, UpdateInfoContract.Presenter>(), UpdateInfoContract.View {
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentMyBinding {
        return FragmentMyBinding.inflate(inflater,container,false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // The safe call skips start when no presenter exists.
        presenter?.start()
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        with(binding){
            // Only the version label is set here; the profile labels wait for the presenter's
            // card.
            tvAppInfo.text = AppUtils.getAppVersionName()
        }
    }

    /**
     * Age compares years only, so a birth year 20 years before the current one shows 20 even
     * before the birthday has passed.
     */
    private fun updateWidget(userCard:UserCard) {
        // A card with an empty userId leaves every label as it was.
        if (TextUtils.isEmpty(userCard.userId)) return
        // Gender 1 shows male; any other value shows female.
        binding.tvGender.text = getString(if (userCard.gender == 1) R.string.male else R.string.female)
        // One decimal place, with a dot under Locale.CHINA; 172.46 becomes "172.5" followed by the
        // cm label.
        binding.tvHeight.text = String.format(Locale.CHINA,"%.01f%s",userCard.height,StringUtils.getString(R.string.cm))
        // Only a weightUnit of exactly "kg" picks the kg label; any other value picks lb, and the
        // number is shown unconverted.
        binding.tvWeight.text = String.format(Locale.CHINA,"%.01f%s",userCard.weight,StringUtils.getString(if (userCard.weightUnit == "kg") R.string.kg else R.string.lb))
        // Age is the difference between the current year and the birth year
        binding.tvAge.text = String.format(Locale.CHINA,"%d",(TimeUtils.getNowMills().toDateString("yyyy")).toInt()-(userCard.birthday.toDateString("yyyy")).toInt())
        binding.tvAccount.text = userCard.userEmail

    }

    override fun initClick() {
        with(binding){
            // The account row and the user-info row both open UserInfoFragment.
            layAccount.setOnClickListener {
                BaseActivity.show(context, UserInfoFragment::class.java)
            }
            layUserInfo.setOnClickListener {
                BaseActivity.show(context, UserInfoFragment::class.java)
            }
            layAbout.setOnClickListener {
                BaseActivity.show(context, AboutFragment::class.java)
            }
            layDevices.setOnClickListener {
                BaseActivity.show(context, MyDeviceFragment::class.java)
            }

            laySync.setOnClickListener {
                BaseActivity.show(context, SyncFitFragment::class.java)
            }

            layAppInfo.setOnClickListener {
                BaseActivity.show(context, AppInfoFragment::class.java)
            }
            layHelp.setOnClickListener {
                val bundle = Bundle()
                // Passes 3 under the "type" key; no other row passes arguments.
                bundle.putInt("type",3)
                BaseActivity.show(context, ShowAgreementFragment::class.java,bundle)
            }

            layLanguage.setOnClickListener {
                BaseActivity.show(context, SyncLanguageFragment::class.java)
            }
        }
    }

    override fun initPresenter(): UpdateInfoContract.Presenter {
        return UpdateInfoPresenter(this)
    }

    /**
     * Delegates to updateWidget, so a card without a userId changes nothing on screen.
     */
    override fun notifyAccountInfoChange(userCard:UserCard) {
        updateWidget(userCard)

    }
}
