/*
 * Shows a paged list of SimpleHistory records under the blood_oxygen title, with day section
 * headers. updateBOHistory on BandSimpleViewModel loads records, and boHistoryLiveData emits each
 * PagedList. The observer set up in initRecycler hands that list to SimpleHistoryPagedAdapter and
 * switches the placeholder between content and empty state. A load runs in onFirstInit and again
 * on each right action-bar click.
 */
package com.melderel.com.band.frags.simple_history.bo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSimpleHistoryBinding
import com.melderel.com.band.frags.simple_history.SectionDecoration
import com.melderel.com.band.frags.simple_history.SimpleHistoryPagedAdapter
import com.melderel.com.common.app.Fragment
import com.melderel.factory_band.model.card.SimpleHistory
import com.melderel.factory_band.presenter.simple.BandSimpleViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class BandBOHistoryFragment : Fragment<FragmentBandSimpleHistoryBinding>() {

    private val viewModel by viewModels<BandSimpleViewModel>()

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandSimpleHistoryBinding {
        return FragmentBandSimpleHistoryBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // Ties the empty view to the recycler so the placeholder can switch between them;
        // setPlaceHolderView then makes it available as mPlaceHolderView for the observer.
        binding.viewEmpty.bind(binding.viewRecycler)
        setPlaceHolderView(binding.viewEmpty)
        binding.actionBar.setTitle(StringUtils.getString(R.string.blood_oxygen))
        initRecycler()
    }

    private fun initRecycler() {
        binding.viewRecycler.layoutManager = LinearLayoutManager(requireContext())
        val adapter = SimpleHistoryPagedAdapter(requireContext())
        binding.viewRecycler.adapter = adapter
        binding.viewRecycler.addItemDecoration(sectionDecoration(requireContext(), adapter))
        OverScrollDecoratorHelper.setUpOverScroll(binding.viewRecycler, 0)
        viewModel.boHistoryLiveData.observe(this, Observer<PagedList<SimpleHistory>> {
            // Each emission sets the placeholder first: a list of size zero shows the empty view,
            // and any other size shows the content.
            mPlaceHolderView?.triggerOkOrEmpty(it.size > 0)
            adapter.submitList(it)
        })
    }

    override fun onFirstInit() {
        super.onFirstInit()
        viewModel.updateBOHistory()
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            onRightClicked {
                ToastUtils.showShort(R.string.refreshing)
                // Reloads with the same call used in onFirstInit, and the observer in initRecycler
                // handles the result.
                viewModel.updateBOHistory()
            }
        }
    }

    companion object {
        // Section headers show each item's date, or "today" for the current date
        fun sectionDecoration(context: Context, adapter: SimpleHistoryPagedAdapter): RecyclerView.ItemDecoration {
            // Computed once when the decoration is built and compared as a day-level string, so an
            // item from any time on that day gets the today label.
            val now = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd")
            // A negative index, a missing list or a null entry falls back to the current time, so
            // those headers also read as today.
            return SectionDecoration(context) { index ->
                val d = if (index < 0) now
                else TimeUtils.millis2String(adapter.currentList?.get(index)?.date ?: TimeUtils.getNowMills(), "yyyy-MM-dd")
                if (d == now) StringUtils.getString(R.string.today) else d
            }
        }
    }
}
