/*
 * Shows and edits a band's bright-screen settings: an on/off checkbox, a screen-off time, a start
 * and end time window and a 0 to 5 sensitivity slider drawn with Compose inside the view layout.
 * On first init the presenter is started, and brightGet, when called with the device values, fills
 * the views and the slider. Pressing the action bar's right icon checks the time window, sends all
 * five values through updateBrightForW20P and shows a waiting dialog that the next brightGet
 * dismisses. Which option rows appear depends on the last device model stored in Setting, both at
 * setup and when the checkbox changes.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import com.melderel.com.band.databinding.FragmentBandBrightScreenBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.com.common.ui.theme.MelderelTheme
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.widget.WearbudsSlider
import com.melderel.factory_band.presenter.setting.BandBrightScreenContract
import com.melderel.factory_band.presenter.setting.BandBrightScreenPresenter
import com.melderel.com.factory.persistence.Setting
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import java.util.Locale

class BandBrightScreenFragment :
    PresenterFragment<FragmentBandBrightScreenBinding, BandBrightScreenContract.Presenter>(),
    BandBrightScreenContract.View {
    /**
     * Set true on the first save and never reset, so every later brightGet shows the saved toast,
     * including calls not caused by that save.
     */
    private var isClick: Boolean = false
    /**
     * Created in initWidget, shown when a save is sent and dismissed at the end of brightGet.
     */
    private var waitingDialog: WaitingDialog? = null
    /**
     * Models that get the screen-off time row (layBrightSetting); checked in initWidget and again
     * on each checkbox change.
     */
    private val brightSettingShowModel: List<DeviceModel.All> =
        listOf(
            DeviceModel.All.W20PRO,
            DeviceModel.All.W26
        )

    /**
     * Models that get the W28 row (layW28Setting), handled the same way as the list above.
     */
    private val brightDateShowModel: List<DeviceModel.All> =
        listOf(
            DeviceModel.All.W28
        )

    /**
     * Compose state read by the slider, so assigning it from brightGet or a drag redraws the
     * slider; it starts at 5f, the top of the range, until brightGet sets the device value.
     */
    private var sliderValue by mutableStateOf(5f)

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandBrightScreenBinding {
        return FragmentBandBrightScreenBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)

        binding.composeView.apply {
            // Ties the composition to the view tree's lifecycle so it is disposed with the
            // fragment's view rather than outliving the binding.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                WearbudsTheme {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 20.dp)
                    ) {
                        Spacer(modifier = Modifier.height(10.dp))

                        // The slider keeps a float; on save sliderValue.toInt() truncates it, so a
                        // value such as 2.7 would be sent as 2.
                        WearbudsSlider(
                            value = sliderValue,
                            onValueChange = {
                                sliderValue = it
                            },
                            valueRange = 0f..5f,
                            steps = 4,
                            showTicks = true
                        )

                        Spacer(modifier = Modifier.height(10.dp))


                        // Gives the five footnote labels under the slider the secondary text
                        // colour; SpaceBetween pins the first and last to the row's edges and
                        // spreads the rest evenly.
                        CompositionLocalProvider(
                            LocalContentColor provides MelderelTheme.colors.textSecond
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp)
                            ) {
                                Text(
                                    text = stringResource(com.melderel.com.band.R.string.very_dark),
                                    style = MelderelTheme.dimens.textFootnote
                                )

                                Text(
                                    text = stringResource(com.melderel.com.band.R.string.dark),
                                    style = MelderelTheme.dimens.textFootnote
                                )

                                Text(
                                    text = stringResource(com.melderel.com.band.R.string.bulb),
                                    style = MelderelTheme.dimens.textFootnote
                                )

                                Text(
                                    text = stringResource(com.melderel.com.band.R.string.sunny),
                                    style = MelderelTheme.dimens.textFootnote
                                )

                                Text(
                                    text = stringResource(com.melderel.com.band.R.string.direct_sunlight),
                                    style = MelderelTheme.dimens.textFootnote
                                )
                            }
                        }
                    }
                }
            }
        }


        waitingDialog = WaitingDialog(context)
        // Initial visibility comes only from the stored model; the checkbox listener can later
        // hide or show these rows again for matching models.
        binding.layBrightSetting.isVisible = brightSettingShowModel.contains(Setting.getBandLastDeviceModel())
        binding.layW28Setting.isVisible = brightDateShowModel.contains(Setting.getBandLastDeviceModel())
    }


    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            onRightClicked {
                val startTimeTxt: String = binding.tvStartTime.getText().toString()
                val endTimeTxt: String = binding.tvEndTime.getText().toString()
                // Both texts are parsed as HH:mm and compared, so equal times pass but a window
                // such as 22:00 to 06:00 is rejected with a toast and nothing is sent.
                if (TimeUtils.string2Millis(startTimeTxt, "HH:mm") > TimeUtils.string2Millis(endTimeTxt, "HH:mm")) {
                    ToastUtils.showShort(com.melderel.com.band.R.string.start_time_must_be_less_than_end_time)
                    return@onRightClicked
                }
                // Marked before the request so the brightGet that follows the save shows the
                // success toast.
                isClick = true
                // tvTime is parsed with toInt, so it must hold a plain integer, as written by the
                // selection dialog or by brightGet.
                this@BandBrightScreenFragment.presenter?.updateBrightForW20P(
                    binding.cbTurnOnReminder.isChecked,
                    binding.tvTime.getText().toString().toInt(),
                    binding.tvStartTime.getText().toString(),
                    binding.tvEndTime.getText().toString(),
                    sliderValue.toInt()
                )
                waitingDialog?.show()
            }
        }

        // Builds twelve choices from (i + 1) * 5: i = 0 gives "5" and i = 11 gives "60";
        // Locale.ENGLISH keeps the digits ASCII so later toInt parsing works.
        binding.layBrightSetting.setOnClickListener { v: View? ->
            val list = ArrayList<String>()
            (0..11).forEach { i ->
                val value: String =
                    String.format(Locale.ENGLISH, "%d", (i + 1) * 5)
                list.add(value)
            }

            val dialog: SelectValueDialogFragment = SelectValueDialogFragment()
                .setDate(list)
                .setTitle(
                    StringUtils.getString(
                        com.melderel.com.band.R.string.screen_off_setting
                    )
                )
                .setCurrentSelect(list.indexOf(binding.tvTime.getText()))
                .setOnSubmitClick { value: Int ->
                    binding.tvTime.setText(
                        value.toString()
                    )
                }
            // The picked value is written back into tvTime, which the save handler reads.
            dialog.show(childFragmentManager, SelectValueDialogFragment::class.java.simpleName)
        }

        // Shows or hides a row only when the stored model is in that row's list; rows for other
        // models keep the visibility set in initWidget.
        binding.cbTurnOnReminder.setOnCheckedChangeListener { _, isChecked: Boolean ->
            val bright =
                brightSettingShowModel.contains(Setting.getBandLastDeviceModel())
            if (bright) binding.layBrightSetting.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
            val date =
                brightDateShowModel.contains(Setting.getBandLastDeviceModel())
            if (date) binding.layW28Setting.setVisibility(if (!isChecked) View.GONE else View.VISIBLE)
        }


        // Both time rows use the sedentary reminder's time dialog, which fills the given text view
        // that the save handler later compares and sends.
        binding.layStartTime.setOnClickListener { v: View? ->
            BandSedentaryReminderFragment.openTimeDialog(
                childFragmentManager, binding.tvStartTime
            )
        }
        binding.layEndTime.setOnClickListener { v: View? ->
            BandSedentaryReminderFragment.openTimeDialog(
                childFragmentManager, binding.tvEndTime
            )
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // The presenter is started only on first init, which is what leads to the first brightGet.
        this.presenter?.start()
    }

    override fun initPresenter(): BandBrightScreenContract.Presenter {
        return BandBrightScreenPresenter(this)
    }

    override fun brightGet(
        enable: Boolean,
        time: Int,
        startTime: String,
        endTime: String,
        sensitivity: Int
    ) {
        if (this.isClick)
            ToastUtils.showShort(
                com.melderel.com.band.R.string.successfully_saved
            )
        // setChecked fires the checkbox listener when the state changes, so this also updates the
        // model-specific rows.
        binding.cbTurnOnReminder.setChecked(enable)
        binding.tvTime.setText(time.toString())
        binding.tvStartTime.setText(startTime)
        binding.tvEndTime.setText(endTime)
        // Assigning the Compose state moves the slider to the received sensitivity.
        sliderValue = sensitivity.toFloat()
        // Dismissed after every update, whether or not a save opened the dialog.
        waitingDialog?.dismiss()
    }
}
