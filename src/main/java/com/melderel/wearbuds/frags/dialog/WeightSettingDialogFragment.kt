/*
 * Shows a bottom-anchored, full-width dialog with two wheels, one for a weight from 10.0 to 200.0
 * and one for a unit, and hands the pick to a callback when OK is tapped. Callers chain setValue
 * and setOnSubmitClick before the dialog builds its views, because initData reads the parsed value
 * and unit to preselect the wheels. After that, the wheel listeners keep currentSelectValue and
 * currentUnit up to date, and the OK click passes both to the listener.
 */
package com.melderel.wearbuds.frags.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.melderel.com.common.app.DialogFragment
import com.melderel.wearbuds.R
import com.melderel.wearbuds.databinding.FragmentWeightSettingDialogBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import java.util.Locale

class WeightSettingDialogFragment : DialogFragment<FragmentWeightSettingDialogBinding>() {

    private var currentUnit = ""
    /**
     * Lazy because getString needs the fragment attached; lb comes first, so wheel index 0 is lb
     * and 1 is kg.
     */
    private val units: List<String> by lazy {
        listOf(
            getString(R.string.lb),
            getString(R.string.kg)
        )
    }
    private var mListener:((value:Double,unit:String)->Unit)? = null
    private val allData = arrayListOf<String>()
    /**
     * Starts at 0.0 and is changed only by a weight wheel selection or by a preset value parsed in
     * initData.
     */
    private var currentSelectValue = 0.0
    private var value:String? = null

    override fun initWindow(window: Window) {
        // Anchors the dialog to the bottom edge and stretches it to the full screen width.
        window.setGravity(Gravity.BOTTOM)
        val attributes = window.attributes
        attributes.width = ScreenUtils.getScreenWidth()
        window.attributes = attributes
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.wheelWeightKg.setOnItemSelectedListener {
            // The wheel index maps straight into allData, since that list is the weight wheel's
            // data.
            currentSelectValue = allData[it].toDouble()
        }
        binding.wheelWeightUnit.setOnItemSelectedListener {
            currentUnit = units[it]
        }
    }

    override fun initData() {
        super.initData()
        // Weight choices from 10.0 to 200.0 in steps of 0.1
        for (index in 100..2000){
            val string = String.format(Locale.ENGLISH, "%.01f", (index.toFloat()/10))
            allData.add(string)
        }
        binding.w1.setDatas(listOf(""))
        binding.w2.setDatas(listOf(""))
        with(binding.wheelWeightKg) {
            setDatas(allData)
        }
        with(binding.wheelWeightUnit) {
            setDatas(units)
        }

        // indexOf matches text exactly, so "70.0" finds its entry but "70" yields -1.
        if (!TextUtils.isEmpty(value)) binding.wheelWeightKg.setCurrentItem(allData.indexOf(value!!))
        if (!TextUtils.isEmpty(currentUnit)) binding.wheelWeightUnit.setCurrentItem(units.indexOf(currentUnit))
        // When setValue was never called or found no unit, value is still null and the default
        // is kept.
        value?.toDoubleOrNull()?.let { currentSelectValue = it }
    }

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentWeightSettingDialogBinding {
        return FragmentWeightSettingDialogBinding.inflate(inflater,container,false)
    }

    override fun initClick() {
        with(binding){
            tvCancel.setOnClickListener {
                dismiss()
            }
            tvOk.setOnClickListener {
                // A null listener only dismisses; otherwise it gets the current number and unit
                // text.
                mListener?.invoke(currentSelectValue,currentUnit)
                dismiss()
            }
        }
    }

    // Splits a text such as "70.0kg" into its number and unit
    fun setValue(weightValue:String?):WeightSettingDialogFragment{
        // The kg split is tried first, so a text holding both units is read as kg. A null argument
        // leaves the value unset.
        val kgParts = weightValue?.split(StringUtils.getString(R.string.kg))
        // Splitting on the label gives more than one part only when the label occurs; a text
        // ending in the label gives the number and an empty tail.
        val lbParts = weightValue?.split(StringUtils.getString(R.string.lb))
        if (kgParts != null && kgParts.size>1){
            value = kgParts[0]
            currentUnit = StringUtils.getString(R.string.kg)
        }else if (lbParts != null && lbParts.size>1){
            value = lbParts[0]
            currentUnit = StringUtils.getString(R.string.lb)
        }
        // Returns this so it can be chained with setOnSubmitClick.
        return this
    }

    fun setOnSubmitClick(listener:((value:Double,unit:String)->Unit)?):WeightSettingDialogFragment{
        this.mListener = listener
        return this
    }
}
