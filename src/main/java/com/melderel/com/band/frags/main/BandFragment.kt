/*
 * Hosts the band section, where a radio group chooses which child page fills layContent. Each page
 * is created on its first selection and reused after that. initWidget registers the sync-state
 * observer, creates the syncing dialog and hides the train tab for W26, and initClick installs the
 * navigation listener. onFirstInit then checks the starting tab, which loads a page only if that
 * listener is already in place. The record page can switch to the train tab through a callback,
 * and a LiveEventBus boolean channel shows or hides the syncing dialog.
 */
package com.melderel.com.band.frags.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galtenia.exercise.args.main.ExerciseFragment
import com.melderel.com.band.databinding.FragmentBandBinding
import com.melderel.com.band.frags.history.SyncingDialog
import com.melderel.com.band.frags.setting.BandSettingFragment
import com.melderel.com.band.frags.train.BandTrainFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Fragment
import com.melderel.com.factory.persistence.Setting
import com.melderel.operation.args.news.NewsFragment
import com.melderel.operation.args.recommend.RecommendFragment
import com.blankj.utilcode.util.FragmentUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class BandFragment : Fragment<FragmentBandBinding>() {
    //主Fragment
    private var mainFragment: BandMainFragment? = null

    //训练
    private var trainFragment: BandTrainFragment? = null

    //锻炼
    private var newTrainFragment: ExerciseFragment? = null

    //推荐
    private var recommendFragment: RecommendFragment? = null

    //资讯
    private var newsFragment: NewsFragment? = null

    //设置
    private var settingFragment: BandSettingFragment? = null
    //同步记录
    private var dialog: SyncingDialog? = null

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandBinding {
        return FragmentBandBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        initBus()
        // The dialog is created after initBus, so an event that arrives first is skipped by the
        // dialog?. calls rather than failing.
        dialog = SyncingDialog(requireContext())
        // For W26 only the button is hidden; the train branch in the navigation listener is still
        // present.
        if (Setting.getBandLastDeviceModel() == DeviceModel.All.W26) {
            binding.rbTrain.visibility = View.GONE
        }
    }

    override fun initClick() {
        super.initClick()
        // Pages are chosen by checkedId, so a programmatic check() loads a page exactly as a user
        // tap does.
        binding.rgNavigation.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                binding.rbRecord.id -> {
                    // Each branch caches its page in a field, so returning to a tab reuses the
                    // same instance and its state instead of building a new one.
                    var fragment = mainFragment
                    if (null == fragment) {
                        fragment = BandMainFragment()
                        // Checking rbTrain fires this same listener, so the record page reaches
                        // the train page through the normal tab path.
                        fragment.setJumpToTrainPageListener {
                            binding.rgNavigation.check(binding.rbTrain.id)
                        }
                        mainFragment = fragment
                    }
                    // The last argument puts this replacement on the back stack.
                    FragmentUtils.replace(childFragmentManager, fragment, binding.layContent.id, true)

                }
                binding.rbTrain.id -> {
                    var fragment = trainFragment
                    if (null == fragment) {
                        fragment = BandTrainFragment()
                        trainFragment = fragment
                    }
                    FragmentUtils.replace(childFragmentManager, fragment, binding.layContent.id, true)
                }
                binding.rbNewTrain.id -> {
                    var fragment = newTrainFragment
                    if (null == fragment) {
                        fragment = ExerciseFragment()
                        newTrainFragment = fragment
                    }
                    FragmentUtils.replace(childFragmentManager, fragment, binding.layContent.id, true)
                }
                binding.rbRecommend.id -> {
                    var fragment = recommendFragment
                    if (null == fragment) {
                        fragment = RecommendFragment()
                        recommendFragment = fragment
                    }
                    FragmentUtils.replace(childFragmentManager, fragment, binding.layContent.id, true)
                }
                binding.rbNews.id -> {
                    var fragment = newsFragment
                    if (null == fragment) {
                        fragment = NewsFragment()
                        newsFragment = fragment
                    }
                    FragmentUtils.replace(childFragmentManager, fragment, binding.layContent.id, true)
                }
                binding.rbSetting.id -> {
                    var fragment = settingFragment
                    if (null == fragment) {
                        fragment = BandSettingFragment()
                        settingFragment = fragment
                    }
                    FragmentUtils.replace(childFragmentManager, fragment, binding.layContent.id, true)
                }
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Missing arguments and a missing key both fall back to false, which opens the record tab.
        val jumpSetting: Boolean = arguments?.getBoolean("jumpSetting", false) ?: false
        binding.rgNavigation.check(if (jumpSetting) binding.rbSetting.id else binding.rbRecord.id)
    }

    private fun initBus() {
        // true shows the dialog and false dismisses it; observing with this fragment stops
        // delivery once the fragment is destroyed.
        LiveEventBus.get("BAND_HISTORY_SYNC_STATE", Boolean::class.java)
            .observe(this) {
                if (it) {
                    dialog?.show()
                } else {
                    dialog?.dismiss()
                }
            }
    }
}
