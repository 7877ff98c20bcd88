/*
 * Base class for dialog fragments built from a ViewBinding. getContentLayout inflates the binding,
 * which backs the binding property until onDetach clears it. Arguments reach initArgs in onAttach;
 * then onCreate sets the no-title style, onViewCreated runs initWidget then initClick, onStart
 * hands the window to initWindow, and each onResume calls initData. show is overridden to add the
 * fragment with commitAllowingStateLoss and to re-show an already added instance after removing
 * it.
 */
package com.melderel.com.common.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.melderel.com.common.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ViewUtils

abstract class DialogFragment<binding : ViewBinding> : androidx.fragment.app.DialogFragment() {

    private var _binding: binding? = null
    /**
     * Throws if read before onCreateView or after onDetach, while _binding is null.
     */
    protected val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let { initArgs(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i("BaseFragment -->" + javaClass.name)
        setStyle(STYLE_NO_TITLE, R.style.TranslateDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = getContentLayout(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWidget(view)
        initClick()

    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            initWindow(dialog.window!!)
        }

    }

    /**
     * The default sizing is 78% of the app width with wrap-content height; for example, a width of
     * 720 px gives 561 px.
     */
    protected open fun initWindow(window: Window) {
        window.setLayout(
            (ScreenUtils.getAppScreenWidth() * 0.78).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    protected open fun initArgs(bundle: Bundle) {

    }

    protected open fun initWidget(root: View) {}

    protected open fun initClick() {}

    protected open fun initData() {}

    protected abstract fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): binding


    /**
     * An instance that is already added is removed, and show is retried 100 ms later on the UI
     * thread; the retry checks isAdded again, so it repeats the removal while the fragment is
     * still added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // If already added, remove it first and show again after a short delay
        if (isAdded) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss()

            ViewUtils.runOnUiThreadDelayed(
                {
                    show(manager, tag)
                }, 100L
            )
        } else {
            val beginTransaction = manager.beginTransaction()
            beginTransaction.add(this, tag)
            // commitAllowingStateLoss does not throw when the host state is already saved, though
            // the transaction may then be lost on restore.
            beginTransaction.commitAllowingStateLoss()
        }
    }

    override fun onDetach() {
        // Cleared here, so the binding property throws from this point on.
        _binding = null
        super.onDetach()
    }


}
