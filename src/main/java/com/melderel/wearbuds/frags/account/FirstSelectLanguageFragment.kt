/*
 * Shows a first-run language picker. On creation, if a language was applied earlier through
 * LanguageUtils, it stores the current local language as the setup-first language, opens
 * WearbudsStartFragment, sets the open-state setting to 2 and finishes the host activity.
 * Otherwise it preselects the radio button that matches the current local language. Pressing OK
 * maps the checked button to a Locale and applies it with LanguageUtils. Once that is done, the
 * next initialisation of this screen takes the skip branch.
 */
package com.melderel.wearbuds.frags.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galtenia.account.ui.login.WearbudsStartFragment
import com.melderel.com.common.Language
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.melderel.com.factory.persistence.Setting
import com.melderel.wearbuds.databinding.FragmentFirstSelectLanguageBinding
import com.blankj.utilcode.util.LanguageUtils
import java.util.Locale

class FirstSelectLanguageFragment : Fragment<FragmentFirstSelectLanguageBinding>() {
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFirstSelectLanguageBinding {
        return FragmentFirstSelectLanguageBinding.inflate(inflater,container,false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // The skip branch does not return, so the preselection below still runs on this view while
        // the activity is finishing.
        if (LanguageUtils.isAppliedLanguage()){
            Language.setSetupFirstLanguage(Language.getLocalLanguage())
            BaseActivity.show(context,WearbudsStartFragment::class.java)
            Setting.appOpenState = 2
            requireActivity().finish()
        }
        // Preselects the button for the current local language across eleven cases. For any other
        // language nothing is preselected here, so the group keeps whatever check state the layout
        // gives it.
        when(Language.getLocalLanguage()){
            Language.All.SIMPLE_CHINESE ->{
                binding.rgLanguage.setCheckWithoutNotif(binding.rbZh.id)
            }
            Language.All.ENGLISH ->{
                binding.rgLanguage.setCheckWithoutNotif(binding.rbEn.id)
            }
            Language.All.FRENCH ->{
                binding.rgLanguage.setCheckWithoutNotif(binding.rbFr.id)
            }
            Language.All.KOREAN ->{
                binding.rgLanguage.setCheckWithoutNotif(binding.rbKo.id)
            }
            Language.All.ARABIC ->{
                binding.rgLanguage.setCheckWithoutNotif(binding.rbAr.id)
            }
            Language.All.GERMANY ->{
                binding.rgLanguage.setCheckWithoutNotif(binding.rbDe.id)
            }
            Language.All.SPANISH ->{
                binding.rgLanguage.setCheckWithoutNotif(binding.rbEs.id)
            }
            Language.All.ITALIAN ->{
                binding.rgLanguage.setCheckWithoutNotif(binding.rbIt.id)
            }
            Language.All.JAPANESE ->{
                binding.rgLanguage.setCheckWithoutNotif(binding.rbJa.id)
            }
            Language.All.TURKEY ->{
                binding.rgLanguage.setCheckWithoutNotif(binding.rbTr.id)
            }
            Language.All.TRADITIONAL_CHINESE ->{
                binding.rgLanguage.setCheckWithoutNotif(binding.rbZhRtw.id)
            }
            else ->{

            }
        }

    }

    override fun initClick() {
        super.initClick()
        binding.btOk.setOnClickListener {
            // Maps the checked button back to a Locale, mirroring the cases above. If no button is
            // checked, the id matches no branch and pressing OK does nothing. Arabic, Spanish and
            // Turkish are built from language and country codes because Locale has no constants
            // for them. Every branch passes false as the relaunch flag.
            when(binding.rgLanguage.checkedRadioButtonId){
                binding.rbZh.id ->{
                    LanguageUtils.applyLanguage(Locale.CHINA,false)
                }
                binding.rbEn.id ->{
                    LanguageUtils.applyLanguage(Locale.US,false)
                }
                binding.rbFr.id ->{
                    LanguageUtils.applyLanguage(Locale.FRANCE,false)
                }
                binding.rbKo.id ->{
                    LanguageUtils.applyLanguage(Locale.KOREA,false)
                }
                binding.rbAr.id ->{
                    LanguageUtils.applyLanguage(Locale("ar","AE"),false)
                }
                binding.rbDe.id ->{
                    LanguageUtils.applyLanguage(Locale.GERMANY,false)
                }
                binding.rbEs.id ->{
                    LanguageUtils.applyLanguage(Locale("es","ES"),false)
                }
                binding.rbIt.id ->{
                    LanguageUtils.applyLanguage(Locale.ITALY,false)
                }
                binding.rbJa.id ->{
                    LanguageUtils.applyLanguage(Locale.JAPAN,false)
                }
                binding.rbTr.id ->{
                    LanguageUtils.applyLanguage(Locale("tr","TR"),false)
                }
                binding.rbZhRtw.id ->{
                    // Locale.TRADITIONAL_CHINESE has language zh and country TW, which pairs it
                    // with the rbZhRtw button.
                    LanguageUtils.applyLanguage(Locale.TRADITIONAL_CHINESE,false)
                }
            }
        }
    }
}
