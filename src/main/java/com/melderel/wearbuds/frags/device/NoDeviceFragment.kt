/*
 * Hosts the home screen shown when no device is connected, where a radio-group tab bar swaps a
 * device, recommendation or news child fragment into one container. Each child is created lazily
 * the first time its tab is selected and then kept in a field. Later tab switches reuse that same
 * instance instead of building a new one.
 */
package com.melderel.wearbuds.frags.device

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melderel.com.common.app.Fragment
import com.melderel.operation.args.news.NewsFragment
import com.melderel.operation.args.recommend.RecommendFragment
import com.melderel.wearbuds.databinding.FragmentNoDeviceBinding
import com.blankj.utilcode.util.FragmentUtils

/**
 * 首页未连接设备
 */
class NoDeviceFragment : Fragment<FragmentNoDeviceBinding>() {
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNoDeviceBinding = FragmentNoDeviceBinding.inflate(inflater, container, false)

    /**
     * Null until its tab is first checked; it is assigned inside the apply block at creation.
     */
    private var deviceFragment: NewMyDeviceFragment? = null
    private var recommendFragment: RecommendFragment? = null
    private var newsFragment:NewsFragment? = null

    override fun initClick() {
        super.initClick()
        // Only the three known radio ids react; any other checked id leaves the container
        // unchanged.
        binding.rgNavigation.setOnCheckedChangeListener { _, checkedId ->
            when {
                checkedId == binding.rbDevice.id -> {
                    FragmentUtils.replace(
                        childFragmentManager, deviceFragment ?: run {
                            NewMyDeviceFragment().apply { deviceFragment = this }
                        },
                        binding.layContainer.id, true
                    )
                }
                checkedId == binding.rbRecommend.id -> {
                    FragmentUtils.replace(
                        childFragmentManager, recommendFragment ?: run {
                            RecommendFragment().apply { recommendFragment = this }
                        },
                        binding.layContainer.id, true
                    )
                }
                checkedId == binding.rbNews.id -> {
                    FragmentUtils.replace(
                        childFragmentManager, newsFragment ?: run {
                            NewsFragment().apply { newsFragment = this }
                        },
                        binding.layContainer.id, true
                    )
                }
            }

        }
        // This runs after the listener is registered, so the selection change reaches the listener
        // and the device tab becomes the starting page.
        binding.rgNavigation.check(binding.rbDevice.id)
    }

}
