/*
 * Shows the band's main-screen summary cards in a list. Items of type 0 become a step card with a
 * progress circle, and every other type becomes a titled value card. getItemIdByType supplies a
 * layout id as the view type, getItemView inflates the matching binding, and onCreateViewHolder
 * picks the holder from the binding's class, so these three must stay paired. Both holders open
 * the item's page fragment with its bundle through BaseActivity.show when the card is tapped.
 */
package com.melderel.com.band.frags.main

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melderel.com.band.R
import com.melderel.com.band.databinding.ItemBandMainGeneralStepBinding
import com.melderel.com.band.databinding.ItemBandMainGeneralTopBinding
import com.melderel.com.common.adapter.recycler_adapter.MutableRecyclerAdapter
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils
import java.util.Locale

/**
 * Holds the activity only so that card clicks can launch detail pages.
 */
class BandMainTopAdapter(private val activity: Activity
) : MutableRecyclerAdapter<TopGeneral>(){
    override fun onCreateViewHolder(
        viewBinding: ViewBinding,
        root: View
    ) = if (viewBinding is ItemBandMainGeneralStepBinding) {
        MainGeneralStepViewHolder(viewBinding, root)
    } else {
        // Any binding other than the step binding is cast to the top binding, which holds because
        // getItemView inflates only one of these two.
        MainGeneralTopViewHolder(viewBinding as ItemBandMainGeneralTopBinding, root)
    }


    override fun getItemView(viewGroup: ViewGroup, viewType: Int) =
        if (viewType == R.layout.item_band_main_general_step) {
            ItemBandMainGeneralStepBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        } else {
            ItemBandMainGeneralTopBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        }


    /**
     * Returns a layout resource id rather than a small index, and getItemView compares against
     * that same id.
     */
    override fun getItemIdByType(position: Int, data: TopGeneral): Int =
        if (data.type == 0) {
            R.layout.item_band_main_general_step
        } else R.layout.item_band_main_general_top

    inner class MainGeneralStepViewHolder(
        val binding: ItemBandMainGeneralStepBinding,
        root: View
    ) : ViewHolder<TopGeneral>(root) {
        override fun onBind(data: TopGeneral) {
            // Any negative step count shows the no-value text and resets the circle to zero.
            binding.tvNowStep.text = if (data.value < 0) {
                binding.viewStepCircle.setNowValue(0f)
                StringUtils.getString(R.string.no_value)
            } else {
                binding.viewStepCircle.setNowValue(data.value.toFloat())
                String.format(Locale.CHINA, "%d ", data.value)
            }

            // The goal is read from settings keyed by the current device address on every bind, so
            // a changed goal shows on the next rebind.
            val address = Factory.app().address
            val stepTarget = BandSetting.getStepTarget(address)
            binding.tvTargetStep.text = String.format(Locale.CHINA, "%d ", stepTarget)
            // the circle never uses a maximum below 1000 steps
            binding.viewStepCircle.setMax(stepTarget.coerceIn(1000, Int.MAX_VALUE).toFloat())


            binding.layContent.setOnClickListener {
                // Items without a page ignore taps.
                data.page?.let { BaseActivity.show(activity, it, data.bundle) }
            }
        }
    }

    inner class MainGeneralTopViewHolder(
        val binding: ItemBandMainGeneralTopBinding,
        root: View
    ) : ViewHolder<TopGeneral>(root) {
        /**
         * Fills the string resource template with the given values using English number
         * formatting, then decodes HTML entities in the result.
         */
        private fun htmlDecode(format: Int, vararg content: Any): CharSequence {
            return EncodeUtils.htmlDecode(String.format(Locale.ENGLISH, StringUtils.getString(format), *content))
        }

        override fun onBind(data: TopGeneral) {
            binding.tvTitle.setDrawableStart(ResourceUtils.getDrawable(data.icon))
            binding.tvTitle.text = StringUtils.getString(data.title)

            binding.layContent.setOnClickListener {
                data.page?.let { BaseActivity.show(activity, it, data.bundle) }
            }

            // The no-value text stays only when value is exactly -1; any other number, negative
            // ones included, goes through the type branches.
            var value: CharSequence = StringUtils.getString(R.string.no_value)

            if (data.value!=-1){
                value = when (data.type) {
                    1 -> {
                        // Distance arrives in metres; unit setting 0 keeps kilometres and any
                        // other setting converts to miles by 0.621, so 2500 shows as 2.50 km or
                        // 1.55 mi.
                        val w20DisUnit = Setting.w20DisUnit

                        val content = String.format(
                            Locale.CHINA,
                            "%.02f",
                            (data.value).toFloat()/1000 *if(w20DisUnit == 0){1F}else{0.621F})

                        htmlDecode(
                            R.string.main_general,
                            content,
                            StringUtils.getString(
                                if (w20DisUnit == 0) R.string.km else R.string.mi))
                    }
                    2 -> {
                        htmlDecode(R.string.main_general, data.value.toString(), StringUtils.getString(R.string.f))
                    }
                    3 -> {
                        // Value is in seconds: 3725 gives 62 minutes, so h is 1 and m is 2, shown
                        // with the two-part template; anything under 3600 shows minutes only, and
                        // under 60 shows 0 minutes.
                        val min: Int = data.value / 60
                        val h: Int = min / 60
                        val m: Int = min % 60
                        if (h <= 0) {
                            htmlDecode(R.string.main_general, m.toString(), StringUtils.getString(R.string.min)
                            )
                        } else {
                            htmlDecode(
                                R.string.main_general_value2, h.toString(), StringUtils.getString(R.string.hour),
                                m.toString(), StringUtils.getString(R.string.min)
                            )
                        }
                    }
                    // Value is stored in tenths, so 1234 shows as 123.40 with the kcal unit.
                    4 -> {
                        htmlDecode(
                            R.string.main_general,
                            String.format(Locale.CHINA, "%.02f",((data.value).toFloat())/10),
                            StringUtils.getString(R.string.kcal))
                    }
                    else -> {
                        // Unknown types show the raw number with the no-value string as its unit.
                        htmlDecode(
                            R.string.main_general,
                            data.value.toString(),
                            StringUtils.getString(R.string.no_value)
                        )
                    }
                }
            }
            binding.tvValue.text = value
        }
    }

}
