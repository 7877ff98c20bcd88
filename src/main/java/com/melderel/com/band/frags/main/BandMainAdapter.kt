/*
 * Shows a recycler list of summary cards, where each General item becomes either a single-value
 * tile or a tile holding a nested list of recent training sessions. getItemIdByType picks a layout
 * id per item, getItemView inflates that layout, and onCreateViewHolder picks the matching holder
 * by the binding's class, so those three methods must stay in step. Tapping a tile opens the
 * item's page, and tapping a nested session opens BandTrainHistoryDetailFragment. Both go through
 * BaseActivity.show with the adapter's activity.
 */
package com.melderel.com.band.frags.main

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.melderel.com.band.R
import com.melderel.com.band.databinding.ItemBandMainGeneralBinding
import com.melderel.com.band.databinding.ItemBandMainGeneralListBinding
import com.melderel.com.band.databinding.ItemMainTrainBinding
import com.melderel.com.band.frags.train.history.BandTrainHistoryDetailFragment
import com.melderel.com.common.adapter.recycler_adapter.MutableRecyclerAdapter
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.model.card.TrainSimpleCard
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import java.util.Locale

class BandMainAdapter(val activity: Activity) : MutableRecyclerAdapter<General>() {

    override fun onCreateViewHolder(
        binding: ViewBinding,
        root: View
    ): ViewHolder<General> {
        // A binding that is not the general tile is cast to the list binding, so adding a third
        // layout requires a new branch here as well.
        return if (binding is ItemBandMainGeneralBinding)
            MainGeneralViewHolder(binding, root)
        else
            MainGeneralListViewHolder(binding as ItemBandMainGeneralListBinding, root)
    }

    override fun getItemView(viewGroup: ViewGroup, id: Int): ViewBinding {
        // The layout resource id doubles as the view type, so any id other than the general tile
        // inflates the list layout.
        return if (id == R.layout.item_band_main_general)
            ItemBandMainGeneralBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        else
            ItemBandMainGeneralListBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }

    override fun getItemIdByType(position: Int, data: General): Int {
        // Only type 0 gets the single-value tile, and every other type value falls through to the
        // list tile.
        return if (data.type == 0)
            R.layout.item_band_main_general
        else
            R.layout.item_band_main_general_list
    }

    inner class MainGeneralViewHolder(
        val binding: ItemBandMainGeneralBinding,
        root: View
    ) : ViewHolder<General>(root) {

        override fun onBind(data: General) {
            binding.tvTitle.text = StringUtils.getString(data.title)
            binding.imvIcon.setImageResource(data.icon)
            binding.tvValue.text = data.value
            binding.tvUnit.text = data.Unit
            binding.tvTime.text = data.time
            binding.layContent.setOnClickListener {
                // With no page set the tap does nothing, and a missing bundle is replaced by an
                // empty one.
                data.page?.let { BaseActivity.show(activity, it, data.bundle ?: Bundle()) }
            }
        }
    }

