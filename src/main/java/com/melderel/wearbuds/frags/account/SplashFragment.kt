/*
 * Shows a splash screen that may display a locally stored ad image, then sends the user to
 * language selection, onboarding or the main screen. The presenter delivers ad cards to
 * splashAdModelsGet and login status to loginState. Once the ad image has settled,
 * checkPermissionOrJumpPage may request location and storage permissions. Then jumpLoginPage
 * either asks the presenter for the login state or goes straight to the not-logged-in branch.
 * pageJump schedules a single navigation Runnable, stored in run, so the splash lasts at least
 * skipTime from fragment creation; the skip button, the ad click and onDestroy all act on that
 * Runnable through the shared main-thread handler.
 */
package com.melderel.wearbuds.frags.account

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.common.Language
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.GlideApp
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.app.WebFragment
import com.melderel.com.common.helper.FileHelper
import com.melderel.com.factory.model.card.SplashAdCard
import com.melderel.com.factory.net.DownloadHelper
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.app.splash.SplashAdContract
import com.melderel.com.factory.presenter.app.splash.SplashAdPresenter
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.wearbuds.databinding.FragmentSplashBinding
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * 启动广告页
 */
class SplashFragment : PresenterFragment<FragmentSplashBinding, SplashAdContract.Presenter>(),
    SplashAdContract.View {
    /**
     * Captured when the fragment object is created; pageJump measures elapsed splash time from
     * this moment.
     */
    private val start = TimeUtils.getNowMills()
    /**
     * Minimum total splash duration in milliseconds; it is replaced by the ad's countdown once an
     * ad image loads, and set to 0 by a skip before navigation is scheduled.
     */
    private var skipTime: Int = 1000 //毫秒
    /**
     * Set only when an ad tap cancels navigation that was already scheduled, so that initData can
     * resume it.
     */
    private var clickAd = false
    /**
     * The single pending navigation task; once it is set, pageJump schedules nothing more, and
     * skip, ad click and onDestroy all act on this same instance.
     */
    private var run:Runnable? = null
    private var card: SplashAdCard? = null
    private val handler = Handler(Looper.getMainLooper())


    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSplashBinding {
        return FragmentSplashBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        presenter?.start()
    }

    override fun initClick() {
        super.initClick()
        binding.btSkip.setOnClickListener {
            jumpNow()
        }
        binding.imvAd.setOnClickListener {

            // Only ads with adsJumpType 1 respond to a tap; any other type, or a missing card,
            // does nothing.
            card?.run {
                if(adsJumpType == 1) {
                    // Reuses this fragment's own arguments bundle when one exists, so url and
                    // showJump are written into it before it is passed on.
                    val bundle = arguments?:Bundle()
                    bundle.putString("url", adsJumpLink)
                    bundle.putBoolean("showJump",true)
                    BaseActivity.show(context, WebFragment::class.java, bundle)
                    // Navigation is cancelled while the web page is open; if no Runnable is
                    // scheduled yet, clickAd stays false and the normal flow continues later.
                    run?.run {
                        clickAd = true
                        handler.removeCallbacks(this)
                    }
                }

            }

        }
    }

    override fun initData() {
        super.initData()
        // After an ad tap has cancelled navigation, this posts it again to run immediately through
        // jumpNow.
        if(clickAd) {
            jumpNow()
        }
    }

    private fun jumpNow() {
        // If navigation is already scheduled, it is moved forward to run at once instead of
        // waiting out its delay.
        run?.run {
            handler.removeCallbacks(this)
            handler.post(this)
        } ?: run {
            // Nothing is scheduled yet, so zeroing skipTime makes pageJump compute a delay of 0
            // once the login state arrives.
            skipTime = 0
            presenter?.getLoginState()
        }
    }

    private fun permissionGet() {
        PermissionUtils.permissionGroup(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            PermissionConstants.STORAGE
        )
            .callback(object : PermissionUtils.FullCallback{
                // Granting and denying lead to the same next step, so the permission result never
                // blocks navigation.
                override fun onGranted(granted: List<String?>) {
                    jumpLoginPage()
                }

                override fun onDenied(
                    deniedForever: List<String>, denied: List<String>
                ) {
                    jumpLoginPage()
                }
            })
            .request()
    }

    private fun jumpLoginPage() {
        if (Setting.isSelectedLanguage()) { //是否已经设置过语言
            // The first language is recorded only once, while none is stored.
            if (Language.getSetupFirstLanguage() == null) {//设置过语言,判断期间是否切换过语言,中间关闭过APP不算
                Language.setSetupFirstLanguage(Language.getLocalLanguage())
            }
            presenter?.getLoginState()
        } else {
            // No language has been chosen, so the login state is not queried and the Runnable
            // opens FirstSelectLanguageFragment.
            pageJump(false)
        }
    }

    private fun pageJump(isLogin: Boolean) {
        // Remaining wait is skipTime minus elapsed time. A 3-second ad countdown (3000) with 1200
        // ms elapsed gives 1800 ms; 3500 ms elapsed gives -500, which is clamped to 0 below.
        val time = skipTime - (TimeUtils.getNowMills() - start).toInt()
        // Prevents scheduling navigation twice, for example when both skip and the normal flow
        // reach this point.
        if(run == null) {
            handler.postDelayed(runWithLogin(isLogin).apply {
                run = this
            }, if (time <= 0) 0 else time.toLong())
        }
    }

    private fun runWithLogin(isLogin:Boolean) = Runnable {
        // Without login, the target depends on whether a language was already selected; with
        // login, MainActivity opens.
        if (!isLogin) {
            BaseActivity.show(
                context, if (Setting.isSelectedLanguage()) {
                    StartYourWearbudsFragment::class.java
                } else {
                    FirstSelectLanguageFragment::class.java
                }
            )
        } else MainActivity.show(requireActivity())

        // The host activity is finished after either destination is shown.
        requireActivity().finish()
    }

    //加载到广告位图片,显示动画跳转到登录页
    override fun splashAdModelsGet(cards: List<SplashAdCard>) {
        if (cards.isNotEmpty()) {
            card = cards.random()
            card?.run {
                //判断设备本地是否存在相同路径的文件
                val file = FileHelper.getAdFile(fileName)
                // Only an image file already on the device is shown; if the file is missing, the
                // ad is skipped and the flow continues.
                if (file.exists() && context != null) {
                    val requestListener = object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            LogUtils.e("启动图片加载失败", e.toString())

                            // A file that fails to load is deleted and, only if deletion succeeds,
                            // queued for download again; the flow then continues without the ad.
                            if (FileUtils.delete(file)) {
                                DownloadHelper.downloadSplashFile(
                                    mapOf(adsImgUrl to fileName)
                                )
                            }
                            checkPermissionOrJumpPage()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            binding.laySplash.visibility = View.GONE
                            LogUtils.d("启动图片加载成功")
                            binding.btSkip.visibility = View.VISIBLE
                            // The ad countdown is in seconds; 5 becomes 5000 ms, which lengthens
                            // the wait that pageJump computes.
                            skipTime = adsCountDown * 1000
                            checkPermissionOrJumpPage()
                            return false
                        }
                    }
                    // Glide's disk cache is disabled, so the local file is decoded directly each
                    // time.
                    GlideApp.with(requireActivity())
                        .asDrawable().load(file)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(requestListener)
                        .into(binding.imvAd)
                    // Returning here leaves the rest of the flow to the listener callbacks above.
                    return
                }
            }
        }
        // Reached when there are no cards, no local file or no context.
        checkPermissionOrJumpPage()
    }

    private fun checkPermissionOrJumpPage() {
        // Permissions are requested only while LanguageUtils reports no applied language;
        // otherwise the flow goes straight to jumpLoginPage.
        if(!LanguageUtils.isAppliedLanguage()) permissionGet() else jumpLoginPage()
    }

    override fun loginState(isLogin: Boolean) {
        pageJump(isLogin)
    }

    override fun onDestroy() {
        // Removing the pending Runnable keeps it from opening a screen or finishing the activity
        // after this fragment is destroyed.
        run?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    override fun initPresenter(): SplashAdContract.Presenter {
        return SplashAdPresenter(this)
    }
}
