/*
 * Binds TrainSimpleCard items into list rows showing an icon, a value with its unit and an end
 * time. The adapter inflates one ItemTrainHistoryBinding per row and hands it to TrainViewHolder,
 * whose onBind chooses the row layout from the card type. When the stored last device model is
 * W28, that type is remapped first, so the same card can render differently depending on that
 * setting.
 */
package com.melderel.com.band.frags.train.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.melderel.com.band.R
import com.melderel.com.band.databinding.ItemTrainHistoryBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.adapter.recycler_adapter.AbsPagedListAdapter
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.model.card.TrainSimpleCard
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Locale

class TrainAdapter : AbsPagedListAdapter<ItemTrainHistoryBinding, TrainSimpleCard>(
    object : DiffUtil.ItemCallback<TrainSimpleCard>() {
        /**
         * Rows are matched by uniqueId, so a card whose other fields change keeps its row in the
         * diff.
         */
        override fun areItemsTheSame(oldItem: TrainSimpleCard, newItem: TrainSimpleCard):
                Boolean = oldItem.uniqueId == newItem.uniqueId


        /**
         * Returning false makes DiffUtil treat every matched card as changed, so it is rebound on
         * each list update.
         */
        override fun areContentsTheSame(oldItem: TrainSimpleCard, newItem: TrainSimpleCard):
                Boolean = false

    }
) {

    override fun onCreateViewHolder(binding: ItemTrainHistoryBinding, root: View): ViewHolder<TrainSimpleCard> =
        TrainViewHolder(binding, root)

    override fun getItemView(viewGroup: ViewGroup): ItemTrainHistoryBinding {
        return ItemTrainHistoryBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
    }

    private class TrainViewHolder(
        private val binding: ItemTrainHistoryBinding,
        root: View
    ) : ViewHolder<TrainSimpleCard>(root) {
        override fun onBind(data: TrainSimpleCard) {
            // Only for W28 is the type collapsed into 3, 4 or 2; e.g. type 7 becomes 4 and draws
            // the cycling row, while type 5 falls to 2 and gets the walk icon. Other models use
            // the type unchanged.
            val curType = when {
                DeviceModel.All.W28 == Setting.getBandLastDeviceModel() -> { //大运动类型
                    when (data.type) {

                        1, 4,
                        13,
                        14,
                        18 -> {
                            3
                        }
                        6, 7, 8, 9 -> {
                            4
                        }
                        else -> 2
                    }
                }
                else -> data.type
            }
            if (curType == 4) {
                binding.apply {
                    ivImg.setBackgroundResource(R.drawable.training_ic_report_cycling)
                    // A total divisible by 1000 is divided down first, and any other total is used
                    // as is; e.g. 120000 gives 120, shown as 2 after the integer division by 60,
                    // and 90000 gives 90, shown as 1.
                    val totalTime =
                        if (data.totalTime % 1000 == 0) data.totalTime / 1000
                        else data.totalTime

                    tvValue.text = String.format(Locale.ENGLISH, "%d ", totalTime / 60)
                    tvUnit.text = String.format("%s", StringUtils.getString(R.string.min))
                }


            } else {
                // Read on each bind; 0 selects kilometres and any other value selects miles.
                val disUnit = Setting.w20DisUnit

                binding.apply {
                    if (disUnit == 0) {
                        // The distance divided by 1000 is shown with two decimals, e.g. 1500 gives
                        // "1.50 ".
                        tvValue.text =
                            String.format(Locale.CHINA, "%.02f ", data.totalDis.toFloat() / 1000)

                        tvUnit.text = String.format("%s", StringUtils.getString(R.string.km))

                    } else {
                        // The same value is scaled by 0.621, e.g. 1500 gives 0.9315, shown as
                        // "0.93 ".
                        tvValue.text =
                            String.format(
                                Locale.CHINA,
                                "%.02f ",
                                data.totalDis.toFloat() / 1000 * 0.621f
                            )
                        tvUnit.text = String.format("%s", StringUtils.getString(R.string.mi))
                    }
                    // Types other than 2 and 4, including unmapped types from non-W28 models, get
                    // the run icon.
                    if (curType == 2) {
                        ivImg.setBackgroundResource(R.drawable.training_ic_report_walk)
                    } else {
                        ivImg.setBackgroundResource(R.drawable.training_ic_report_run)
                    }
                }

            }

            // Set on every path, formatting endTime as hours and minutes.
            binding.tvDate.text = TimeUtils.millis2String(data.endTime, "HH:mm")


        }
    }
}
