/*
 * A bottom dialog for picking a weight, with one wheel from 10.0 to 200.0 in steps of 0.1 and one
 * wheel for the unit, lb or kg. setValue parses text such as "65.5kg" into a starting value and
 * unit. initData fills both wheels and positions them from those fields, so setValue takes effect
 * only if it is called before initData runs. The wheel listeners track the current selection, and
 * OK passes the value and unit to the submit listener before dismissing.
 */
package com.melderel.com.common.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.melderel.com.common.R
import com.melderel.com.common.app.DialogFragment
import com.melderel.com.common.databinding.FragmentWeightSettingDialogBinding
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import java.util.Locale

class WeightSettingDialogFragment : DialogFragment<FragmentWeightSettingDialogBinding>() {
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWeightSettingDialogBinding {
        return FragmentWeightSettingDialogBinding.inflate(inflater, container, false)
    }

    override fun initWindow(window: Window) {
        window.setGravity(Gravity.BOTTOM)
        // The window takes the full app-screen width.
        window.attributes =  window.attributes.apply {
            width = ScreenUtils.getAppScreenWidth()
        }
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.wheelWeightKg.setOnItemSelectedListener {
            // The selected label is parsed back into a number, for example "65.5" becomes 65.5.
            currentSelectValue = allData[it].toDouble()
        }
        binding.wheelWeightUnit.setOnItemSelectedListener {
            currentUnit = units[it]
        }
    }

    /**
     * 10.0 matches the first wheel label, "10.0".
     */
    private var currentSelectValue = 10.0
    private var currentUnit: String = StringUtils.getString(R.string.kg)
    private val allData = mutableListOf<String>()
    /**
     * lb comes first, so it is the fallback unit in setValue.
     */
    private val units = listOf(StringUtils.getString(R.string.lb),StringUtils.getString(R.string.kg))
    override fun initData() {
        super.initData()
        (100..2000).forEach {
            // The range 100..2000 gives 1901 labels. For example, 655 becomes "65.5", and the
            // labels run from "10.0" to "200.0".
            allData.add(String.format(Locale.ENGLISH, "%.01f", it.toFloat() / 10))
        }
        binding.w1.setDatas(listOf(""))
        binding.w2.setDatas(listOf(""))
        binding.wheelWeightKg.setDatas(allData)
        binding.wheelWeightUnit.setDatas(units)
        // The lookup relies on Double.toString giving the same form as the labels, so 65.5 finds
        // "65.5", while 65.55 or 250.0 find no label.
        binding.wheelWeightKg.currentItem = allData.indexOf(currentSelectValue.toString())
        // a value the wheel lacks leaves it on its first entry: OK then saves what it shows
        currentSelectValue = allData[binding.wheelWeightKg.currentItem].toDouble()
        binding.wheelWeightUnit.currentItem = units.indexOf(currentUnit)
    }

    override fun initClick() {
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvOk.setOnClickListener {
            mListener?.invoke(currentSelectValue, currentUnit)
            dismiss()
        }
    }

    fun setValue(weightValue: String): WeightSettingDialogFragment {
        val matches =
            RegexUtils.getMatches("^\\d+(\\.\\d+)?", weightValue)
        val weightMatchValue = matches.joinToString()
        val weightUnit = weightValue.removePrefix(weightMatchValue)
        // This throws NumberFormatException when the text does not start with a number.
        currentSelectValue = weightMatchValue.toDouble()
        // A missing or unknown suffix falls back to lb. For example, "70" leaves an empty unit and
        // selects lb, and "70kg" selects kg.
        currentUnit = if (units.contains(weightUnit)) weightUnit else units.first()
        return this
    }

    private var mListener: ((value: Double, unit: String) -> Unit)? = null
    /**
     * The listener receives the selected value and unit text when OK is pressed. Passing null
     * means OK only dismisses the dialog.
     */
    fun setOnSubmitClick(listener: ((value: Double, unit: String) -> Unit)?): WeightSettingDialogFragment {
        mListener = listener
        return this
    }
}