    inner class MainGeneralListViewHolder(
        val binding: ItemBandMainGeneralListBinding,
        root: View
    ) : ViewHolder<General>(root) {
        private var mAdapter: RecyclerAdapter<ItemMainTrainBinding, TrainSimpleCard>? = null

        /**
         * The nested adapter and its click listener are built once per holder and reused across
         * rebinds, so onBind only swaps the data.
         */
        init {
            binding.viewRecycler.layoutManager = LinearLayoutManager(activity)
            mAdapter = object : RecyclerAdapter<ItemMainTrainBinding, TrainSimpleCard>() {
                override fun onCreateViewHolder(
                    binding: ItemMainTrainBinding,
                    root: View?
                ): RecyclerAdapter.ViewHolder<TrainSimpleCard> {
                    return MainTrainViewHolder(binding, root!!)
                }

                override fun getItemView(viewGroup: ViewGroup): ItemMainTrainBinding {
                    return ItemMainTrainBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                }

            }
            binding.viewRecycler.adapter = mAdapter
            mAdapter?.setAdapterListener {
                onItemClick { _, card ->
                    val bundle = Bundle()
                    // The detail screen receives the card's uniqueId and type under these two
                    // keys.
                    bundle.putString("uniqueId", card!!.uniqueId)
                    bundle.putInt("type", card!!.type)
                    BaseActivity.show(activity, BandTrainHistoryDetailFragment::class.java, bundle)
                }
            }
        }

        override fun onBind(data: General) {
            // For list tiles, value holds a JSON array of TrainSimpleCard, and an unparseable or
            // null result becomes an empty array.
            var cards: Array<TrainSimpleCard> = GsonUtils.fromJson(data.value, GsonUtils.getArrayType(TrainSimpleCard::class.java)) ?: arrayOf()
            val list = mutableListOf<TrainSimpleCard>()
            cards.forEach {
                // The nested holder only fills in cards of types 2 to 4, so any other type is
                // dropped here rather than shown half-bound.
                if (it.type in 2..4) {
                    list.add(it)
                }
            }
            // When nothing survives the filter, the recycler is hidden and the layNonTrain
            // placeholder is shown in its place.
            taggerTrainList(list.isNotEmpty())
            mAdapter?.replace(list.toList())
        }

        private fun taggerTrainList(show: Boolean) {
            if (show) {
                binding.viewRecycler.visibility = View.VISIBLE
                binding.layNonTrain.visibility = View.GONE
            } else {
                binding.viewRecycler.visibility = View.GONE
                binding.layNonTrain.visibility = View.VISIBLE
            }
        }

        inner class MainTrainViewHolder(
            private var binding: ItemMainTrainBinding,
            root: View
        ) : RecyclerAdapter.ViewHolder<TrainSimpleCard>(root) {

            override fun onBind(data: TrainSimpleCard) {
                when (data.type) {
                    2, 3 -> {
                        binding.imvType.setImageResource(if (data.type == 2) R.drawable.home_ic_walk else R.drawable.home_ic_run)
                        // A w20DisUnit of 0 shows kilometres and any other value shows miles,
                        // dividing totalDis by 1000 and then multiplying by 0.621 for miles. For
                        // example, 5230 gives 5.23 km or 3.25 mi.
                        var dis = if (Setting.w20DisUnit == 0)
                            data.totalDis.toFloat() / 1000
                        else
                            data.totalDis.toFloat() / 1000 * 0.621f
                        // The value is always printed with two decimals.
                        binding.tvValue.text = String.format(Locale.CHINA, "%.02f", dis)
                        binding.tvUnit.text = StringUtils.getString(
                            if (Setting.w20DisUnit == 0) R.string.km else R.string.mi
                        )
                    }
                    4 -> {
                        binding.imvType.setImageResource(R.drawable.home_ic_cycling)
                        // A whole multiple of 1000 is taken as milliseconds, anything else as seconds
                        val time: Int = if (data.totalTime % 1000 == 0) data.totalTime / 1000 else data.totalTime
                        // With seconds after the conversion above, 3725 gives 62 minutes and so
                        // "1:02:05", while 125 stays under an hour and prints "02:05".
                        binding.tvValue.text = if (time / 60 >= 60) {
                            String.format(
                                Locale.ENGLISH,
                                "%d:%02d:%02d",
                                time / 60 / 60,
                                time / 60 % 60,
                                time % 60
                            )
                        } else {
                            String.format(
                                Locale.ENGLISH,
                                "%02d:%02d",
                                time / 60,
                                time % 60
                            )
                        }
                        // Cycling shows a duration, so the unit label is cleared.
                        binding.tvUnit.text = ""
                    }
                }
                // Every kept card type shows its end time as hours and minutes.
                binding.tvTime.text = data.endTime.toDateString("HH:mm")
            }
        }
    }
}
