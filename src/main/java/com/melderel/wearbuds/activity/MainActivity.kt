package com.melderel.wearbuds.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galtenia.account.ui.login.WearbudsStartFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.PresenterActivity
import com.melderel.com.common.settings.AutoStartSettings
import com.melderel.com.common.ui.dialog.AutoStartPermissionDialog
import com.melderel.com.factory.presenter.app.main.AppContract
import com.melderel.com.factory.presenter.app.main.AppPresenter
import com.melderel.wearbuds.databinding.ActivityMainBinding
import com.melderel.wearbuds.frags.device.DeviceFragment
import com.blankj.utilcode.util.ActivityUtils

/**
 * Home screen: hosts DeviceFragment (the tabs) and reacts to the app-wide NO_LOGIN and
 * BACK_TO_HOME_PAGE events through AppPresenter.
 */
class MainActivity : PresenterActivity<ActivityMainBinding, AppContract.Presenter>(), AppContract.View {

    companion object {
        fun show(context: Context?) {
            context ?: return
            val intent = Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getContentLayout() = ActivityMainBinding.inflate(layoutInflater)

    override fun initPresenter(): AppContract.Presenter = AppPresenter(this)

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.layMainContainer.id, DeviceFragment())
                .commitNow()
        }
        (supportFragmentManager.findFragmentById(binding.layMainContainer.id) as? DeviceFragment)
            ?.setOnAccountIsBindDevice {
                // the first watch of the account: ask once for running in the background
                if (!AutoStartSettings.isAutoStartAllowed) AutoStartPermissionDialog.show(this)
            }
    }

    /**
     * The session is gone (token cleared by AppPresenter): back to the start page.
     */
    override fun noLogin() {
        BaseActivity.show(this, WearbudsStartFragment::class.java)
        finish()
    }

    /**
     * A binding page has finished: close everything above the home screen.
     */
    override fun showHome() {
        ActivityUtils.finishToActivity(this, false)
    }
}
