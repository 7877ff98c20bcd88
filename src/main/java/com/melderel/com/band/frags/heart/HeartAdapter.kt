/*
 * Turns heart-rate history records into a grouped recycler list. replaceData converts the
 * presenter's group models into an ordered map and key list for resetGroups. Each row holder shows
 * one record's value and time.
 */
package com.melderel.com.band.frags.heart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melderel.com.band.R
import com.melderel.com.band.databinding.ItemHeartHistoryBinding
import com.melderel.com.common.adapter.group.GroupRecyclerAdapter
import com.melderel.com.common.adapter.model.GroupItemModel
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.factory_band.model.api.W20HeartHistoryRspModel
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils

import java.util.LinkedHashMap
import java.util.Locale

class HeartAdapter : GroupRecyclerAdapter<ItemHeartHistoryBinding, String, W20HeartHistoryRspModel>() {
    override fun onCreateViewHolder(
        binding: ItemHeartHistoryBinding,
        root: View
    ): RecyclerAdapter.ViewHolder<W20HeartHistoryRspModel> = HeartViewHolder(binding, root)

    override fun getItemView(viewGroup: ViewGroup): ItemHeartHistoryBinding =
        ItemHeartHistoryBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

    /**
     * For example, groups A with two records and B with one give the map {A=2 items, B=1 item} and
     * the keys [A, B].
     */
    fun replaceData(data: MutableList<out GroupItemModel<W20HeartHistoryRspModel>>) {
        // LinkedHashMap keeps insertion order, so walking the map yields groups in the same order
        // as the key list.
        val map = LinkedHashMap<String, MutableList<W20HeartHistoryRspModel>>()
        val list = arrayListOf<String>()
        data.forEach {
            map[it.group] = it.items
            list.add(it.group)
        }
        // groups are shown in the order they arrive in the list
        resetGroups(map, list)
    }

    private class HeartViewHolder(
        private val binding: ItemHeartHistoryBinding,
        root: View
    ) :
        RecyclerAdapter.ViewHolder<W20HeartHistoryRspModel>(root) {
        override fun onBind(data: W20HeartHistoryRspModel) {

            // The value is formatted into the resource pattern with Locale.CHINA number rules. The
            // result then goes through htmlDecode, so any markup in the pattern shows as styled
            // text instead of literal tags.
            binding.tvHeart.text = EncodeUtils.htmlDecode(
                String.format(
                    Locale.CHINA,
                    StringUtils.getString(R.string.heart_history_item),
                    data.hrValue
                )
            )
            // timeIndex is read as epoch milliseconds, and only hour and minute are shown, in the
            // device's time zone. For example, 3,600,000 shows 01:00 on a UTC device.
            binding.tvDate.text = TimeUtils.millis2String(data.timeIndex, "HH:mm")

        }

    }

}
