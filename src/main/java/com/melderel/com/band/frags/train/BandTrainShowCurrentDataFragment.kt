/*
 * Shows live walk, run or cycling stats from the band, choosing its layout and animation from the
 * "type" argument. initArgs reads type, initWidget shows or hides views for it, and initPresenter
 * builds a CurrentDataPresenter for today's date that initData then starts. Card lists come back
 * through notifyUpdate, the View callback, which ignores the first delivery and uses the first
 * card of type 11. It parses that card's JSON as TrainCurrentInfo, stores it through
 * Band.setTrainingModel, and writes distance, time, calories, pace and heart rate to the views.
 * The isFirst and lastDistance fields carry state between notifyUpdate calls.
 */
package com.melderel.com.band.frags.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTrainShowCurrentDataBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.model.api.W20TrainingModel
import com.melderel.factory_band.model.card.CurrentCard
import com.melderel.factory_band.presenter.current.CurrentDataContract
import com.melderel.factory_band.presenter.current.CurrentDataPresenter
import com.melderel.zhifei.entities.TrainCurrentInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Locale

class BandTrainShowCurrentDataFragment : PresenterFragment<FragmentBandTrainShowCurrentDataBinding, CurrentDataContract.Presenter>()
    , CurrentDataContract.View {
    /**
     * Replaced in initArgs, where a missing argument gives 2; 2 and 3 pick the walk and run
     * layouts, and any other value picks cycling.
     */
    private var type: Int = 0
    /**
     * Makes notifyUpdate drop its first call whatever the list holds.
     */
    private var isFirst = true
    /**
     * Starts at -1 so the first positive distance always computes a pace; after that, pace is
     * recomputed only when the distance changes.
     */
    private var lastDistance: Int = -1
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandTrainShowCurrentDataBinding =
        FragmentBandTrainShowCurrentDataBinding.inflate(inflater, container, false)

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        type = bundle.getInt("type", 2)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding!!.apply {
            // Looks up visibility by the last device model; an unknown model falls back to 0, the
            // value of View.VISIBLE.
            layHeart.visibility = DeviceModel.mainHeartShowOrHide[Setting.getBandLastDeviceModel()] ?: 0
            layHeartCycle.visibility = DeviceModel.mainHeartShowOrHide[Setting.getBandLastDeviceModel()] ?: 0
            tvHeart.text = StringUtils.getString(R.string.no_value)
            tvHeartCycle.text = StringUtils.getString(R.string.no_value)
            when (type) {
                2 -> {
                    imvIco.setAnimation("walk_data.json")
                    layWalkRun.visibility = View.VISIBLE
                    layCycle.visibility = View.GONE
                    tvDistance.visibility = View.VISIBLE
                    tvDistanceUnit.visibility = View.VISIBLE
                }
                3 -> {
                    imvIco.setAnimation("run_data.json")
                    layWalkRun.visibility = View.VISIBLE
                    layCycle.visibility = View.GONE
                    tvDistance.visibility = View.VISIBLE
                    tvDistanceUnit.visibility = View.VISIBLE
                }
                else -> {
                    imvIco.setAnimation("cycling_data.json")
                    layWalkRun.visibility = View.GONE
                    layCycle.visibility = View.VISIBLE
                    tvDistance.visibility = View.GONE
                    tvDistanceUnit.visibility = View.GONE
                }
            }
        }
    }

    override fun initPresenter(): CurrentDataContract.Presenter {
        // The presenter gets today's date formatted as yy-MM-dd.
        return CurrentDataPresenter(this, TimeUtils.millis2String(TimeUtils.getNowMills(), "yy-MM-dd"))
    }

    override fun onFirstInit() {
        super.onFirstInit()
        TimeUtils.getNowMills()
    }

    override fun initData() {
        super.initData()
        presenter?.start()
    }

    fun getModel(): W20TrainingModel {
        return Band.getTrainingModel()
    }

    override fun notifyUpdate(cardList: List<CurrentCard>) {
        if (isFirst) {
            isFirst = false
            return
        }
        if (cardList.isEmpty()) {
            return
        }
        val trainCards = ArrayList<CurrentCard>().apply {
            cardList.forEach {
                if (it.type == 11) {
                    this.add(it)
                }
            }
        }
        if (trainCards.isEmpty()) {
            return
        }
        // Only the first type-11 card is read; any later ones are ignored.
        val info = GsonUtils.fromJson(trainCards[0].json, TrainCurrentInfo::class.java) as TrainCurrentInfo
        saveModel(info)
        // Divides by 1000 and, when w20DisUnit is not 0, also multiplies by 0.621 for miles; 5000
        // gives "5.00 " km or "3.11 " mi.
        val distance = if (Setting.w20DisUnit == 0) info.distance.toFloat() / 1000 else info.distance.toFloat() / 1000 * 0.621f
        val km = String.format(Locale.CHINA, "%.02f ", distance)
        // Calories arrive in tenths, so 1234 shows as "123.40 ".
        val cal = String.format(Locale.CHINA, "%.02f ", info.calories / 10f)
        // Time is split from seconds into h:m:s, so 3725 becomes "01:02:05 ".
        val minute = String.format(Locale.CHINA, "%02d:%02d:%02d ", info.time / 60 / 60, info.time / 60 % 60, info.time % 60)
        val min = String.format(Locale.CHINA, "%.02f ", info.time / 60f)
        // If time or distance is zero or the distance has not changed, the earlier pace text stays
        // on screen.
        if (min.toFloat() > 0 && distance > 0 && lastDistance != info.distance) {
            // pace in minutes per distance unit; the two decimals are turned into seconds
            val speed = min.toFloat() / distance
            val cur = String.format(Locale.CHINA, "%.02f", speed)
            val minutes = String.format(Locale.CHINA, "%.02f", speed)
            // Takes the two decimal digits, i.e. hundredths of a minute, which times 0.6 become
            // seconds; 30 minutes over 4 km gives 7.50, then 50 × 0.6 = 30, so "7'30'' ".
            val secStr = cur.substring(minutes.length - 2)
            val sec = secStr.toInt()
            val paceText =String.format(Locale.CHINA, "%d'%02d'' ", cur.substringBefore('.').toInt(), (sec * 0.6f).toInt())
            lastDistance = info.distance
            binding!!.tvSpeed.text = paceText
        }
        binding!!.tvDistance.text = km
        binding!!.tvDistanceUnit.text = StringUtils.getString(if (Setting.w20DisUnit == 0) R.string.km else R.string.mi)
        binding!!.tvMin.text = minute
        binding!!.tvMinCycle.text = minute
        binding!!.tvCal.text = cal
        // Readings of 40 or below show the no-value text.
        if (info.heart > 40) {
            binding!!.tvHeart.text = info.heart.toString()
            binding!!.tvHeartCycle.text = info.heart.toString()
        }else{
            binding!!.tvHeart.text = StringUtils.getString(R.string.no_value)
            binding!!.tvHeartCycle.text = StringUtils.getString(R.string.no_value)
        }
    }

    private fun saveModel(info: TrainCurrentInfo) {
        // Stores the reading with this screen's type.
        Band.setTrainingModel(info, type)
    }
}
