/*
 * Shows a live walking, running or cycling workout screen, fed by a flow of current-data cards.
 * onFirstInit collects CurrentDataViewModel's flow while the fragment is started and hands each
 * list to notifyUpdate. notifyUpdate parses the first card of type 11, stores it through
 * Band.setTrainingModel and fills the distance, pace, time, calorie and heart views. Pause, resume
 * and finish go through the activity-scoped TrainViewModel, whose transStateLiveData drives
 * updateWidget. The finish button drives the circular progress view, and that view's animation-end
 * callback calls trainEnd.
 */
package com.melderel.com.band.frags.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.TrainCurrentInfo
import com.melderel.com.band.databinding.FragmentBandTrainingBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.widget.CircleProgressView
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.model.card.CurrentCard
import com.melderel.factory_band.presenter.current.CurrentDataFactory
import com.melderel.factory_band.presenter.current.CurrentDataViewModel
import com.melderel.factory_band.presenter.train.TrainViewModel
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Locale
import kotlinx.coroutines.launch

class BandTrainingFragment : Fragment<FragmentBandTrainingBinding>() {


    /**
     * Scoped to the activity, so train state changes are shared with anything else that uses this
     * activity's TrainViewModel.
     */
    private val trainStateViewModel: TrainViewModel by activityViewModels()
    /**
     * 0 selects the walk layout and 1 the run layout; any other value selects the cycling layout,
     * and trainEnd treats 2 by elapsed time instead of distance.
     */
    private var mode: Int = 0

