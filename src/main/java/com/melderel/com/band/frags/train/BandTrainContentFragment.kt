/*
 * Shows one finished band training session. The session model arrives as JSON in the arguments and
 * is parsed in initArgs. initWidget hides heart-rate views according to the device model, then
 * updateWidget fills in sport type, date, distance, calories, duration, pace and heart data.
 * Distance and pace follow Setting.w20DisUnit, and the sport label depends on whether the last
 * device was a W28. shareImage reads the same model and snapshots the rendered content layout, so
 * it needs the views built first.
 */
package com.melderel.com.band.frags.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTrainContentBinding
import com.melderel.com.band.frags.share.CreateShareBitmap
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.model.api.W20TrainDetailRspModel
import com.melderel.factory_band.model.api.W20TrainingModel
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Locale

class BandTrainContentFragment : com.melderel.com.common.app.Fragment<FragmentBandTrainContentBinding>() {

    /**
     * Set only in initArgs; as a lateinit property, reading it before then throws.
     */
    lateinit var model:W20TrainDetailRspModel

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) = FragmentBandTrainContentBinding.inflate(inflater,container,false)

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // The caller puts the model's JSON under the key "model"; initWidget, updateWidget and
        // shareImage all read this parsed result.
        model = GsonUtils.fromJson(bundle.getString("model",""), W20TrainDetailRspModel::class.java)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // The != true test hides the heart layout both when the map holds false and when the
        // device model has no entry at all.
        if(DeviceModel.trainShowHeartHistory[Setting.bandLastDeviceModel] != true ){
            binding.layHeartRate.visibility = View.GONE
        }
        if(Setting.bandLastDeviceModel == DeviceModel.All.W28){
            binding.viewHeartChart.visibility = View.GONE
        }
        updateWidget(model)
    }

    fun shareImage(){
        val bitmap = ConvertUtils.view2Bitmap(binding.layContent)
        // The width scale to the x1080 dimension is also applied to the height, so the aspect
        // ratio is kept: a 720×1440 snapshot with x1080 at 1080 px gives 1.5 and a 1080×2160
        // result.
        val scale = resources.getDimension(R.dimen.x1080)/bitmap.width
        val result = ImageUtils.scale(bitmap,
            resources.getDimensionPixelOffset(R.dimen.x1080),
            (bitmap.height*scale).toInt()
        )
        // The icon matches the non-W28 labels in updateWidget (3 run, 4 cycling, anything else
        // walk); duration is passed in whole minutes, milliseconds divided down and truncated.
        CreateShareBitmap.shareImage(
            requireContext(),
            when(model.exerciseType){
                3 -> R.drawable.training_ic_processing_run
                4-> R.drawable.training_ic_processing_cycling
                else -> R.drawable.training_ic_processing_walk
            },
            Account.getUserName(),
            TimeUtils.millis2String(model.startDate,"yyyy-MM-dd"),
            listOf(result),
            model.totalStep,
            model.exerciseDis.toDouble(),
            model.exerciseKal,
            0,
            model.exerciseTime/1000/60,
        )
    }

    private fun updateWidget(card:W20TrainDetailRspModel){
        // Order matters: for a W28, exerciseType is a 1-based index into this 20-entry list.
        val sportsTypeList = listOf(R.string.outdoor_running, R.string.outdoor_walking, R.string.hiking, R.string.indoor_run, R.string.indoor_walk, R.string.stair_steppers, R.string.outdoor_cycling, R.string.indoor_cycling, R.string.elliptical_machine, R.string.rowing_machine, R.string.yoga, R.string.hiit, R.string.act_freely, R.string.fitness, R.string.jump_rope, R.string.fitness_gaming, R.string.climbing, R.string.athletic, R.string.ball, R.string.dance).map { resId -> getString(resId) }


        binding.tvSportType.text = if(Setting.bandLastDeviceModel == DeviceModel.All.W28 ){
            // Out-of-range types are clamped instead of throwing, so 0 shows the first label and
            // 25 shows the last.
            sportsTypeList[card.exerciseType.coerceIn(1, sportsTypeList.size)-1]
        }else{
            when(card.exerciseType){
                3->StringUtils.getString(R.string.running_1)
                4->{
                    // Picking the cycling label also hides the average-speed and tbTop rows.
                    binding.layAvgSpeed.visibility = View.GONE
                    binding.layTbTop.visibility = View.GONE
                    StringUtils.getString(R.string.cycling_1)
                }
                else -> StringUtils.getString(R.string.walking_1)
            }
        }

        //距离，单位：千米或英里
        var distance: Float = if(Setting.w20DisUnit == 0 )card.exerciseDis.toFloat()/1000  else (card.exerciseDis.toFloat()/1000)*0.621f

        // Distance arrives in metres: 8000 shows 8.00 km, or 8 × 0.621 = 4.968 shown as 4.97 mi
        // when w20DisUnit is not 0.
        val disStr = String.format(Locale.CHINA, "%.02f",distance)

        // 燃脂：千卡
        val calorieStr = String.format(Locale.CHINA, "%.02f",card.exerciseKal/10.0f)

        //运动时间：时:分:秒
        val time = card.exerciseTime / 1000
        // 3725000 ms is 3725 s and is shown as 01:02:05; hours are not capped at 24.
        val sportsTimeStr: String = String.format(Locale.CHINA, "%02d:%02d:%02d", (time / 60 / 60), (time / 60 % 60), time % 60)


        // Minutes are rounded to two decimals and read back as a float below; Locale.CHINA gives a
        // dot decimal mark, so toFloat parses the string.
        val speedTime = String.format(Locale.CHINA, "%.02f",time/60f)
        // Pace is minutes per km or mile. The whole part gives the minutes, and the two decimal
        // digits times 0.6 give the seconds: 31 min over 5 km is 6.20, giving 6'12''. Zero time or
        // zero distance shows 00'00''.
        val pace = if(speedTime.toFloat()>0 && distance>0)(speedTime.toFloat()/ distance).let { speed ->
            String.format(
                Locale.CHINA,
                "%d'%02d''",
                String.format(Locale.CHINA, "%.02f", speed).toFloat().toInt(),
                ((speed.let { String.format(Locale.CHINA, "%.02f", it) }.let {
                    // The last two characters are the hundredths because the string was formatted
                    // with exactly two decimals.
                    it.substring(
                        it.length - 2
                    ).toInt() * 0.6F
                }).toInt()))

        }else "00'00''"

        // Date and weekday are taken at the session's end (start plus duration), in the device
        // locale.
        binding.tvDate.text = String.format(Locale.getDefault(),"%s %s",
            TimeUtils.millis2String(card.startDate + card.exerciseTime,"MM/dd"),
            TimeUtils.millis2String(card.startDate+card.exerciseTime, SimpleDateFormat("EEEE", Locale.getDefault()))
        )

        createValue(binding.tvDis,disStr,StringUtils.getString(if(Setting.w20DisUnit == 0) R.string.km else R.string.mi))
        // Calories are stored in tenths: 1234 is shown as 123.40 kcal.
        createValue(binding.tvCal,calorieStr,StringUtils.getString(R.string.kcal))
        createValue(binding.tvTime,sportsTimeStr)
        //配速
        createValue(binding.tvSpeed,pace)
        (card.smartHeartRateRecordList ?: emptyList()).let {list->
            if(list.isNotEmpty()){
                // When records exist, the shown end time is the last record's timeIndex, not start
                // plus duration.
                val heart = list.last()
                binding.tvTimeStartEnd.text = String.format(
                    Locale.CHINA,
                    "%s-%s",
                    TimeUtils.millis2String(card.startDate,"HH:mm"),
                    TimeUtils.millis2String(heart.timeIndex,"HH:mm")
                )
                val heartList = arrayListOf<W20TrainingModel.HeartRate>()
                var heartSum = 0
                list.forEach {
                    // Readings of 40 or less are left out of both the chart and the average.
                    if (it.hrValue > 40){
                        heartSum += it.hrValue
                        heartList.add(it)
                    }
                }

                // If every reading is filtered out, the chart and tvAvgHeart keep whatever they
                // showed before.
                if (heartList.size != 0){
                    heartList.sortedBy { item -> item.timeIndex }.run {
                        binding.viewHeartChart.setDataFromCard(this)
                        // Integer division: readings 80, 90 and 35 keep 80 and 90, giving 170 / 2
                        // = 85.
                        binding.tvAvgHeart.text = (heartSum / this.size).toString()
                    }
                }
            }else{
                binding.tvTimeStartEnd.text = String.format(
                    Locale.ENGLISH,
                    "%s-%s",
                    TimeUtils.millis2String(card.startDate,"HH:mm"),
                    TimeUtils.millis2String(card.startDate+card.exerciseTime,"HH:mm")
                )
            }
        }

    }

    /**
     * SpanUtils applies setFontSize to the most recent append, so only the unit gets the x40 size.
     * With the default empty unit, only the value and the spaces show.
     */
    private fun createValue(tv:TextView,value:String,unit:String=""){
        SpanUtils.with(tv)
            .append(value)
            .append(" ")
            .append(unit)
            .setFontSize(resources.getDimensionPixelSize(R.dimen.x40))
            .append(" ")
            .create()
    }
}
