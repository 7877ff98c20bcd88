/*
 * Shows a vertically scrolling list of training records grouped by calendar day, with an
 * empty-state view that takes over when there are none. The presenter comes from initPresenter, is
 * started once in onFirstInit and is asked again by update(). It sends results back through
 * notifyUpdate, which sorts and groups the cards before giving them to the adapter. Tapping a card
 * opens the detail screen with that card's uniqueId and this fragment's type.
 */
package com.melderel.com.band.frags.train.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTrainHistoryListBinding
import com.melderel.com.common.adapter.group.GroupItemDecoration
import com.melderel.com.common.adapter.model.GroupItemModel
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.PresenterFragment
import com.melderel.factory_band.model.api.BandAllSportDataModel
import com.melderel.factory_band.model.card.TrainSimpleCard
import com.melderel.factory_band.presenter.train.BandTrainHistoryContract
import com.melderel.factory_band.presenter.train.BandTrainHistoryPresenter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class BandTrainHistoryListFragment : PresenterFragment<FragmentBandTrainHistoryListBinding, BandTrainHistoryContract.Presenter>(), BandTrainHistoryContract.View {

    private var mAdapter: TrainAdapter? = null
    /**
     * Record category passed on to the detail screen; read from the "type" argument, and it stays
     * 2 when the argument is absent.
     */
    var type: Int = 2

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandTrainHistoryListBinding {
        return FragmentBandTrainHistoryListBinding.inflate(inflater, container, false)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        type = bundle.getInt("type", 2)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // initRecycler must run first because it assigns mAdapter; in the other order the safe
        // call below would skip registering the click listener.
        initRecycler()
        // Binding the empty view to the recycler lets notifyUpdate switch between the list and the
        // empty state.
        binding.viewEmpty.bind(binding.viewRecycler)
        setPlaceHolderView(binding.viewEmpty)
        mAdapter?.setAdapterListener {
            onItemClick { _, card ->
                val bundle = Bundle()
                // The card may be null here, in which case a null uniqueId is put into the bundle.
                bundle.putString("uniqueId", card?.uniqueId)
                bundle.putInt("type", type)
                BaseActivity.show(context, BandTrainHistoryDetailFragment::class.java, bundle)
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }

    private fun initRecycler() {
        binding.viewRecycler.layoutManager = LinearLayoutManager(context)
        binding.viewRecycler.addItemDecoration(GroupItemDecoration())
        binding.viewRecycler.adapter = TrainAdapter().apply {
            mAdapter = this
        }
        OverScrollDecoratorHelper.setUpOverScroll(binding.viewRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }

    override fun initPresenter(): BandTrainHistoryContract.Presenter {
        return BandTrainHistoryPresenter(this)
    }

    /**
     * Only asks the presenter to reload; the list changes later, when the presenter calls
     * notifyUpdate.
     */
    fun update() {
        presenter?.update()
        ToastUtils.showShort(StringUtils.getString(R.string.refreshing))
    }

    override fun notifyUpdate(cardList: List<TrainSimpleCard>) {
        mPlaceHolderView?.triggerOkOrEmpty(cardList.isNotEmpty())
        // Sorting ascending by endTime puts both the day groups and the cards within each group in
        // oldest-to-newest order.
        val sortedList = cardList.sortedWith(compareBy({ it.endTime }))
        // mutableSetOf keeps insertion order and drops repeats, so each day key appears once, in
        // sorted order; two cards ending on one day and one on the next yield two keys, the first
        // group holding two cards.
        val dateList = mutableSetOf<String>()
        sortedList.forEach { dateList.add(TimeUtils.millis2String(it.endTime, "yy-MM-dd")) }
        val groupDateList = mutableListOf<GroupItemModel<TrainSimpleCard>>()
        dateList.forEach { date ->
            val groupCardList = mutableListOf<TrainSimpleCard>()
            // Each day rescans the whole sorted list, so the work grows with days times cards;
            // filtering keeps the sorted order inside each group.
            sortedList.forEach { card ->
                if (TimeUtils.millis2String(card.endTime, "yy-MM-dd") == date) {
                    groupCardList.add(card)
                }
            }
            groupDateList.add(GroupItemModel(date, groupCardList))
        }
        mAdapter?.replaceData(groupDateList)
        binding.viewRecycler.notifyDataSetChanged()
    }

    override fun updateAllTrainData(model: BandAllSportDataModel) {
    }
}