    internal val viewModel by viewModels<CurrentDataViewModel> {
        // The factory receives today's date in yy-MM-dd form, taken when the view model is first
        // created.
        CurrentDataFactory(TimeUtils.millis2String(TimeUtils.getNowMills(), "yy-MM-dd"))
    }

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandTrainingBinding {
        return FragmentBandTrainingBinding.inflate(inflater, container, false)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // A missing "type" argument falls back to 0, the walk layout.
        mode = bundle.getInt("type", 0)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels collection below STARTED and starts it again on
                // return, so views are only touched while visible.
                viewModel.getLiveData().collect(this@BandTrainingFragment::notifyUpdate)
            }
        }
        viewModel.start()
    }

    override fun initData() {
        super.initData()
        // The pause label is shown only in the running state, so the animation restarts only if
        // training was not paused.
        if (binding.tvPause.text == getString(R.string.pause)) binding.imvIco.resumeAnimation()
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // Visibility comes from a map keyed by the last device model; models missing from the map
        // show the heart rows.
        binding.layHeart.visibility =
            DeviceModel.mainHeartShowOrHide.get(Setting.bandLastDeviceModel) ?: View.VISIBLE
        binding.layHeartCycle.visibility =
            DeviceModel.mainHeartShowOrHide.get(Setting.bandLastDeviceModel) ?: View.VISIBLE
        binding.tvHeart.text = StringUtils.getString(R.string.no_value)
        binding.tvHeartCycle.text = StringUtils.getString(R.string.no_value)
        // Cycling hides the distance views, so the pace and distance values written later stay
        // hidden there.
        if (mode != 1 && mode != 0) {
            binding.imvIco.setAnimation("cycling_data.json")
            binding.layWalkRun.visibility = View.GONE
            binding.layCycle.visibility = View.VISIBLE
            binding.tvDistance.visibility = View.GONE
            binding.tvDistanceUnit.visibility = View.GONE
        } else {
            binding.imvIco.setAnimation(if (mode == 0) "walk_data.json" else "run_data.json")
            binding.layWalkRun.visibility = View.VISIBLE
            binding.layCycle.visibility = View.GONE
            binding.tvDistance.visibility = View.VISIBLE
            binding.tvDistanceUnit.visibility = View.VISIBLE
        }

        binding.viewCycle.setOnAnimEndListener(object : CircleProgressView.OnAnimEndListener {
            override fun animEnd() {
                trainEnd()
            }

            override fun viewUpdate() {

            }

        })
        // State 1 means running and state 2 means paused; updateWidget(true) puts the view into
        // its paused look. Observed with this fragment as owner: initWidget runs once, on the
        // first view, and the observer goes when the fragment is destroyed.
        trainStateViewModel.transStateLiveData.observe(this) {
            when (it) {
                1 -> {
                    updateWidget(false)
                }
                2 -> {
                    updateWidget(true)
                }
                else -> {

                }
            }
        }
    }

    override fun initClick() {
        binding.layPlayPauseBt.setOnClickListener {
            // The resume label means the workout is paused, so a tap asks for state 1 (running);
            // otherwise it asks for state 2 (paused).
            if (binding.tvPause.text == getString(R.string.resume)) {
                trainStateViewModel.changeTrainState(1, mode)
            } else {
                trainStateViewModel.changeTrainState(2, mode)
            }
        }
        binding.layFinishBt.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Pressing sets the circle's target to 100, and releasing or cancelling stops
                    // it, so the circle's end callback comes from this hold.
                    binding.viewCycle.setNowValue(100f)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.viewCycle.stop()
                }
            }
            // Returning true consumes every touch event on the finish button.
            return@setOnTouchListener true
        }
    }

    private fun trainEnd() {
        val model = Band.getTrainingModel()
        // Walk and run (mode 0 or 1) count as too short under 100 of exerciseDis, and mode 2 under
        // one minute of exerciseTime. For example, exerciseTime 45000 in mode 2 opens the dialog.
        // Modes above 2 skip the dialog and end at once.
        if ((model.exerciseDis < 100 && mode >= 0 && mode < 2) || (model.exerciseTime < TimeConstants.MIN && mode == 2)) {
            TipsDialogFragment()
                .setContent(StringUtils.getString(R.string.the_distance_of_this_fitness_exercise_is_too_short_no_data_will_be_saved_Is_it_over))
                .setOnEnterClick(StringUtils.getString(R.string.continue_str)) {
                    // "Continue" resumes training with state 1; "give up" sends state 0 with mode
                    // 0, the same as a normal finish.
                    trainStateViewModel.changeTrainState(1, mode)
                }
                .setOnCancelClick(StringUtils.getString(R.string.give_up)) {
                    trainStateViewModel.changeTrainState(0, 0)
                }
                .show(childFragmentManager, "Tag")
        } else {
            trainStateViewModel.changeTrainState(0, 0)
        }
    }

    /**
     * true gives the paused look: resume label, finish button shown and animation paused.
     */
    private fun updateWidget(isTraining: Boolean) {
        // getString needs an attached context, so late LiveData events after detach are dropped.
        if (!isAdded) return

        if (isTraining) {
            binding.tvPause.text = getString(R.string.resume)
            binding.layFinishBt.visibility = View.VISIBLE
            binding.imvIco.pauseAnimation()
        } else {
            binding.tvPause.text = getString(R.string.pause)
            binding.layFinishBt.visibility = View.GONE
            binding.imvIco.resumeAnimation()
        }
    }


    /**
     * Starts at -1 so the first positive distance computes a pace; afterwards, pace is only
     * recomputed when the distance changes.
     */
    private var lastDistance = -1
    internal fun notifyUpdate(cardList: List<CurrentCard>?) {
        cardList?.let {
            if (it.isNotEmpty()) {
                val trainCards = ArrayList<CurrentCard>()
                it.forEach { card ->
                    if (card.type == 11) trainCards.add(card)
                }
                // Lists without a type-11 card leave every view unchanged.
                if (trainCards.isEmpty()) return
                // The !! throws if the card's json does not parse to an object.
                val info = GsonUtils.fromJson(trainCards[0].json, TrainCurrentInfo::class.java)!!
                saveModel(info)
                // Unit 0 shows kilometres, otherwise miles; a distance of 2500 gives 2.50 km or
                // 1.55 mi.
                val dis =
                    if (Setting.w20DisUnit == 0) info.distance / 1000f
                    else (info.distance / 1000f) * 0.621f

                val distanceText = String.format(Locale.CHINA, "%.02f ", dis)
                // Calories are held in tenths, so 1234 is shown as "123.40 ".
                val caloriesText = String.format(Locale.CHINA, "%.02f ", info.calories / 10.00f)
                // time is in seconds; 3725 is shown as 01:02:05.
                val timeText = String.format(
                    Locale.CHINA,
                    "%02d:%02d:%02d ",
                    info.time / 60 / 60,
                    info.time / 60 % 60,
                    info.time % 60
                )
                // Rounding to two decimals through text keeps the pace consistent with what is
                // displayed.
                val min = String.format(Locale.CHINA, "%.02f ", info.time / 60f).toFloat()
                if (min > 0 && dis > 0 && lastDistance != info.distance) {
                    // Pace in minutes per distance unit; the two decimals are turned into seconds
                    val minp =
                        min / dis
                    // The last two digits of the formatted pace are hundredths of a minute. For
                    // example, min 12.5 and dis 2.0 give 6.25, so minpd is 25. Multiplying by 0.6
                    // gives 15 seconds, and the label reads "6'15'' ".
                    val minpd =
                        String.format(
                            Locale.CHINA,
                            "%.02f",
                            minp
                        )
                            .substring(String.format(Locale.CHINA, "%.02f", minp).length - 2)
                            .toInt()
                    val minpdS =
                        String.format(Locale.CHINA, "%d'%02d'' ", String.format(Locale.CHINA, "%.02f", minp).toFloat().toInt(), (minpd * 0.6f).toInt())
                    lastDistance = info.distance
                    binding.tvSpeed.text = minpdS
                }
                binding.tvDistance.text = distanceText
                binding.tvDistanceUnit.text = StringUtils.getString(if (Setting.w20DisUnit == 0) R.string.km else R.string.mi)
                binding.tvMin.text = timeText
                binding.tvMinCycle.text = timeText
                binding.tvCal.text = caloriesText
                // Heart values of 40 or below are treated as no reading.
                if (info.heart > 40) {
                    binding.tvHeart.text = String.format(Locale.ENGLISH, "%d ", info.heart)
                    binding.tvHeartCycle.text = String.format(Locale.ENGLISH, "%d ", info.heart)
                } else {
                    binding.tvHeart.text = StringUtils.getString(R.string.no_value)
                    binding.tvHeartCycle.text = StringUtils.getString(R.string.no_value)
                }

            }
        }
    }

    private fun saveModel(info: TrainCurrentInfo) {
        // The stored model, together with mode, is what trainEnd later reads back through
        // Band.getTrainingModel.
        Band.setTrainingModel(info, mode)
    }

    override fun onBackPressed(): Boolean = true
}
