/*
 * Lets the user choose an app language from a radio group and apply it. When the view is built, it
 * shows a two-line tip and pre-checks the button for the current local language. The tip names the
 * last connected device model and the languages that model supports. Tapping the action bar's
 * right icon turns the checked button into a Locale. If that Locale equals the current app
 * language, the activity just closes; otherwise the language is applied and a "LANGUAGE_CHANGE"
 * event is posted.
 */
package com.melderel.wearbuds.frags.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.Language
import com.melderel.com.common.app.Fragment
import com.melderel.com.factory.persistence.Setting
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentBandSyncLanguageBinding
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.StringUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Locale

class SyncLanguageFragment : Fragment<FragmentBandSyncLanguageBinding>() {

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandSyncLanguageBinding {
        // Passing false leaves attaching the inflated root to the container to the fragment
        // machinery.
        return FragmentBandSyncLanguageBinding.inflate(inflater, container, false)
    }


    override fun initWidget(root: View) {
        super.initWidget(root)
        // Both lookups below are keyed by this stored model, so the tip reflects the last known
        // device rather than a live connection check.
        val lastDeviceModel = Setting.getBandLastDeviceModel()
        // The inner format fills the resource string's two placeholders with the model's display
        // title and its language list, and the outer "%s\n%s" adds the confirmation notice as a
        // second line.
        val title = String.format(
            Locale.getDefault(),
            "%s\n%s", String.format(
                Locale.getDefault(), StringUtils.getString(
                    R.string.currently_connected_xx_supported_languages_yy
                ),
                DeviceModel.mainTitleShow[lastDeviceModel],
                DeviceModel.languageByDevice[lastDeviceModel]
            ),
            StringUtils.getString(R.string.after_confirmation_the_selected_language_will_be_synchronized_to_your_device)
        )
        binding.tvTip.text = title

        val localLanguage: Language.All = Language.getLocalLanguage()
        // Any language not listed falls into the empty else branch and leaves no button checked.
        // An unchecked group makes checkedRadioButtonId return -1 when the icon is tapped.
        when (localLanguage) {
            Language.All.SIMPLE_CHINESE -> binding.rbZh.isChecked = true
            Language.All.ENGLISH -> binding.rbEn.isChecked = true
            Language.All.FRENCH -> binding.rbFr.isChecked = true
            Language.All.KOREAN -> binding.rbKo.isChecked = true
            Language.All.ARABIC -> binding.rbAr.isChecked = true
            Language.All.GERMANY -> binding.rbDe.isChecked = true
            Language.All.SPANISH -> binding.rbEs.isChecked = true
            Language.All.ITALIAN -> binding.rbIt.isChecked = true
            Language.All.JAPANESE -> binding.rbJa.isChecked = true
            Language.All.TURKEY -> binding.rbTr.isChecked = true
            Language.All.TRADITIONAL_CHINESE -> binding.rbZhRtw.isChecked = true
            else -> {}
        }
    }

    override fun initClick() {
        binding.actionBar.setOnActionBarIconClickListener {
            it.onRightClicked {
                // Arabic, Spanish and Turkish have no Locale constants, so they are built from
                // language and country codes.
                val locale = when (binding.rgLanguage.checkedRadioButtonId) {
                    binding.rbZh.id -> {
                        Locale.CHINA
                    }
                    binding.rbEn.id -> {
                        Locale.US
                    }
                    binding.rbFr.id -> {
                        Locale.FRANCE
                    }
                    binding.rbKo.id -> {
                        Locale.KOREA
                    }
                    binding.rbAr.id -> {
                        Locale("ar", "AE")
                    }
                    binding.rbDe.id -> {
                        Locale.GERMANY
                    }
                    binding.rbEs.id -> {
                        Locale("es", "ES")
                    }
                    binding.rbIt.id -> {
                        Locale.ITALY
                    }
                    binding.rbJa.id -> {
                        Locale.JAPAN
                    }
                    binding.rbTr.id -> {
                        Locale("tr", "TR")
                    }
                    binding.rbZhRtw.id -> {
                        Locale.TRADITIONAL_CHINESE
                    }

                    else -> {
                        // With nothing checked, the current app language is chosen, so the
                        // equality test below always closes the activity without applying
                        // anything.
                        LanguageUtils.getAppContextLanguage()
                    }
                }
                // Nothing to sync when the chosen language is already active
                if (locale == LanguageUtils.getAppContextLanguage()) {
                    requireActivity().finish()
                    return@onRightClicked
                }
                LanguageUtils.applyLanguage(locale, true)
                // The event has a null payload, so subscribers can react only to the key itself.
                LiveEventBus.get("LANGUAGE_CHANGE", Any::class.java).post(null)
            }
        }
    }

}
