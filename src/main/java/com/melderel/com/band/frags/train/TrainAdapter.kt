/*
 * Lists training history cards grouped under string headers. replaceData turns a list of group
 * models into an ordered map from group name to cards, plus a list of the names, and passes both
 * to resetGroups. Each row is inflated from the item binding and filled by a private view holder.
 * The holder chooses the value, unit and icon by the card type: distance for types 2 and 3, whole
 * minutes for type 4. It then adds the end time as hours and minutes.
 */
package com.melderel.com.band.frags.train

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.ItemTrainHistoryBinding
import com.melderel.com.common.adapter.group.GroupRecyclerAdapter
import com.melderel.com.common.adapter.model.GroupItemModel
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.model.card.TrainSimpleCard
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Locale

class TrainAdapter : GroupRecyclerAdapter<ItemTrainHistoryBinding, String, TrainSimpleCard>() {
    override fun onCreateViewHolder(
        binding: ItemTrainHistoryBinding, root: View
    ): RecyclerAdapter.ViewHolder<TrainSimpleCard> {
        return TrainViewHolder(binding, root)
    }

    override fun getItemView(viewGroup: ViewGroup): ItemTrainHistoryBinding {
        // Passing false leaves attaching the row to the RecyclerView itself.
        return ItemTrainHistoryBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }

    fun replaceData(data: List<GroupItemModel<TrainSimpleCard>>) {
        // LinkedHashMap keeps groups in the order given. If a group name repeats, the map keeps
        // only the last model's items, but the name is added to groups again.
        val trainCardMap: MutableMap<String, List<TrainSimpleCard>> = LinkedHashMap()
        val groups: MutableList<String> = ArrayList()
        for (group in data) {
            trainCardMap[group.group] = group.items
            groups.add(group.group)
        }
        resetGroups(trainCardMap, groups)
    }


    private class TrainViewHolder(private val binding: ItemTrainHistoryBinding, root: View) :
        RecyclerAdapter.ViewHolder<TrainSimpleCard>(root) {

        /**
         * @type  2 walking
         * @type  3 running
         * @type  4 cycling
         */
        @SuppressLint("SetTextI18n")
        override fun onBind(data: TrainSimpleCard) {

            data.run {
                // Types other than 2, 3 and 4 match no branch, so only the date is set.
                when (type) {
                    2, 3 -> {
                        // With w20DisUnit 0, totalDis 2500 shows "2.50 " with the km string. Any
                        // other setting multiplies by 0.621, so 2500 shows "1.55 " with the mi
                        // string.
                        if (Setting.w20DisUnit == 0) {
                            binding.tvValue.text = String.format(
                                Locale.CHINA,
                                "%.02f ",
                                data.totalDis.toFloat() / 1000
                            )
                            binding.tvUnit.text = String.format(
                                "%s",
                                StringUtils.getString(R.string.km)
                            )
                        } else {
                            binding.tvValue.text = String.format(
                                Locale.CHINA,
                                "%.02f ",
                                data.totalDis.toFloat() / 1000 * 0.621f
                            )
                            binding.tvUnit.text = String.format(
                                "%s",
                                StringUtils.getString(R.string.mi)
                            )
                        }
                        // Type 2 gets the walking icon and type 3 the running icon.
                        if (data.type == 2) binding.ivImg.setBackgroundResource(
                            R.drawable.training_ic_report_walk
                        ) else binding.ivImg.setBackgroundResource(R.drawable.training_ic_report_run)
                    }

                    4 -> {
                        binding.ivImg.setBackgroundResource(R.drawable.training_ic_report_cycling)
                        var secondTime = data.totalTime
                        // totalTime is divided by 1000 only when it is a whole multiple of 1000,
                        // and is otherwise used as is. The integer division by 60 then drops any
                        // remainder, so 180000 becomes 180 and shows "3 ".
                        if (secondTime % 1000 == 0) {
                            secondTime = secondTime / 1000
                        }
                        binding.tvValue.text = String.format(Locale.ENGLISH, "%d ", secondTime / 60)
                        binding.tvUnit.text = String.format("%s", StringUtils.getString(R.string.min))
                    }
                }
                // Only hour and minute are shown, so cards from different days can show the same
                // time.
                binding.tvDate.text = TimeUtils.millis2String(data.endTime, "HH:mm")
            }
        }
    }

}
