/*
 * Hosts a day/week/month radio group that swaps a BandHistoryDateFragment into lay_container for
 * the checked button. Each button's page is built on its first check, cached in fragmentMap under
 * the radio id, and reused afterwards. onFirstInit checks the day button, and RadioGroup.check
 * fires the listener, so the day page appears without user input.
 */
package com.melderel.com.band.frags.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandHistoryTabBinding
import com.melderel.com.common.app.Fragment
import com.blankj.utilcode.util.FragmentUtils

//运动历史tab切换页
class BandHistoryTabFragment : Fragment<FragmentBandHistoryTabBinding>() {
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentBandHistoryTabBinding {
        return FragmentBandHistoryTabBinding.inflate(inflater, container, false)
    }

    /**
     * Cache of pages keyed by radio view id; entries last as long as this fragment instance.
     */
    private val fragmentMap: MutableMap<Int, Fragment<*>> = mutableMapOf()

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.layDate.setOnCheckedChangeListener { _, checkedId ->
            val toFragment: Fragment<*>
            if (fragmentMap.containsKey(checkedId)) {
                toFragment = fragmentMap[checkedId]!!
            } else {
                val fragment = BandHistoryDateFragment()
                // When arguments exist, each new page writes dateMode into that same bundle,
                // overwriting the value the previous page put there.
                val tempArgument = arguments ?: Bundle()
                // dateMode holds a string resource id rather than an index; an unknown radio id
                // falls back to R.string.day.
                val mode = when (checkedId) {
                    R.id.radio_day -> R.string.day
                    R.id.radio_week -> R.string.week
                    R.id.radio_month -> R.string.month
                    else -> R.string.day
                }
                tempArgument.putInt("dateMode", mode)
                fragment.arguments = tempArgument
                fragmentMap[checkedId] = fragment
                toFragment = fragment
            }

            // The trailing true is FragmentUtils' add-to-back-stack flag.
            FragmentUtils.replace(childFragmentManager, toFragment, R.id.lay_container, true)
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        binding.layDate.check(R.id.radio_day)
    }
}
