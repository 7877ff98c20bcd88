/*
 * Acts as the placeholder shown while no device is bound. It switches between a loading indicator
 * and an empty layout, and shows or hides other registered views the opposite way. Callers hand
 * those views over through bind. Every trigger except triggerOk shows this view and hides them,
 * while triggerOk hides this view and shows them. The add-device button opens the device
 * initialize fragment through BaseActivity.show.
 */
package com.melderel.wearbuds.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.melderel.com.band.frags.bind.BandDeviceInitializeFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.widget.convention.PlaceHolderView
import com.melderel.wearbuds.databinding.LayDeviceEmptyBinding
import com.blankj.utilcode.util.ToastUtils

/**
 * 当设备没有绑定时显示
 */
class DeviceEmptyView : FrameLayout, PlaceHolderView {
    private lateinit var binding: LayDeviceEmptyBinding
    /**
     * Stays null until bind is called, and until then visibility changes touch only this view.
     */
    private var mBindViews: List<View>? = null

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Attaching to this FrameLayout makes the inflated layout its child. All three
        // constructors reach this line.
        binding = LayDeviceEmptyBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btnAddDevice.setOnClickListener {
            BaseActivity.show(context, BandDeviceInitializeFragment::class.java)
        }
    }

    /**
     * Each call replaces the earlier list, and calling with no views leaves nothing to toggle.
     */
    fun bind(vararg views: View) {
        mBindViews = views.asList()
    }

    private fun changeBindViewVisibility(visible: Int) {
        mBindViews?.run {
            if (isNotEmpty()) for (view in this) {
                view.visibility = visible

            }
        }
    }

    override fun triggerEmpty() {
        binding.loading.visibility = View.GONE
        binding.layEmpty.visibility = View.VISIBLE
        visibility = View.VISIBLE
        changeBindViewVisibility(View.GONE)
    }

    /**
     * A network error shows the same layout as the empty state.
     */
    override fun triggerNetError() {
        binding.loading.visibility = View.GONE
        binding.layEmpty.visibility = View.VISIBLE
        visibility = View.VISIBLE
        changeBindViewVisibility(View.GONE)
    }

    /**
     * The loading and empty layouts keep whatever visibility they had, and only the message is
     * toasted.
     */
    override fun triggerError(msg: String?) {
        ToastUtils.showShort(msg)
        visibility = View.VISIBLE
        changeBindViewVisibility(View.GONE)
    }

    override fun triggerLoading() {
        binding.loading.visibility = View.VISIBLE
        binding.layEmpty.visibility = View.GONE
        visibility = View.VISIBLE
        changeBindViewVisibility(View.GONE)
    }

    override fun triggerOk() {
        visibility = View.GONE
        changeBindViewVisibility(View.VISIBLE)
    }

    /**
     * true leads to triggerOk and false to triggerEmpty.
     */
    override fun triggerOkOrEmpty(isOk: Boolean) {
        if (isOk) {
            triggerOk()
        } else triggerEmpty()
    }


}
