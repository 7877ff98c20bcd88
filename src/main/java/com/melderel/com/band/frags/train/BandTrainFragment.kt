/*
 * Drives the band's training screen: a top area that swaps among a start panel, a live-training
 * panel and a disconnected panel, plus a Sunday-to-Saturday row of face icons and all-time totals.
 * The activity-scoped TrainViewModel emits an integer state: -1 means disconnected, 0 means the
 * session ended, and any other value means training is running. The fragment's own history view
 * model supplies per-day training cards and totals, which are drawn into the week row and
 * counters. trainingFragment doubles as the "session on screen" flag, so every panel switch sets
 * or clears it. The switch back to the start panel is held in a lazy job until the fragment is
 * resumed.
 */
package com.melderel.com.band.frags.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTrainBinding
import com.melderel.com.band.frags.train.history.BandTrainHistoryFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.model.api.BandAllSportDataModel
import com.melderel.factory_band.model.card.TrainSimpleCard
import com.melderel.factory_band.presenter.train.BandTrainHistoryViewModel
import com.melderel.factory_band.presenter.train.TrainViewModel
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BandTrainFragment : Fragment<FragmentBandTrainBinding>() {
    /**
     * For these models flTop is hidden and the container is padded by the status bar height
     * instead; every other model hides viewActionBar.
     */
    private val hideTopLay = listOf(
        DeviceModel.All.W20L,
        DeviceModel.All.W20P,
        DeviceModel.All.W28PRO,
        DeviceModel.All.W30
    )
    private val viewModel: BandTrainHistoryViewModel by viewModels()
    private val trainStateViewModel: TrainViewModel by activityViewModels()
    /**
     * Holds the lazy start-panel switch from changeToTop while the fragment is not resumed;
     * initData starts it.
     */
    private var job: Job? = null


    /**
     * Non-null only while the live-training panel is shown; the state observer uses it to choose
     * between dialog and direct swap, and to decide whether to open the finish screen.
     */
    private var trainingFragment: BandTrainingFragment? = null
    private var trainTopStartFragment: BandTrainStartFragment? = null
    private var disconnectedDialog: TipsDialogFragment? = null
    private var trainDisconnectFragment: BandTrainDisconnectFragment? = null

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandTrainBinding {
        return FragmentBandTrainBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)

        if (hideTopLay.contains(Setting.getBandLastDeviceModel())) {
            binding.flTop.isVisible = false
            // Top padding becomes the status bar's top inset and bottom padding 0; the insets are
            // returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(binding.layContainer) { v, insets ->
//                ステータスバー分の高さ取得
                val statusBarHeight = WindowInsetsCompat.toWindowInsetsCompat(v.rootWindowInsets)
                    .getInsets(WindowInsetsCompat.Type.statusBars()).top
                v.updatePaddingRelative(top = statusBarHeight, bottom = 0)
                insets
            }
        } else {
            binding.viewActionBar.isVisible = false
        }

        // Observed with the activity as lifecycle owner, so the observer follows the activity's
        // lifecycle rather than the fragment's.
        trainStateViewModel.transStateLiveData.observe(requireActivity()) {
            // Any non-negative state means the band is reachable again, so a showing disconnect
            // dialog is dismissed.
            if (it >= 0) {
                if (null != disconnectedDialog && disconnectedDialog!!.isAdded) {
                    disconnectedDialog!!.dismiss()
                }
            }
            if (it == -1) {
//                断開検出
                if (null != trainingFragment) {
                    // During a session the user first sees a dialog, whose Close button then shows
                    // the disconnect panel; otherwise the panel is shown at once.
                    showDisConnectDialog()
                } else {
                    changeToDisconnect()
                }
            } else if (it == 0) {
//                本トレのエンドtrans
                changeToTop()
                // trainingFragment is still set here because the job from changeToTop runs on a
                // later main-thread dispatch, or later still if the fragment is not resumed.
                if (null != trainingFragment) {
                    val model = Band.getTrainingModel()
//                    総計データあるかないかチェックして、ないならすぐ退場
                    if ((model.exerciseDis < 100 && (model.exerciseType in 0..1)) || model.exerciseTime < TimeConstants.MIN && model.exerciseType == 2) {
                        return@observe
                    }
                    val bundle = Bundle()
                    bundle.putInt("type", model.exerciseType)
                    // The whole model travels as JSON; the type is also passed separately.
                    bundle.putString("model", GsonUtils.toJson(model))
                    BaseActivity.show(context, BandTrainFinishFragment::class.java, bundle, true)
                }

            } else {
//                本トレ中
                changeTraining(trainStateViewModel.mode)
            }
        }

        viewModel.allTrainData.observe(this) {
            updateAllTrainData(it)
        }
    }

    /**
     * Creates the panel once per session; repeated running-state emissions do nothing while
     * trainingFragment is set. The mode reaches the panel as the "type" argument.
     */
    private fun changeTraining(mode: Int) {
        if (trainingFragment == null) {
            val fragmentManager = childFragmentManager

            val bundle = Bundle()
            bundle.putInt("type", mode)
            val fragment = BandTrainingFragment()
            fragment.arguments = bundle
            trainingFragment = fragment
            FragmentUtils.replace(fragmentManager, fragment, R.id.flTop)
        }

    }

    override fun initData() {
        super.initData()

        viewModel.getW20CensusTrain()
        // The callback's cards are posted to the UI thread before any view is touched.
        viewModel.getData(1) {
            ThreadUtils.runOnUiThread {
                notifyUpdate(it)
            }
        }
        // Starts a switch deferred by changeToTop; starting a job that has already started has no
        // further effect.
        job?.start()
    }

    override fun initClick() {
        super.initClick()

        binding.clLog.setOnClickListener {
            BaseActivity.show(context, BandTrainHistoryFragment::class.java, Bundle(), true)
        }
    }

    private fun changeToTop() {
        // LAZY keeps the body from running until start() is called; the start panel is created
        // once and reused.
        job = lifecycleScope.launch(Dispatchers.Main, CoroutineStart.LAZY) {
            val fm = childFragmentManager
            val fragment = trainTopStartFragment ?: BandTrainStartFragment().apply {
                trainTopStartFragment = this
            }
            FragmentUtils.replace(fm, fragment, R.id.flTop)
            trainingFragment = null
        }

        // When not resumed, the job stays stored for initData to start.
        if (isResumed) {
            job?.start()
            job = null
        }
    }

    /**
     * Swaps immediately regardless of lifecycle state, reusing a cached panel, and clears
     * trainingFragment so later states are not treated as a session.
     */
    private fun changeToDisconnect() {
        val fm = childFragmentManager
        val fragment = trainDisconnectFragment ?: BandTrainDisconnectFragment().apply {
            trainDisconnectFragment = this
        }
        FragmentUtils.replace(fm, fragment, R.id.flTop)
        trainingFragment = null
    }

