/*
 * Shows a three-column grid of watch faces fed by the localClockDialList flow of
 * BandW28PWatchViewModel. The view model is initialised in onFirstInit. The adapter is built in
 * initWidget before it is attached to the grid and before setView starts collecting, so each
 * emission replaces the list on an adapter that already exists. release is called on the view
 * model in onStop.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.melderel.com.band.databinding.FragmentBandW28pWatchbrowBinding
import com.melderel.com.band.databinding.ItemWatchBrowBinding
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.com.common.app.Fragment
import com.melderel.factory_band.presenter.setting.BandW28PWatchViewModel
import com.melderel.factory_band.presenter.setting.W28PWatchClockDial
import kotlinx.coroutines.launch

class BandW28PWatchBrowFragment : Fragment<FragmentBandW28pWatchbrowBinding>() {
    /**
     * Stays null until initWatchBrow runs, so it must be built before the grid takes it and before
     * the flow is collected.
     */
    var mAdapterLocatWatch:RecyclerAdapter<ItemWatchBrowBinding, W28PWatchClockDial>?= null
    private val viewModel: BandW28PWatchViewModel by viewModels()

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandW28pWatchbrowBinding {
        return FragmentBandW28pWatchbrowBinding.inflate(inflater, container, false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        viewModel.initData(this)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        initWatchBrow()
        // Uses a fixed span of three columns per row.
        binding.rvLocatWatch.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvLocatWatch.adapter = mAdapterLocatWatch
        // Must come after initWatchBrow; the safe calls in setView would quietly skip emissions
        // that arrive while the adapter is null.
        setView()
    }

    override fun initClick() {
        super.initClick()
    }


    private fun initWatchBrow(){
        mAdapterLocatWatch = object : RecyclerAdapter<ItemWatchBrowBinding, W28PWatchClockDial>() {
            override fun onCreateViewHolder(
                binding: ItemWatchBrowBinding,
                root: View?
            ): RecyclerAdapter.ViewHolder<W28PWatchClockDial> {
                return ViewHolder(binding, root!!)
            }

            override fun getItemView(viewGroup: ViewGroup): ItemWatchBrowBinding {
                return ItemWatchBrowBinding.inflate(
                    LayoutInflater.from(viewGroup.context), viewGroup, false
                )
            }
        }
        mAdapterLocatWatch?.setAdapterListener {
            // Item clicks are currently ignored
            onItemClick { _, _ -> }
        }
    }

    private fun setView() {
        // Runs in the fragment's lifecycleScope, so collection is cancelled when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch {
            viewModel.localClockDialList.collect {
                // Each emitted list replaces all current items.
                mAdapterLocatWatch?.replace(it)
            }
        }
    }


    override fun onStop() {
        super.onStop()
        viewModel.release()
    }

    inner class ViewHolder(val binding: ItemWatchBrowBinding, root: View) :
        RecyclerAdapter.ViewHolder<W28PWatchClockDial>(root) {
        override fun onBind(data: W28PWatchClockDial) {
            // Name and preview are set only for local dials; a null previewId leaves the image
            // view as it is.
            if (data.isLocal) {
                binding.tvWatchBrow.text = data.watchName
                data.previewId?.let {
                    binding.ivWatchBrow.setImageResource(it)
                }
            }
        }


    }

}
