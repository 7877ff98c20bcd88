/*
 * Adapts paged SimpleHistory records to list rows. Each row shows a formatted value with its unit
 * and the record's time. The DiffUtil callback treats records with equal dates as the same item,
 * and treats them as unchanged when their hashCodes match.
 */
package com.melderel.com.band.frags.simple_history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.melderel.com.band.R
import com.melderel.com.band.databinding.ItemSimpleHistoryBinding
import com.melderel.com.common.adapter.recycler_adapter.AbsPagedListAdapter
import com.melderel.factory_band.model.card.SimpleHistory
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils

import java.util.Locale

class SimpleHistoryPagedAdapter(val context: Context)
    : AbsPagedListAdapter<ItemSimpleHistoryBinding, SimpleHistory>(itemCallback) {

    /**
     * Create ViewBinding for Item
     *
     * @param viewGroup ViewGroup
     *
     * @return ItemSimpleHistoryBinding
     */
    override fun getItemView(viewGroup: ViewGroup): ItemSimpleHistoryBinding {
        return ItemSimpleHistoryBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }

    /**
     * Keeps the binding inside the holder so onBind can reach the row's views.
     */
    override fun onCreateViewHolder(binding: ItemSimpleHistoryBinding, root: View): AbsPagedListAdapter.ViewHolder<SimpleHistory> {
        return ViewHolder(binding, root)
    }

    private class ViewHolder(private val binding: ItemSimpleHistoryBinding, root: View)
        : AbsPagedListAdapter.ViewHolder<SimpleHistory>(root) {

        override fun onBind(data: SimpleHistory) {
            // Locale.CHINA fixes number formatting regardless of the device locale, and the
            // resulting string is decoded as HTML before display.
            binding.tvValue.text = EncodeUtils.htmlDecode(String.format(
                    Locale.CHINA, StringUtils.getString(R.string.simple_history_item), data.value, data.unit))
            // Treats date as epoch milliseconds and shows only the 24-hour time.
            binding.tvDate.text = TimeUtils.millis2String(data.date, "HH:mm")
        }
    }
}

private val itemCallback = object : DiffUtil.ItemCallback<SimpleHistory>() {
    override fun areItemsTheSame(
            oldItem: SimpleHistory, newItem: SimpleHistory)
            = oldItem.date == newItem.date

    override fun areContentsTheSame(
            oldItem: SimpleHistory, newItem: SimpleHistory)
            = oldItem.hashCode() == newItem.hashCode()
}
