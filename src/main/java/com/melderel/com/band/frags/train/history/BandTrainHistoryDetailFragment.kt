/*
 * Shows the saved detail of one training record, chosen by the "uniqueId" argument. The id is read
 * in initArgs before onFirstInit uses it to register an observer and then ask the ViewModel to
 * load the detail. When the detail arrives, it is turned into JSON and passed to a child content
 * fragment placed in the container. The action bar's right icon asks that same child to share an
 * image.
 */
package com.melderel.com.band.frags.train.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTrainHistoryDetailBinding
import com.melderel.com.band.frags.train.BandTrainContentFragment
import com.melderel.com.common.app.Fragment
import com.melderel.factory_band.model.api.W20TrainDetailRspModel
import com.melderel.factory_band.presenter.train.BandTrainHistoryViewModel
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils

/**
 * 查看运动历史记录分享
 */
class BandTrainHistoryDetailFragment : Fragment<FragmentBandTrainHistoryDetailBinding>() {
    /**
     * An empty id means no record was requested, so onFirstInit neither observes nor loads
     * anything.
     */
    var uniqueId: String = ""

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBandTrainHistoryDetailBinding.inflate(inflater, container, false)

    //通过viewModels获取ViewModel
    private val viewModel: BandTrainHistoryViewModel by viewModels()

    /**
     * This one instance is shared by the share click and by bandTrainGet.
     */
    private val contentFragment = BandTrainContentFragment()


    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // The id falls back to an empty string when the bundle has no "uniqueId" key.
        uniqueId = bundle.getString("uniqueId", "")
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener { builder ->
            builder.onRightClicked {
                contentFragment.shareImage()
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        if (uniqueId.isNotEmpty()) {
            // The observer is registered before getDetail is called. The !! throws a
            // NullPointerException if trainDetail ever holds null.
            viewModel.trainDetail.observe(this) {
                bandTrainGet(it!!)
            }
            viewModel.getDetail(uniqueId)
        }
    }


    private fun bandTrainGet(model: W20TrainDetailRspModel) {
        // The container becomes visible only once a detail has arrived.
        binding.layContainer.visibility = View.VISIBLE
        val bundle = Bundle()
        // The child gets the model as a JSON string under the "model" key.
        bundle.putString("model", GsonUtils.toJson(model))
        contentFragment.arguments = bundle
        FragmentUtils.add(childFragmentManager, contentFragment, R.id.lay_container)
    }

}
