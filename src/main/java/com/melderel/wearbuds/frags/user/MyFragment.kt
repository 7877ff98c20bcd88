/*
 * Shows the signed-in user's profile summary (gender, height, weight, age and account name) with
 * the app version, and opens another screen for each row that is tapped. On first init the
 * fragment asks the view model for user info, and that callback calls notifyAccountInfoChange,
 * which requests it again and fills the views through updateWidget. initWidget sets the version
 * text apart from any account data. Most rows navigate through BaseActivity.show with a fragment
 * class and an optional Bundle, while extension, feedback and auto discovery start activities
 * directly.
 */
package com.melderel.wearbuds.frags.user

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.galtenia.account.data.model.AccountInfoRspModel
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.spread.toDateString
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentMyBinding
import com.melderel.wearbuds.frags.agreement.ShowAgreementFragment
import com.melderel.wearbuds.frags.device.NewMyDeviceFragment
import com.melderel.wearbuds.frags.extension.ExtensionActivity
import com.melderel.wearbuds.frags.feedback.FeedbackActivity
import com.melderel.wearbuds.frags.floating.AutoDiscoveryActivity
import com.melderel.wearbuds.frags.sync.SyncFitFragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils

import java.util.Locale

class MyFragment:Fragment<FragmentMyBinding>() {
    /**
     * viewModels() scopes the model to this fragment, so it is created lazily on first use and
     * kept across configuration changes.
     */
    private val viewModel : UserInfoViewModel by viewModels()
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMyBinding? {
        return FragmentMyBinding.inflate(inflater,container,false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // The user info passed to this callback is not used here; the info from the request in
        // notifyAccountInfoChange is what reaches the views.
        viewModel.getUserInfo {
            notifyAccountInfoChange()
        }
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.tvAppInfo.text = AppUtils.getAppVersionName()
    }
    @SuppressLint("SetTextI18n")
    private fun updateWidget(userinfo: AccountInfoRspModel){
        // TextUtils.isEmpty is true for both null and "", so a model without a user id leaves all
        // the previous text in place.
        if(TextUtils.isEmpty(userinfo.userId)) return
            // Only gender 1 maps to male; any other value, including 0, shows female.
            binding.tvGender.text = if (userinfo.gender==1) getString(R.string.male) else getString(R.string.female)
            // Locale.CHINA keeps the decimal separator a dot, and one decimal place is kept, so
            // 172.46 shows as 172.5 followed by the cm label.
            binding.tvHeight.text =  String.format(Locale.CHINA,"%.01f%s",(userinfo.height),StringUtils.getString(R.string.cm))
            // The weight is not converted; only the label changes, and any unit other than exactly
            // "kg" is labelled lb.
            binding.tvWeight.text = String.format(Locale.CHINA,"%.01f%s",(userinfo.weight),
                if(userinfo.weightUnit=="kg") StringUtils.getString(R.string.kg) else StringUtils.getString(R.string.lb)
                )
            // Age in whole years as of today
            val birthday = TimeUtils.string2Millis(userinfo.birthday,"yyyy-MM-dd HH:mm:ss")
            // Both years are formatted as "yyyy" strings and subtracted, less one while this year's
            // birthday ("MMdd") is still ahead; a birthday of 1990-12-31 gives 33 on 2024-01-01.
            val currentAge = toDateString(TimeUtils.getNowMills(),"yyyy")
            // The !! throws a NullPointerException if toDateString returns null, for example when
            // the birthday string did not parse.
            val userAge = toDateString(birthday,"yyyy")!!
            // Zero-padded "MMdd" strings compare in calendar order, so "0315" < "1102" means a
            // November birthday is still ahead in March.
            val age = currentAge?.toInt()!!-userAge.toInt() -
                (if (toDateString(TimeUtils.getNowMills(),"MMdd")!! < toDateString(birthday,"MMdd")!!) 1 else 0)
            binding.tvAge.text =  String.format(Locale.CHINA,"%d",age)

            // Prefer the e-mail, otherwise the name from the first linked third-party account
            if(userinfo.hasEmail){
                binding.tvAccount.text = userinfo.userEmail
            }
            else{
                if(userinfo.thirdPartyAccount.hasWechat){
                    // If the linked account's info object is null, the safe call sets null and the
                    // TextView shows empty text.
                    binding.tvAccount.text = userinfo.thirdPartyAccount.wechatUserinfo?.nickName
                }else if(userinfo.thirdPartyAccount.hasQq){
                    binding.tvAccount.text = userinfo.thirdPartyAccount.qqUserInfo?.name
                }else if(userinfo.thirdPartyAccount.hasFacebook){
                    binding.tvAccount.text = userinfo.thirdPartyAccount.facebookUserInfo?.firstName
                }else if(userinfo.thirdPartyAccount.hasGoogle){
                    binding.tvAccount.text = userinfo.thirdPartyAccount.googleUserInfo?.givenName
                }else if(userinfo.thirdPartyAccount.hasAlipay){
                    binding.tvAccount.text = userinfo.thirdPartyAccount.alipayUserInfo?.nickName
                }else{
                    binding.tvAccount.text = StringUtils.getString(R.string.unknow)
                }
            }
    }

    override fun initClick() {
        binding.layAccount.setOnClickListener {
            // This row and the user info row below open the same UserInfoFragment.
            BaseActivity.show(context, UserInfoFragment::class.java)
        }

        binding.layUserInfo.setOnClickListener {
            BaseActivity.show(context, UserInfoFragment::class.java)
        }

        binding.layGift.setOnClickListener {
            BaseActivity.show(requireContext(), MyComposeFragment::class.java,Bundle())

        }

        binding.layAbout.setOnClickListener {
            BaseActivity.show(context, AboutFragment::class.java)
        }

        binding.layDevices.setOnClickListener {
            val bundle = Bundle()
            // The "showReturn" flag is the only argument given to NewMyDeviceFragment.
            bundle.putBoolean("showReturn",true)
            BaseActivity.show(requireContext(), NewMyDeviceFragment::class.java,bundle)
        }

        binding.layExtension.setOnClickListener {
            ExtensionActivity.start(requireContext())
        }

        binding.laySync.setOnClickListener {
            BaseActivity.show(context,SyncFitFragment::class.java)
        }

        binding.layAppInfo.setOnClickListener {
            BaseActivity.show(context,AppInfoFragment::class.java)
        }

        binding.layHelp.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type",3)
            BaseActivity.show(context,ShowAgreementFragment::class.java,bundle)
        }

        binding.layLanguage.setOnClickListener {
            BaseActivity.show(context,SyncLanguageFragment::class.java)
        }

        binding.layFeedback.setOnClickListener {
            val context = requireContext()
            val bundle = Bundle()
            // Feedback uses an explicit Intent carrying an empty Bundle instead of
            // BaseActivity.show.
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        binding.layAutoDiscovery.setOnClickListener {
            AutoDiscoveryActivity.start(requireContext())
        }

    }


    private fun notifyAccountInfoChange(){
        // Skips the request once the fragment is detached, because updateWidget calls getString,
        // which throws without an attached context.
        if(!isAdded) return
        viewModel.getUserInfo {userInfo->
            updateWidget(userInfo)
        }
    }
}
