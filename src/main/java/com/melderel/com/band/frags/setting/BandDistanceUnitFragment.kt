/*
 * Lets the user choose the band's distance and temperature units. Only the unit rows that the last
 * connected band model supports are shown. presenter.start loads the stored units and sends them
 * back through notifyUpdate, which fills both labels. Picking a value in a row's dialog only
 * changes that row's label. The right action-bar icon turns the labels back into list indexes and
 * sends them to the presenter as a BandUnit.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.BandUnit
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandDistanceUnitBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.presenter.setting.BandDisUnitContract
import com.melderel.factory_band.presenter.setting.BandDisUnitPresenter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class BandDistanceUnitFragment :
    PresenterFragment<FragmentBandDistanceUnitBinding, BandDisUnitContract.Presenter>(),
    BandDisUnitContract.View {

    /**
     * The list order is the unit code stored in BandUnit: index 0 is kilometres and index 1 is
     * miles, so reordering would change the meaning of saved values.
     */
    val disUnits =
        listOf(StringUtils.getString(R.string.km), StringUtils.getString(R.string.mi))
    /**
     * Same index rule as disUnits: 0 is Celsius and 1 is Fahrenheit.
     */
    val tempUnits = listOf("°C", "°F")

    /**
     * This separates the initial load from a save, so the saved toast shows only after the user
     * has tapped save. It is never reset, so any later notifyUpdate also shows the toast.
     */
    var isClick = false
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBandDistanceUnitBinding.inflate(inflater, container, false)

    override fun initPresenter(): BandDisUnitContract.Presenter {
        return BandDisUnitPresenter(this)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // Show only the unit rows supported by the last connected band model
        DeviceModel.showBandUnit[Setting.bandLastDeviceModel]?.forEach {
            // Resource ids other than distance and temperature are ignored. If the model has no
            // entry in the map, no row is made visible here.
            when (it) {
                R.string.distance -> {
                    binding.layDistanceUnit.visibility = View.VISIBLE
                }
                R.string.temperature -> {
                    binding.layTempUnit.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }

    override fun initClick() {
        binding.layDistanceUnit.setOnClickListener {
            val dialog = SelectValueDialogFragment()
            dialog.setDate(disUnits)
            // The current selection comes from the label text. If the label matches no list entry,
            // indexOf gives -1.
            dialog.setCurrentSelect(disUnits.indexOf(binding.tvDistanceUnit.text))
            dialog.setTitle(StringUtils.getString(R.string.distance))
            dialog.setOnSubmitClick {
                // Only the label changes here; nothing reaches the band until the save icon is
                // tapped.
                binding.tvDistanceUnit.text = disUnits[it]
            }
            dialog.show(childFragmentManager, "TAG")
        }

        binding.layTempUnit.setOnClickListener {
            val dialog = SelectValueDialogFragment()
            dialog.setDate(tempUnits)
            dialog.setCurrentSelect(tempUnits.indexOf(binding.tvTempUnit.text))
            dialog.setTitle(StringUtils.getString(R.string.temperature))
            dialog.setOnSubmitClick {
                binding.tvTempUnit.text = tempUnits[it]
            }
            dialog.show(childFragmentManager, "TAG")
        }
        binding.actionBar.setOnActionBarIconClickListener {
            it.onRightClicked {
                isClick = true
                // The labels are mapped back to indexes. For example, "mi" and "°C" give
                // BandUnit(disUnit = 1, tempUnit = 0).
                presenter?.updateDisUnit(
                    BandUnit(
                        disUnit = disUnits.indexOf(binding.tvDistanceUnit.text),
                        tempUnit = tempUnits.indexOf(binding.tvTempUnit.text)
                    )
                )
            }
        }
    }

    /**
     * This runs after the initial load and after a save. Both indexes must be 0 or 1, or the list
     * lookups below throw.
     */
    override fun notifyUpdate(bandUnit: BandUnit) {
        if (isClick){
            ToastUtils.showShort(R.string.successfully_saved)
        }
        binding.tvDistanceUnit.text = disUnits[bandUnit.disUnit]
        binding.tvTempUnit.text = tempUnits[bandUnit.tempUnit]
    }
}
