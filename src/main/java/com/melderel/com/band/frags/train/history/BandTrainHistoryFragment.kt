/*
 * Shows the band's training history as a vertically scrolling list grouped under date headers,
 * with a placeholder view for the empty state. The view model feeds the list through trainHistory
 * into TrainAdapter, and boundaryPageData decides whether the placeholder shows content or empty.
 * On first init and on the action bar's right icon, the fragment calls updateBand, waits one
 * second, then calls update. Tapping a row opens the detail screen with the card's uniqueId and
 * type.
 */
package com.melderel.com.band.frags.train.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTrainHistoryShowBinding
import com.melderel.com.band.frags.simple_history.SectionDecoration
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.melderel.factory_band.presenter.train.BandTrainHistoryViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class BandTrainHistoryFragment : Fragment<FragmentBandTrainHistoryShowBinding>() {

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandTrainHistoryShowBinding {
        return FragmentBandTrainHistoryShowBinding.inflate(inflater, container, false)
    }

    /**
     * Assigned only in initRecycler, so it stays null until then and is always reached through
     * safe calls.
     */
    private var mAdapter: TrainAdapter? = null
    override fun initWidget(root: View) {
        super.initWidget(root)
        initRecycler()

        binding.viewEmpty.bind(binding.viewRecycler)
        setPlaceHolderView(binding.viewEmpty)

        viewModel.trainHistory.observe(this) {
            mAdapter?.submitList(it)
        }
        // Each value from boundaryPageData switches the placeholder between showing the recycler
        // content and the empty view.
        viewModel.boundaryPageData.observe(this) {
            mPlaceHolderView?.triggerOkOrEmpty(it)
        }
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            // The coroutine runs in lifecycleScope, so it is cancelled with the fragment's
            // lifecycle, and update runs one second after updateBand returns.
            onRightClicked {
                lifecycleScope.launch {
                    viewModel.updateBand()
                    delay(1000)
                    viewModel.update()
                }
                ToastUtils.showShort(StringUtils.getString(R.string.refreshing))
            }
        }
        binding.actionBar.setOnClickListener {
            binding.viewRecycler.smoothScrollToPosition(0)
        }

        // The listener attaches only if initRecycler has already set mAdapter; otherwise the safe
        // call skips it and row taps open nothing.
        mAdapter?.setOnClickListener { _, card ->
            val unique = Bundle().apply {
                putString("uniqueId", card?.uniqueId)
                // Falls back to type 2 when the card or its type is null.
                putInt("type", card?.type ?: 2)
            }
            BaseActivity.show(context, BandTrainHistoryDetailFragment::class.java, unique)
        }
    }


    /**
     * Computed once when the fragment is constructed, so the "today" label is based on that day.
     */
    private val nowDate = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd")
    private fun initRecycler() {
        binding.viewRecycler.layoutManager = LinearLayoutManager(context)
        binding.viewRecycler.addItemDecoration(SectionDecoration(requireContext()) { pos ->
            // Section header: the item's end date, shown as "today" for the current day
            var date = if (pos < 0) {
                nowDate
            } else {
                // An item without endTime is dated now, so it also falls under "today".
                val timeStamp = mAdapter?.currentList?.get(pos)?.endTime ?: TimeUtils.getNowMills()
                TimeUtils.millis2String(timeStamp, "yyyy-MM-dd")
            }
            if (date == nowDate){
                date = StringUtils.getString(R.string.today)
            }
            date
        })
        mAdapter = TrainAdapter()
        binding.viewRecycler.adapter = mAdapter
        OverScrollDecoratorHelper.setUpOverScroll(binding.viewRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }

    internal val viewModel: BandTrainHistoryViewModel by viewModels()
    /**
     * Runs the same update sequence as the refresh icon.
     */
    override fun onFirstInit() {
        super.onFirstInit()
        lifecycleScope.launch {
            viewModel.updateBand()
            delay(1000)
            viewModel.update()
        }
    }
}
