/*
 * Shows the band's clock dials in a vertical list and lets the user choose one to apply. The
 * presenter is started on first init and delivers the dials through allClockDialGet and the dial
 * currently on the band through currentClockDial. Tapping an item also calls currentClockDial, so
 * currentSelect and the checked row follow the latest tap. The action-bar button sends
 * currentSelect to the presenter's chooseClockDial and shows a waiting message for a fixed two
 * seconds, whatever the reply. Each row shows the dial's number, its image loaded with Glide, and
 * a check box that mirrors isSelect.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.melderel.com.band.databinding.FragmentBandChangeClockDialBinding
import com.melderel.com.band.databinding.ItemClockDialBinding
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.com.common.app.GlideApp
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.factory_band.model.api.BandClockDialRspModel
import com.melderel.factory_band.presenter.setting.BandClockDialContract
import com.melderel.factory_band.presenter.setting.BandClockDialPresenter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.util.Locale

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class BandChangeClockDialFragment : PresenterFragment<FragmentBandChangeClockDialBinding, BandClockDialContract.Presenter>(),
    BandClockDialContract.View {
    private var mAdapter: RecyclerAdapter<ItemClockDialBinding, BandClockDialRspModel>? = null
    internal var waitingDialog: WaitingDialog? = null
    /**
     * The chartNum of the dial to apply; it stays 1 until the presenter or a tap sets another
     * value.
     */
    internal var currentSelect: Int = 1

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandChangeClockDialBinding =FragmentBandChangeClockDialBinding.inflate(inflater,container,false)

    override fun initWidget(root: View) {
        super.initWidget(root)
        waitingDialog = WaitingDialog(context)
        binding.viewRecycler.apply {
            layoutManager = LinearLayoutManager(this@BandChangeClockDialFragment.context)
            mAdapter = object : RecyclerAdapter<ItemClockDialBinding, BandClockDialRspModel>() {
                override fun onCreateViewHolder(binding: ItemClockDialBinding, root: View?): RecyclerAdapter.ViewHolder<BandClockDialRspModel> {
                    // Rows are built by the inner ViewHolder, which binds the number, the image
                    // and the check state.
                    return this@BandChangeClockDialFragment.ViewHolder(binding, root!!)
                }

                override fun getItemView(viewGroup: ViewGroup): ItemClockDialBinding {
                    return ItemClockDialBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false)
                }


            }.apply {
                adapter = this
                setAdapterListener {
                    onItemClick { _, clockDialRspModel ->
                        currentClockDial(clockDialRspModel!!.chartNum)
                        currentSelect = clockDialRspModel.chartNum
                    }
                }
            }


        }
        OverScrollDecoratorHelper.setUpOverScroll(binding.viewRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()

    }

    override fun initPresenter(): BandClockDialContract.Presenter {
        return BandClockDialPresenter(this)
    }

    override fun initClick() {
        binding.actionBar.setOnActionBarIconClickListener {
            onRightClicked {
                presenter?.chooseClockDial(currentSelect)
                waitingDialog?.show(StringUtils.getString(com.melderel.com.band.R.string.replacing) + "\n" + StringUtils.getString(com.melderel.com.band.R.string.it_takes_about_5_10_seconds_please_wait))
                // The dialog closes after 2000 ms on a timer, whether or not the band has finished
                // switching.
                ThreadUtils.runOnUiThreadDelayed({
                    waitingDialog?.dismiss()
                }, 2000)

            }
        }
    }

    override fun allClockDialGet(modelList: List<BandClockDialRspModel>) {
        // Sorted by chartNum so the shown numbers run in order; for example, chartNums 2, 0, 1
        // display as 01, 02, 03.
        mAdapter?.replace(modelList.sortedBy { it.chartNum })
    }

    /**
     * Marks exactly the items whose chartNum equals number. It builds new models instead of
     * changing the old ones so the adapter receives a fresh list. If there are no items yet, it
     * only records number as the current selection.
     */
    override fun currentClockDial(number: Int) {
        currentSelect = number
        var list = ArrayList<BandClockDialRspModel>()
        val items = mAdapter?.getItems() ?: return
        for (y in items) {
            var model = BandClockDialRspModel()
            model.chartNum = y.chartNum
            model.chartUrl = y.chartUrl
            model.isSelect = model.chartNum == number
            list.add(model)
        }
        mAdapter?.replace(list)
    }

    inner class ViewHolder(private val binding: ItemClockDialBinding, itemView: View) :
        RecyclerAdapter.ViewHolder<BandClockDialRspModel>(itemView) {

        override fun onBind(data: BandClockDialRspModel) {
            // Shows chartNum plus one, padded to two digits: chartNum 0 shows 01 and 9 shows 10.
            binding.tvNumber.text = String.format(Locale.CHINA, "%02d", data.chartNum + 1)
            // Images are cached on disk as both the source and the decoded result, so rebinding
            // while scrolling avoids reloading the URL.
            GlideApp.with(itemView)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(data.chartUrl)
                .into(binding.imvClock)
            // Set on every bind because rows are recycled; otherwise a reused row would keep the
            // previous dial's check state.
            binding.cbSelect.isChecked = data.isSelect
        }
    }


}
