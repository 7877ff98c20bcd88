/*
 * Shows a band's body temperature history as a sectioned list. The view model's updateTempHistory
 * call, made on first init and on each right action-bar tap, feeds tempHistoryLiveData. Its
 * observer hands each list to the paged adapter and flips the placeholder between content and
 * empty state. The placeholder is registered in initWidget before initRecycler attaches the
 * observer, so the first emission already has a placeholder to update.
 */
package com.melderel.com.band.frags.simple_history.temp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSimpleHistoryBinding
import com.melderel.com.band.frags.simple_history.SimpleHistoryPagedAdapter
import com.melderel.com.band.frags.simple_history.bo.BandBOHistoryFragment
import com.melderel.com.common.app.Fragment
import com.melderel.factory_band.presenter.simple.BandSimpleViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class BandTempHistoryFragment : Fragment<FragmentBandSimpleHistoryBinding>() {

    private val viewModel by viewModels<BandSimpleViewModel>()

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandSimpleHistoryBinding {
        return FragmentBandSimpleHistoryBinding.inflate(LayoutInflater.from(context),container,false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.viewEmpty.bind(binding.viewRecycler)
        setPlaceHolderView(binding.viewEmpty)
        binding.actionBar.setTitle(StringUtils.getString(R.string.body_temperature))
        initRecycler()
    }

    private fun initRecycler(){
        binding.viewRecycler.layoutManager = LinearLayoutManager(requireContext())
        val adapter = SimpleHistoryPagedAdapter(requireContext())

        binding.viewRecycler.adapter = adapter
        // The section decoration comes from BandBOHistoryFragment's helper and is built from this
        // same adapter, so its sections follow whatever list the adapter holds.
        binding.viewRecycler.addItemDecoration(BandBOHistoryFragment.sectionDecoration(requireContext(),adapter))
        // 0 = vertical over-scroll
        OverScrollDecoratorHelper.setUpOverScroll(binding.viewRecycler, 0)

        viewModel.tempHistoryLiveData.observe(this){
            // A list of size zero shows the empty state; one or more entries show the list.
            mPlaceHolderView?.triggerOkOrEmpty(it.size > 0)
            adapter.submitList(it)
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Only the request is made here; results arrive later through the tempHistoryLiveData
        // observer set up in initRecycler.
        viewModel.updateTempHistory()
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            // Only the right icon is handled; it shows a refreshing toast and then repeats the
            // same history request as first init.
            it.onRightClicked{
                ToastUtils.showShort(R.string.refreshing)
                viewModel.updateTempHistory()
            }
        }
    }
}
