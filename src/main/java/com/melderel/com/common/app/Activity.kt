package com.melderel.com.common.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils

/**
 * Base activity on a ViewBinding: onCreate runs initWindows, initArgs (with the intent's extras),
 * sets the binding's root as content, then initWidget and initClick; the first onResume runs
 * onFirstInit, every onResume runs initData. Back goes to the shown fragments first.
 */
abstract class Activity<VB : ViewBinding> : AppCompatActivity() {

    private var _binding: VB? = null

    /**
     * Set in onCreate; reading it before throws.
     */
    val binding: VB get() = _binding!!

    private var mIsFirstInitData = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i("Activity -->${this::class.java.name}")
        initWindows()
        intent.extras?.let { initArgs(it) }
        _binding = getContentLayout()
        setContentView(binding.root)
        initWidget(savedInstanceState)
        initClick()
    }

    override fun onResume() {
        super.onResume()
        if (mIsFirstInitData) {
            mIsFirstInitData = false
            onFirstInit()
        }
        initData()
    }

    /**
     * 初始化窗口
     */
    protected open fun initWindows() {}

    /**
     * 初始化相关参数
     * @param bundle 参数Bundle
     */
    protected open fun initArgs(bundle: Bundle) {}

    /**
     * 获取界面的ViewBinding
     */
    protected abstract fun getContentLayout(): VB

    /**
     * 初始化控件
     */
    protected open fun initWidget(savedInstanceState: Bundle?) {}

    /**
     * 初始化控件点击事件
     */
    protected open fun initClick() {}

    /**
     * 初始化完成后的回调，只调用一次
     */
    protected open fun onFirstInit() {}

    /**
     * 初始化数据
     */
    protected open fun initData() {}

    /**
     * The first of the shown fragments that handles back consumes it; otherwise the activity
     * goes back as usual.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is Fragment<*> && !fragment.isHidden && fragment.onBackPressed()) return
        }
        super.onBackPressed()
    }
}