//    断線通知
    private fun showDisConnectDialog() {
        // Prevents stacking a second dialog while one is showing.
        if (null != disconnectedDialog && disconnectedDialog!!.isAdded) {
            return
        }

        disconnectedDialog = TipsDialogFragment()
            .setTitle(StringUtils.getString(R.string.disconnected))
            .setContent(StringUtils.getString(R.string.please_turn_on_the_bluetooth_of_the_mobile_phone_make_sure_the_band_is_powered_and_keep_the_distance_between_the_band_and_the_mobile_phone_within_15_meters))
            .setOnEnterClick(StringUtils.getString(R.string.close)) {
                changeToDisconnect()
            }
            .setOnlyEnter(true)
        disconnectedDialog?.show(childFragmentManager, "TAG")
    }

    private fun notifyUpdate(cards: List<TrainSimpleCard>) {
        val sparseArray = LinkedHashMap<Int, Int>()
        val currentWeek = Calendar.getInstance()
        // This moves to the Sunday of the locale's current week; if the week starts Monday and
        // today is Wednesday, that Sunday is in the future, so one week is subtracted.
        currentWeek[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        if (currentWeek.timeInMillis > TimeUtils.getNowMills()) {
            currentWeek.add(Calendar.WEEK_OF_YEAR, -1)
        }
        repeat(7) {
            val tempList: MutableList<TrainSimpleCard> = ArrayList()
            for (card in cards) {
                // Matching by date string counts every card that ended on the same calendar day,
                // whatever its time.
                if (card.endTime.toDateString() == currentWeek.timeInMillis.toDateString()) {
                    tempList.add(card)
                }
            }
            // Keys are Calendar day constants; LinkedHashMap keeps them in Sunday-first insertion
            // order.
            sparseArray[currentWeek[Calendar.DAY_OF_WEEK]] = tempList.size
            currentWeek.add(Calendar.DAY_OF_MONTH, 1)
        }

        sparseArray.forEach { (key, value) ->
            showImg(key, value)
        }
    }

    private fun updateAllTrainData(model: BandAllSportDataModel) {
        binding.tvAllData.text =
            String.format(Locale.ENGLISH, "%.0f ", (model.exerciseTime / 60000.00))

        binding.tvTotalData.text = model.exerciseCount.toString() + " "
        // The raw calorie value is divided by ten and shown with one decimal: 1234 becomes "123.4
        // ".
        binding.tvCalorieDate.text =
            String.format(Locale.ENGLISH, "%.01f ", (model.exerciseKal / 10.0f))
    }


    /**
     * Maps a Calendar day constant to its icon; any other value is ignored.
     */
    private fun showImg(week: Int, count: Int) {

        when (week) {
            Calendar.SUNDAY -> {
                showImg(binding.ivSunday, count)
            }
            Calendar.MONDAY -> {
                showImg(binding.ivMonday, count)
            }
            Calendar.TUESDAY -> {
                showImg(binding.ivTuesday, count)
            }
            Calendar.WEDNESDAY -> {
                showImg(binding.ivWednesday, count)
            }
            Calendar.THURSDAY -> {
                showImg(binding.ivThursday, count)
            }
            Calendar.FRIDAY -> {
                showImg(binding.ivFriday, count)
            }
            Calendar.SATURDAY -> {
                showImg(binding.ivSaturday, count)
            }
            else -> {

            }
        }
    }

    private fun showImg(imgView: ImageView, count: Int) {

        // 0 shows the first face, 1–2 the second, 3 or more the third; a negative count leaves the
        // background unchanged.
        if (count == 0) {
            imgView.setBackgroundResource(R.drawable.training_img_face_1)
        } else if (count in 1..2) {
            imgView.setBackgroundResource(R.drawable.training_img_face_2)
        } else if (count >= 3) {
            imgView.setBackgroundResource(R.drawable.training_img_face_3)
        }
    }


}
