/*
 * Provides a base fragment that inflates its view binding once, keeps the root view across view
 * rebuilds, and calls subclass hooks in lifecycle order. onAttach hands the arguments to initArgs,
 * and onCreateView builds the root or reuses it. onViewCreated sets fade-through transitions and,
 * before the first resume, calls initWidget then initClick. onResume calls onFirstInit once and
 * initData on every resume. The first-init flag is shared by onViewCreated and onResume, so widget
 * and click setup run only for views created before the first resume.
 */
package com.melderel.com.common.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melderel.com.common.widget.convention.PlaceHolderView
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.transition.MaterialFadeThrough

@Suppress("UNCHECKED_CAST")
abstract class Fragment<VB : ViewBinding> : androidx.fragment.app.Fragment() {

    private var _binding: VB? = null

    /**
     * Throws if read before onCreateView has inflated the binding; the backing field is only ever
     * assigned, never cleared, so the binding outlives each view rebuild.
     */
    val binding: VB get() = _binding!!

    /**
     * View占位
     */
    protected var mPlaceHolderView: PlaceHolderView? = null

    /**
     * Fragment的Root View
     */
    private var mRoot: View? = null

    /**
     * 是否是第一次初始化数据
     */
    private var mIsFirstInitData = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs only when arguments were supplied, so initArgs always gets a non-null bundle and
        // subclasses keep their field defaults otherwise.
        arguments?.run { initArgs(this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.i("BaseFragment -->" + javaClass.name)
        // Only the first call inflates through getContentLayout; later calls return the same root.
        if (mRoot == null) {
            _binding = getContentLayout(inflater, container)
            mRoot = binding.root
        } else {
            // A reused root can still be attached to the old container, and a view with a parent
            // cannot be added again, so it is detached first.
            if (mRoot!!.parent != null) {
                (mRoot!!.parent as ViewGroup).removeView(mRoot)
            }
        }
        return mRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        exitTransition = MaterialFadeThrough()
        enterTransition = MaterialFadeThrough()
        // True only until the first onResume, so a rebuilt view, which is the same reused root,
        // does not get its widgets and listeners set up a second time.
        if (mIsFirstInitData) {
            initWidget(view)
            initClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // 当View创建完成后发起初始化数据
        if (mIsFirstInitData) {
            mIsFirstInitData = false
            onFirstInit()
        }
        // Runs on every resume, after onFirstInit on the first one.
        initData()
    }

    /**
     * 初始化相关参数
     * @param bundle 参数Bundle
     */
    protected open fun initArgs(bundle: Bundle) {}

    /**
     * 获取界面的ViewBinding
     * @return 界面的ViewBinding
     */
    protected abstract fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * 初始化控件
     */
    protected open fun initWidget(root: View) {}

    /**
     * 初始化数据
     */
    protected open fun initData() {}

    /**
     * 初始化完成后的回调
     */
    protected open fun onFirstInit() {}

    /**
     * 初始化控件点击事件
     */
    protected open fun initClick() {}

    /**
     * Returns true when the back press was consumed. Only the first child that is one of these
     * fragments is asked, and its answer is returned as is; children of other types are skipped,
     * and with none the result is false.
     */
    open fun onBackPressed(): Boolean {
        // 交给第一个子Fragment处理返回事件
        childFragmentManager.fragments.apply {
            if (size > 0) {
                forEach {
                    if (it is Fragment<*>) {
                        return it.onBackPressed()
                    }
                }
            }
        }
        return false
    }

    /**
     * 给予占位布局一个控件
     * @param placeHolderView View
     */
    protected open fun setPlaceHolderView(placeHolderView: PlaceHolderView?) {
        // PresenterFragment sends errors and loading state to this view when it is set.
        mPlaceHolderView = placeHolderView
    }


}
