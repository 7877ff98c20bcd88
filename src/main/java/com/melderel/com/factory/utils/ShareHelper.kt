/*
 * Turns share data into ShareSDK requests and reports how they end. shareUrl opens the one-key
 * share panel and, once the user picks a platform, copies fields from a ShareBean into that
 * platform's ShareParams, only logging the result. The WeChat and QQ functions first check that
 * the target app is installed, then build ShareParams, get the Platform, attach the caller's
 * callback through shareListener and start the share. The callback has to be attached before
 * share() so that the outcome reaches the caller as a single true or false.
 */
package com.melderel.com.factory.utils

import android.graphics.Bitmap
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.melderel.com.common.helper.FileHelper
import com.melderel.mob.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.mob.MobSDK
import java.io.File
import java.util.HashMap

object ShareHelper {

    /**
     * @param bean 分享实体
     */


    fun shareUrl(bean: ShareBean) {
        // The customize callback below runs after a platform is chosen in the panel, so the values
        // in bean are read at that time, not when shareUrl is called.
        val oks = OnekeyShare()

        // Each branch needs an exact match on platform.name, so a platform not listed here gets no
        // parameters from bean.
        oks.setShareContentCustomizeCallback { platform, paramsToShare ->
            if ("Wechat" == platform.name) {//微信
                paramsToShare.title = bean.title
                paramsToShare.text = bean.content
                paramsToShare.imageUrl = bean.imageUrl
                //如果分享图片
                if (null != bean.bitmap) {
                    // If a bitmap is set, it wins over the url. With both set, imageData is
                    // filled, shareType becomes SHARE_IMAGE and url stays unset. With neither set,
                    // this branch sets no shareType.
                    paramsToShare.imageData = bean.bitmap//优先图片

                    //分享类型设置成直接分享图片
                    paramsToShare.shareType = Platform.SHARE_IMAGE
                } else if (bean.url.isNotEmpty()) {
                    paramsToShare.url = bean.url
                    //分享类型设置成图文分享
                    paramsToShare.shareType = Platform.SHARE_WEBPAGE
                }
                LogUtils.d("ShareSDK", paramsToShare.toMap().toString())
            }
            // Moments follows the same bitmap-first rule as the Wechat branch above.
            if ("WechatMoments" == platform.name) {//微信朋友圈
                paramsToShare.title = bean.title
                paramsToShare.text = bean.content
                paramsToShare.imageUrl = bean.imageUrl
                //如果分享图片
                if (null != bean.bitmap) {
                    paramsToShare.imageData = bean.bitmap//优先图片
                    //分享类型设置成直接分享图片
                    paramsToShare.shareType = Platform.SHARE_IMAGE
                } else if (bean.url.isNotEmpty()) {
                    paramsToShare.url = bean.url
                    //分享类型设置成图文分享
                    paramsToShare.shareType = Platform.SHARE_WEBPAGE
                }
                LogUtils.d("ShareSDK", paramsToShare.toMap().toString())
            }
            if ("QQ" == platform.name) { //QQ
                paramsToShare.title = bean.title
                // QQ also gets titleUrl, taken from bean.titleUrl and not from bean.url.
                paramsToShare.titleUrl = bean.titleUrl
                paramsToShare.text = bean.content
                paramsToShare.imageUrl = bean.imageUrl
                //如果分享图片
                if (null != bean.bitmap) {
                    paramsToShare.imageData = bean.bitmap//优先图片

                    //分享类型设置成直接分享图片
                    paramsToShare.shareType = Platform.SHARE_IMAGE
                } else if (bean.url.isNotEmpty()) {
                    paramsToShare.url = bean.url
                    //分享类型设置成图文分享
                    paramsToShare.shareType = Platform.SHARE_WEBPAGE

                }
                LogUtils.d("ShareSDK", paramsToShare.toMap().toString())
            }
            // Alipay always uses the webpage type and copies url even when it is empty. Any bitmap
            // is ignored.
            if ("Alipay" == platform.name) { //支付宝
                paramsToShare.title = bean.title
                paramsToShare.text = bean.content
                paramsToShare.imageUrl = bean.imageUrl
                paramsToShare.url = bean.url
                paramsToShare.shareType = Platform.SHARE_WEBPAGE
                LogUtils.d("ShareSDK", paramsToShare.toMap().toString())
            }
            if ("Facebook" == platform.name) {//Facebook
                // Facebook takes bean.title as its text, and bean.content is not used.
                paramsToShare.text = bean.title
                paramsToShare.imageUrl = bean.imageUrl
                //如果分享图片
                if (null != bean.bitmap) {
                    paramsToShare.imageData = bean.bitmap//优先图片

                    //分享类型设置成直接分享图片
                    paramsToShare.shareType = Platform.SHARE_IMAGE
                } else if (bean.url.isNotEmpty()) {
                    paramsToShare.url = bean.url
                    //分享类型设置成图文分享
                    paramsToShare.shareType = Platform.SHARE_WEBPAGE

                }
                paramsToShare.quote = "我是共用的参数";
                paramsToShare.hashtag = "测试话题分享"
            }
            if ("Twitter" == platform.name) {//Twitter
                // Twitter copies url without checking it and sets no shareType.
                paramsToShare.text = bean.title
                paramsToShare.imageUrl = bean.imageUrl
                paramsToShare.url = bean.url
            }
            if ("WhatsApp" == platform.name) {//WhatsApp
                // WhatsApp gets only the image url.
                paramsToShare.imageUrl = bean.imageUrl
            }
        }

        // This listener only logs, so callers of shareUrl never learn the result.
        oks.setCallback(object : PlatformActionListener {
            override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
                LogUtils.d("分享成功")
            }

            override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                LogUtils.d("分享失败")
            }

            override fun onCancel(platform: Platform?, action: Int) {
                LogUtils.d("分享取消")
            }
        })
        // 启动分享GUI
        oks.show(MobSDK.getContext())
    }

    /**
     * 微信分享本地图片
     * @param callback 微信分享回掉
     */
    fun wechatShareImage(bitmap: Bitmap, isMoments: Boolean = false, callback: (success: Boolean) -> Unit) {
        // If the package is missing, only a toast is shown and callback is never called.
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            val sp = Platform.ShareParams()
            sp.title = "分享图片"
            sp.imageData = bitmap
            //直接分享图片
            sp.shareType = Platform.SHARE_IMAGE
            // isMoments chooses between WechatMoments and Wechat. The !! throws
            // NullPointerException if getPlatform returns null.
            val platform = ShareSDK.getPlatform(if (isMoments) WechatMoments.NAME else Wechat.NAME)!!
            // The listener is attached before share() so that no outcome is missed.
            platform.shareListener(callback)
            platform.share(sp)
        } else {
            ToastUtils.showShort("没有安装微信，请先安装后重试。")
        }
    }

    /**
     * 微信网页分享
     * @param callback 微信分享回掉
     */
    fun wechatShareUrl(
            title: String,
            content: String,
            imageUrl: String,
            url: String,
            isMoments: Boolean = false,
            callback: (success: Boolean) -> Unit
    ) {
        // Uses the same install check as wechatShareImage, with the same toast and no callback
        // when the app is absent.
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            val sp = Platform.ShareParams()
            sp.title = title
            sp.text = content
            sp.imageUrl = imageUrl
            // The arguments are copied without checks, so empty strings are passed straight to the
            // platform.
            sp.url = url
            //分享类型设置成图文分享
            sp.shareType = Platform.SHARE_WEBPAGE
            val platform = ShareSDK.getPlatform(if (isMoments) WechatMoments.NAME else Wechat.NAME)!!
            platform.shareListener(callback)
            platform.share(sp)
        } else {
            ToastUtils.showShort("没有安装微信，请先安装后重试。")
        }
    }

    /**
     * qq分享本地图片
     * @param callback QQ分享回掉
     */
    fun qqShareImage(bitmap: Bitmap, callback: (success: Boolean) -> Unit) {
        if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {

            // The file name is fixed, so every call writes over the same file in the temp image
            // folder.
            val file = File(FileHelper.getImageTmpFile(), "shareImage.png")
            // If saving fails, nothing is shared, no toast is shown and callback is never called.
            if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
                val sp = Platform.ShareParams()
                // The QQ image share is given a file path, not bitmap data, which is why the
                // bitmap is saved to disk first.
                sp.imagePath = file.absolutePath
                val platform = ShareSDK.getPlatform(QQ.NAME)!!
                // The caller's callback is wrapped so that the temp file is deleted on any outcome
                // before the caller is told.
                platform.shareListener { success ->
                    FileUtils.delete(file)
                    callback.invoke(success)
                }
                platform.share(sp)
            }
        } else {
            ToastUtils.showShort("没有安装QQ，请先安装后重试。")
        }
    }

    /**
     * qq网页分享
     * @param callback QQ分享回掉
     */
    fun qqShareUrl(
            title: String,
            content: String,
            imageUrl: String,
            url: String,
            callback: (success: Boolean) -> Unit
    ) {
        if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
            val sp = Platform.ShareParams()
            sp.title = title
            // url fills both titleUrl and siteUrl, and content goes into site rather than text. No
            // shareType is set.
            sp.titleUrl = url
            sp.imageUrl = imageUrl
            sp.site = content
            sp.siteUrl = url
            val platform = ShareSDK.getPlatform(QQ.NAME)!!
            platform.shareListener(callback)
            platform.share(sp)
        } else {
            ToastUtils.showShort("没有安装QQ，请先安装后重试。")
        }
    }

    /**
     * Turns PlatformActionListener into one boolean callback: onComplete gives true, and onError
     * and onCancel both give false. Each outcome also shows a toast.
     */
    private fun Platform.shareListener(callback: (success: Boolean) -> Unit) {
        this.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
                // The callback runs before the toast. Because error and cancel both pass false, a
                // caller cannot tell them apart.
                callback.invoke(true)
                ToastUtils.showShort(R.string.success)
            }

            override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                callback.invoke(false)
                ToastUtils.showShort(R.string.failed)
            }

            override fun onCancel(platform: Platform?, action: Int) {
                callback.invoke(false)
                ToastUtils.showShort(R.string.cancel)
            }
        })
    }
}
