/*
 * Edits three minute values for the band, starting at 1, 5 and 10, and saves them through the
 * presenter. Each row opens a picker listing 1 to 120 whose submit writes that row's field and
 * redraws all three labels. The action bar's right icon sends all three through setTimer. The
 * presenter fills the fields through timerGet, which toasts only after a save click has set
 * isClick.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTimerBinding
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.factory_band.presenter.setting.BandTimerContract
import com.melderel.factory_band.presenter.setting.BandTimerPresenter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import java.util.Locale

class BandTimerFragment : PresenterFragment<FragmentBandTimerBinding, BandTimerContract.Presenter>() ,BandTimerContract.View {

    /**
     * Set on save so timerGet toasts only for a save result, not for the first load.
     */
    var isClick = false
    /**
     * Minute values shown in tvTime1 to tvTime3; these defaults hold until timerGet replaces them.
     */
    var time1 = 1
    var time2 = 5
    var time3 = 10

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandTimerBinding {
        return FragmentBandTimerBinding.inflate(inflater,container,false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }

    override fun initClick() {
        super.initClick()

        // Each row's dialog writes only its own field; all three dialogs share the tag "TAG".
        binding!!.layTime1.setOnClickListener {
            openValueDialog(time1)
                .setOnSubmitClick {
                    time1=it
                    updateValue()
                }.show(childFragmentManager,"TAG")
        }
        binding!!.layTime2.setOnClickListener {
            openValueDialog(time2)
                .setOnSubmitClick {
                    time2=it
                    updateValue()
                }.show(childFragmentManager,"TAG")
        }
        binding!!.layTime3.setOnClickListener {
            openValueDialog(time3)
                .setOnSubmitClick {
                    time3=it
                    updateValue()
                }.show(childFragmentManager,"TAG")
        }

        binding!!.actionBar.setOnActionBarIconClickListener { builder ->
            builder.onRightClicked {
                isClick=true
                // Sends all three values at once, including ones that were not changed.
                presenter?.setTimer(time1,time2,time3)
            }
        }
    }
    private fun openValueDialog(
        current: Int,
    ) : SelectValueDialogFragment{

        // Builds "1" to "120": index starts at 1, is added and then incremented, and the loop
        // stops once it reaches 121, giving 120 entries.
        val values = mutableListOf<String>()
        var index = 1
        do {
            // A fixed locale keeps the digits ASCII, so they match current.toString() in the
            // lookup below.
            val value = String.format(Locale.CHINA, "%d", index++)
            values.add(value)
        } while (index < 121)
        // The preselected position is the current value minus one, so 5 maps to 4; a value outside
        // 1 to 120 gives -1.
        return SelectValueDialogFragment()
            .setDate(values)
            .setTitle(StringUtils.getString(R.string.time))
            .setCurrentSelect(values.indexOf(current.toString()))
    }

    override fun initPresenter(): BandTimerContract.Presenter {
        return BandTimerPresenter(this)
    }

    /**
     * Presenter callback; replaces all three fields and redraws the labels.
     */
    override fun timerGet(time1: Int, time2: Int, time3: Int) {
        if (isClick) ToastUtils.showShort(R.string.successfully_saved)
        this.time1 = time1
        this.time2 = time2
        this.time3 = time3
        updateValue()
    }

    /**
     * Each label is the number plus the localized min string, so 5 with a string of "min" gives "5
     * min".
     */
    fun updateValue() {
        binding!!.tvTime1.text = String.format(
            Locale.getDefault(),
            "%d %s",
            time1,
            StringUtils.getString(R.string.min)
        )
        binding!!.tvTime2.text = String.format(
            Locale.getDefault(),
            "%d %s",
            time2,
            StringUtils.getString(R.string.min)
        )
        binding!!.tvTime3.text = String.format(
            Locale.getDefault(),
            "%d %s",
            time3,
            StringUtils.getString(R.string.min)
        )
    }
}
