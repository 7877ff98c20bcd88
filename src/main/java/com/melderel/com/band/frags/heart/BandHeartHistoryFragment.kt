/*
 * Shows the band's heart-rate history as a grouped list. The presenter is created in initPresenter
 * and started once in onFirstInit. It delivers grouped records to onDataGet, which sets the
 * placeholder to empty or normal and passes the groups to the adapter. The action bar icon asks
 * the presenter for the history again, passing 1.
 */
package com.melderel.com.band.frags.heart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandHeartHistoryBinding
import com.melderel.com.common.adapter.group.GroupItemDecoration
import com.melderel.com.common.adapter.model.GroupItemModel
import com.melderel.com.common.app.PresenterFragment
import com.melderel.factory_band.model.api.W20HeartHistoryRspModel
import com.melderel.factory_band.presenter.heart.BandHeartHistoryContract
import com.melderel.factory_band.presenter.heart.BandHeartHistoryPresenter
import com.blankj.utilcode.util.ToastUtils

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * Description:W20心率历史
 */
class BandHeartHistoryFragment : PresenterFragment<FragmentBandHeartHistoryBinding, BandHeartHistoryContract.Presenter>(),
        BandHeartHistoryContract.View {
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandHeartHistoryBinding {
        return FragmentBandHeartHistoryBinding.inflate(inflater, container, false)
    }

    /**
     * initRecycler runs before the empty view is bound, so the empty view is attached to a
     * recycler that already has its layout manager and adapter.
     */
    override fun initWidget(root: View) {
        super.initWidget(root)
        initRecycler()
        binding.viewEmpty.bind(binding.viewRecycler)
        setPlaceHolderView(binding.viewEmpty)
        binding.actionBar.setOnActionBarIconClickListener {
            // The toast always shows. The history request goes through presenter?., so nothing is
            // requested while no presenter exists.
            onRightClicked {
                ToastUtils.showShort(R.string.refreshing)
                presenter?.getHistory(1)
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }

    /**
     * Set once in initRecycler and read in onDataGet, so it stays null if data arrives before the
     * widgets are set up.
     */
    private var mAdapter: HeartAdapter? = null
    private fun initRecycler() {
        binding.viewRecycler.layoutManager = LinearLayoutManager(context)
        binding.viewRecycler.addItemDecoration(GroupItemDecoration())
        // also stores the same adapter instance in mAdapter, so later data goes to the adapter the
        // recycler actually shows.
        binding.viewRecycler.adapter = HeartAdapter().also { mAdapter = it }
        OverScrollDecoratorHelper.setUpOverScroll(binding.viewRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }

    override fun initPresenter(): BandHeartHistoryContract.Presenter {
        return BandHeartHistoryPresenter(this)
    }

    /**
     * A list with zero groups switches the placeholder to its empty state, and any other size
     * switches it to its normal state. The adapter's groups are then rebuilt from this list alone
     * before the recycler is redrawn.
     */
    override fun onDataGet(modelList: MutableList<out GroupItemModel<W20HeartHistoryRspModel>>) {
        mPlaceHolderView?.triggerOkOrEmpty(modelList.size > 0)
        mAdapter?.replaceData(modelList)
        binding.viewRecycler.notifyDataSetChanged()
    }
}
