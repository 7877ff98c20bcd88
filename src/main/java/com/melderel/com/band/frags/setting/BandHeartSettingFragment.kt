/*
 * Lets the user switch the band's heart-rate warning on or off, pick a warning value and choose a
 * detection mode, and sends these through the presenter. On first init the presenter is started
 * and reports the stored state back through notifyHeartWarning, which fills the checkbox, value
 * text and radio group. Saving from the action bar calls updateToNet, which maps the checked radio
 * button to a mode code and shows a waiting dialog. The next notifyHeartWarning dismisses that
 * dialog and, when isClick is set, shows a saved toast. Mode codes 0 to 4 are mapped the same way
 * in both directions.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandHeartSettingBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.presenter.setting.BandHeartStateContract
import com.melderel.factory_band.presenter.setting.BandHeartStatePresenter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * 心率过高提醒
 */
class BandHeartSettingFragment : PresenterFragment<FragmentBandHeartSettingBinding, BandHeartStateContract.Presenter>(),
        BandHeartStateContract.View {


    /**
     * Set when a save is sent, so that only the notifyHeartWarning that follows a save shows the
     * success toast; it is cleared again there.
     */
    private var isClick = false

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandHeartSettingBinding {
        return FragmentBandHeartSettingBinding.inflate(inflater, container, false)
    }

    /**
     * Shown while a save is pending and dismissed when notifyHeartWarning reports the state back.
     */
    private var waitingDialog: WaitingDialog? = null

    override fun initWidget(root: View) {
        super.initWidget(root)
        waitingDialog = WaitingDialog(context)
        var rbAuto = binding.rbAuto

        initValue(
            rbAuto, R.string.automatic_detection,
            R.string.automatic_round_the_clock_detection_can_seriously_reduce_the_endurance
        )
        var rbOnlyTrain = binding.rbOnlyTrain
        initValue(
            rbOnlyTrain, R.string.only_detect_during_training,
            R.string.providing_accurate_training_data_will_slightly_reduce_the_endurance
        )
        var rbOnlySleep = binding.rbOnlySleep
        initValue(
            rbOnlySleep, R.string.detect_only_during_sleep,
            R.string.improving_the_accuracy_of_sleep_detection_will_significantly_reduce_the_endurance
        )
        var rbOnlyTrainSleep = binding.rbOnlyTrainSleep
        initValue(
            rbOnlyTrainSleep, R.string.only_detect_during_training_sleep,
            R.string.increasing_the_accuracy_of_training_and_sleep_data_will_greatly_reduce_the_endurance
        )
        var rbClose = binding.rbClose
        initValue(
            rbClose, R.string.closed,
            R.string.no_automatic_detection_single_detection_can_be_started_manually
        )

        // On the W26 model the mode choice is hidden, but updateToNet still reads rgMode, so the
        // code sent then depends on whichever button the group has checked.
        if (Setting.getBandLastDeviceModel() == DeviceModel.All.W26) {
            binding.tvTitleMode.visibility = View.GONE
            binding.rgMode.visibility = View.GONE
        }
    }

    private fun initValue(rb: RadioButton, title: Int, content: Int) {
        // SpanUtils applies the size and colour to the last appended segment. The title keeps the
        // default style, and only the description line below it is drawn smaller in the secondary
        // text colour; create puts the result on the radio button.
        SpanUtils.with(rb).append(StringUtils.getString(title))
            .append("\n")
            .append(StringUtils.getString(content))
            .setFontSize(resources.getDimensionPixelSize(R.dimen.x35))
            .setForegroundColor(ColorUtils.getColor(R.color.colorSecondText))
            .create()
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }

    override fun initClick() {
        binding?.let { b ->
            b.actionBar.setOnActionBarIconClickListener { v ->
                v.onRightClicked {
                    updateToNet()
                    isClick = true
                }
            }
            // Only toggles the visibility of the settings area; the checked state itself is read
            // at save time.
            b.cbTurnOnReminder.setOnCheckedChangeListener { button, checked ->
                b.layContent.visibility = if (checked) View.VISIBLE else View.GONE
            }

            b.layWarningValue.setOnClickListener {
                openValueDialog()
            }
        }
    }

    override fun initPresenter(): BandHeartStateContract.Presenter? {
        return BandHeartStatePresenter(this)
    }

    private fun openValueDialog() {
        // Offers 40 to 220 inclusive, which is 181 strings. The current text is looked up in this
        // list, so a value of 120 selects index 80, and a value outside the range gives -1.
        val list = arrayListOf<String>()
        (40..220).mapTo(list) {
            "$it"
        }
        SelectValueDialogFragment().setDate(list)
            .setCurrentSelect(list.indexOf(binding.tvWarningValue.text.toString()))
            .setTitle(StringUtils.getString(R.string.warning_value))
            .setOnSubmitClick { it ->
                binding.tvWarningValue.text = it.toString()
            }.show(childFragmentManager, SelectValueDialogFragment::class.java.simpleName)
    }

    private fun updateToNet() {
        val integer = binding.tvWarningValue.text.toString().toInt()
        // A zero or negative value stops the save with a toast, and no request is sent.
        if (integer <= 0) {
            ToastUtils.showShort(R.string.heart_rate_warning_value)
            return
        }
        presenter?.updateHeartWarn(
            binding.cbTurnOnReminder.isChecked, integer,
            when (binding.rgMode.checkedRadioButtonId) {
                binding.rbAuto.id -> {
                    //24小时
                    1
                }
                binding.rbOnlyTrain.id -> {  //只有训练
                    2
                }
                binding.rbOnlySleep.id -> {  //只有睡眠
                    3
                }
                binding.rbOnlyTrainSleep.id -> {//训练，睡眠
                    4
                }
                else -> {//关闭
                    0
                }
            }
        )
        waitingDialog?.show()
    }

    override fun notifyHeartWarning(open: Boolean, warnValue: Int, mode: Int) {
        binding.layContent.visibility = if (open) View.VISIBLE else View.GONE
        binding.tvWarningValue.text = "$warnValue"
        binding.cbTurnOnReminder.isChecked = open
        // Reverses the mapping used in updateToNet; any code other than 1 to 4 checks rbClose.
        binding.rgMode.check(
            when (mode) {
                1 -> binding.rbAuto.id
                2 -> binding.rbOnlyTrain.id
                3 -> binding.rbOnlySleep.id
                4 -> binding.rbOnlyTrainSleep.id
                else -> binding.rbClose.id
            }
        )
        // Runs for the initial load as well as for a save reply; only a save sets isClick, so the
        // toast appears only then.
        waitingDialog?.dismiss()
        if (isClick) {
            ToastUtils.showShort(R.string.successfully_saved)
            isClick = false
        }
    }
}
