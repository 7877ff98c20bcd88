/*
 * Shows the band's heart rate history as a paged list in a RecyclerView, fed by
 * BandHeartHistoryViewModel. initWidget sets up the empty view and calls initRecycler, which
 * creates the adapter and its section decoration. onFirstInit sends each list from the view
 * model's liveData to the adapter and each boundaryPageData value to the placeholder, then calls
 * update to start loading. The right action-bar icon reloads through the same update call.
 */
package com.melderel.com.band.frags.simple_history.heart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSimpleHistoryBinding
import com.melderel.com.band.frags.simple_history.SimpleHistoryPagedAdapter
import com.melderel.com.band.frags.simple_history.bp.BandBPHistoryFragment
import com.melderel.com.common.app.Fragment
import com.melderel.factory_band.presenter.heart.BandHeartHistoryViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class BandHeartHistoryFragment : Fragment<FragmentBandSimpleHistoryBinding>() {

    /**
     * Nullable because it is created in initRecycler rather than at construction; the observers
     * use ?. so a list that arrives while it is null is dropped.
     */
    private var mAdapter: SimpleHistoryPagedAdapter? = null
    private val viewModel: BandHeartHistoryViewModel by viewModels()

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandSimpleHistoryBinding =
        FragmentBandSimpleHistoryBinding.inflate(inflater, container, false)

    override fun initWidget(root: View) {
        super.initWidget(root)
        // The empty view is tied to the recycler and registered as the placeholder before the
        // adapter exists.
        binding.viewEmpty.bind(binding.viewRecycler)
        setPlaceHolderView(binding.viewEmpty)
        binding.actionBar.setTitle(StringUtils.getString(R.string.heart_rate))

        initRecycler()
    }

    override fun onFirstInit() {
        super.onFirstInit()
        viewModel.liveData.observe(this, Observer {
            mAdapter?.submitList(it)
        })
        // The boundary value decides whether the placeholder shows the list or the empty state.
        viewModel.boundaryPageData.observe(this, Observer {
            mPlaceHolderView?.triggerOkOrEmpty(it)
        })

        // Starts the first load once both observers are attached, so no emitted value is missed.
        viewModel.update()
    }

    private fun initRecycler() {
        binding.viewRecycler.layoutManager = LinearLayoutManager(context)
        mAdapter = SimpleHistoryPagedAdapter(requireContext())
        binding.viewRecycler.adapter = mAdapter

        // Reuses the section decoration from the blood pressure history, given this adapter so
        // sections are built from the heart rate list; the !! cannot fail because mAdapter was
        // assigned just above.
        binding.viewRecycler.addItemDecoration(
            BandBPHistoryFragment.sectionDecoration(
                requireContext(),
                mAdapter!!
            )
        )

        OverScrollDecoratorHelper.setUpOverScroll(binding.viewRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)

    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            // Only the right icon reacts: it shows a toast and reloads through the same path as
            // the first load.
            it.onRightClicked {
                ToastUtils.showShort(R.string.refreshing)
                viewModel.update()
            }
        }
        // Tapping the action bar scrolls back to the first record.
        binding.actionBar.setOnClickListener {
            binding.viewRecycler.smoothScrollToPosition(0)
        }
    }

}
