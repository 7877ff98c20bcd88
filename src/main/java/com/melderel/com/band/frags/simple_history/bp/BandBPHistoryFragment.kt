/*
 * Shows the band's blood-pressure history as a paged list, grouped under date headers. A view
 * model publishes the pages through LiveData. The fragment's observer toggles the empty
 * placeholder and passes each page list to the adapter. Loading starts on first init and runs
 * again when the action bar's right icon is tapped.
 */
package com.melderel.com.band.frags.simple_history.bp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSimpleHistoryBinding
import com.melderel.com.band.frags.simple_history.SectionDecoration
import com.melderel.com.band.frags.simple_history.SimpleHistoryPagedAdapter
import com.melderel.com.common.app.Fragment
import com.melderel.factory_band.presenter.simple.BandSimpleViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class BandBPHistoryFragment : Fragment<FragmentBandSimpleHistoryBinding>() {


    private val viewModel by viewModels<BandSimpleViewModel>()

    companion object {

        // Creates an item decoration whose callback turns an adapter position into a section
        // title. The decoration groups items by that title.
        fun sectionDecoration(
            context: Context,
            adapter: SimpleHistoryPagedAdapter
        ): RecyclerView.ItemDecoration {
            // The date for "today" is read once, when the decoration is created.
            val nowDate = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd")
            // Section title for a position: the item's date, with today's date shown as "today"
            val callback: (position: Int) -> String = {
                val date = if (it < 0) {
                    // A negative position has no item, so it gets today's date and shows the
                    // "today" label.
                    nowDate
                } else {
                    TimeUtils.millis2String(
                        adapter.currentList?.get(it)?.date ?: TimeUtils.getNowMills(),
                        "yyyy-MM-dd"
                    )
                }
                if (date == nowDate) StringUtils.getString(R.string.today) else date
            }

            return SectionDecoration(context, callback)
        }
    }

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandSimpleHistoryBinding {
        return FragmentBandSimpleHistoryBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)

        // Binds the empty view to the recycler and registers it as the placeholder, so the
        // observer below can switch between list and empty state.
        binding.viewEmpty.bind(binding.viewRecycler)
        setPlaceHolderView(binding.viewEmpty)

        binding.actionBar.setTitle(StringUtils.getString(R.string.blood_pressure))

        initRecycler()
    }

    private fun initRecycler() {
        binding.viewRecycler.layoutManager =
            LinearLayoutManager(requireContext())

        val adapter = SimpleHistoryPagedAdapter(
            requireContext()
        )
        binding.viewRecycler.adapter = adapter
        binding.viewRecycler.addItemDecoration(
            sectionDecoration(
                context = requireContext(),
                adapter = adapter
            )
        )
        // Adds vertical overscroll bounce to the list.
        OverScrollDecoratorHelper.setUpOverScroll(binding.viewRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)

        //input data
        viewModel.bpHistoryLiveData.observe(this) { livePageList ->
            mPlaceHolderView?.triggerOkOrEmpty(livePageList.size > 0)
            // The placeholder shows content only when the page list has at least one item.
            adapter.submitList(livePageList)
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Starts the first history load; the observer above shows the results.
        viewModel.updateBPHistory()
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener { view ->
            view.onRightClicked {
                ToastUtils.showShort(R.string.refreshing)
                // Refreshing repeats the same load, and the observer replaces the adapter's list
                // with the new result.
                viewModel.updateBPHistory()
            }
        }
    }
}
