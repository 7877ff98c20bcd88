/*
 * Lets the user choose which phone and app notifications are forwarded to the band, and stores
 * that choice as one JSON string in BandSetting. Both initWidget and initData check whether this
 * app's package appears among the system's enabled notification listeners, and pass the result to
 * changeSwitch. Without that access, every checkbox is disabled and unchecked, an authorize button
 * is shown, and initWidget also offers a dialog that opens the system access screen. With access,
 * initWidget toggles MessageNotificationService and the boxes show the saved choices. The
 * presenter is started on first init, and openAllMessageShow is called on it when the fragment is
 * destroyed.
 */
package com.melderel.com.band.frags.setting

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandMessageRemindBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.model.api.MessageRemindModel
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.setting.BandMessagePushContract
import com.melderel.factory_band.presenter.setting.BandMessagePushPresenter
import com.melderel.factory_band.service.MessageNotificationService
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class BandMessageRemindFragment :
    PresenterFragment<FragmentBandMessageRemindBinding, BandMessagePushContract.Presenter>(),
    BandMessagePushContract.View {

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandMessageRemindBinding {
        // Inflates with attachToRoot false, so the container supplies only layout parameters.
        return FragmentBandMessageRemindBinding.inflate(inflater, container, false)
    }

    /**
     * 保存信息提醒选项
     */
    fun saveRemind() {
        // Builds a fresh model from the current check states and overwrites the whole stored JSON.
        // When access is missing, changeSwitch has unchecked every box, so saving then stores all
        // nine flags as false.
        val model = MessageRemindModel()
        model.phoneMessage = binding.cbMessageRemind.isChecked;
        model.factbook = binding.cbFacebook.isChecked;
        model.instagram = binding.cbInstagram.isChecked;
        model.weChat = binding.cbWeChat.isChecked;
        model.twitter = binding.cbTwitter.isChecked;
        model.lineApp = binding.cbLine.isChecked;
        model.kakaotalk = binding.cbKakaotalk.isChecked;
        model.whatsapp = binding.cbWhatUp.isChecked;
        // cbOther is saved even when changeSwitch has hidden it for non-W26 devices.
        model.other = binding.cbOther.isChecked;
        // changeSwitch reads this JSON back through GsonUtils.fromJson.
        BandSetting.setMessageRemind(GsonUtils.toJson(model))
        ToastUtils.showShort(R.string.successfully_saved)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // The permission is checked once here, and the same result drives both the checkbox state
        // and the choice between the dialog and the service.
        val isAuthorize = isNotificationListenersEnabled()
        this.changeSwitch(isAuthorize)
        if (!isAuthorize) {
            //若未启动通知使用权限，弹出dialog，进去设置界面启动
            TipsDialogFragment()
                .setTitle(
                    StringUtils.getString(R.string.get_system_message_notification)
                )
                .setContent(
                    StringUtils.getString(R.string.ensure_that_the_band_can_receive_push_notifications)
                )
                .setOnEnterClick(StringUtils.getString(R.string.authorize)) {
                    //去授权
                    gotoNotificationAccessSetting()
                }.setOnCancelClick(StringUtils.getString(R.string.deny), null)
                .show(childFragmentManager, "tag")
        } else {
            //开启后台服务
            MessageNotificationService.toggleNotificationService()
        }
    }

    /**
     * Starts the presenter only on the first init, not on every view creation.
     */
    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }

    override fun initData() {
        super.initData()
        // Re-reads the permission and reapplies it to the checkboxes, so the view follows the
        // current system setting rather than the value seen in initWidget.
        changeSwitch(isNotificationListenersEnabled())
    }

    /**
     * 改变状态
     */
    private fun changeSwitch(mSwitch: Boolean) {
        //仅W26显示其他选项
        binding.cbOther.visibility =
            if (Setting.getBandLastDeviceModel() == DeviceModel.All.W26) VISIBLE else GONE
        // Each box is enabled only while notification access is granted.
        binding.cbMessageRemind.isEnabled = mSwitch
        binding.cbFacebook.isEnabled = mSwitch
        binding.cbInstagram.isEnabled = mSwitch
        binding.cbWhatUp.isEnabled = mSwitch
        binding.cbWeChat.isEnabled = mSwitch
        binding.cbTwitter.isEnabled = mSwitch
        binding.cbLine.isEnabled = mSwitch
        binding.cbKakaotalk.isEnabled = mSwitch
        binding.cbOther.isEnabled = mSwitch
        // The authorize button and the authorized text are always in opposite states.
        binding.btServiceAuthorize.visibility = if (mSwitch) GONE else VISIBLE
        binding.tvServiceAuthorize.visibility = if (mSwitch) VISIBLE else GONE
        //取保存的勾选信息然后赋值checkbox
        val model = GsonUtils.fromJson(BandSetting.getMessageRemind(), MessageRemindModel::class.java)
        // Without access, each box is forced unchecked whatever was saved. For example, with a
        // saved facebook of true and mSwitch false, cbFacebook ends unchecked, while the stored
        // JSON itself is left unchanged.
        binding.cbMessageRemind.isChecked = if (!mSwitch) false else model.phoneMessage
        binding.cbFacebook.isChecked = if (!mSwitch) false else model.factbook
        binding.cbInstagram.isChecked = if (!mSwitch) false else model.instagram
        binding.cbWhatUp.isChecked = if (!mSwitch) false else model.whatsapp
        binding.cbTwitter.isChecked = if (!mSwitch) false else model.twitter
        binding.cbWeChat.isChecked = if (!mSwitch) false else model.weChat
        binding.cbLine.isChecked = if (!mSwitch) false else model.lineApp
        binding.cbKakaotalk.isChecked = if (!mSwitch) false else model.kakaotalk
        binding.cbOther.isChecked = if (!mSwitch) false else model.other;
    }

    /**
     * Determine whether the current APP has obtained the Notification permission
     *
     * @return true is open, false is not open
     */
    private fun isNotificationListenersEnabled(): Boolean {
        // Stays false unless a listener entry belongs to this app.
        var isAuthorize = false
        val pkgName = AppUtils.getAppPackageName()
        // The secure setting holds flattened component names separated by colons, such as
        // "a.b/.X:c.d/.Y".
        val flat = Settings.Secure.getString(
            context?.getContentResolver(),
            "enabled_notification_listeners"
        )
        // A null or empty setting means that no listeners are enabled, and the method returns
        // false.
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(":").toTypedArray()
            for (i in names.indices) {
                // Entries that cannot be parsed into a ComponentName give null and are skipped.
                val cn = ComponentName.unflattenFromString(names[i])
                if (cn != null) {
                    // Only the package is compared, so any listener component of this app counts
                    // as authorized.
                    if (TextUtils.equals(pkgName, cn!!.packageName)) {
                        isAuthorize = true
                        break
                    }
                }
            }
        }
        return isAuthorize
    }

    /**
     * Jump to Notification authorization interface
     */
    private fun gotoNotificationAccessSetting(): Boolean {
        try {
            // Tries the public settings action first. If no activity handles it,
            // ActivityNotFoundException leads to the fallback below.
            var intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            try {
                // The fallback opens the settings app's notification access activity by its
                // explicit component and asks it to show the NotificationAccessSettings fragment.
                val intent = Intent()
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                val cn = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$NotificationAccessSettingsActivity"
                )
                intent.component = cn
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings")
                startActivity(intent)
                return true
            } catch (e: Exception) {
                // A failure here falls through to the toast and a false result.
                e.printStackTrace()
            }

            // Reached only when both attempts have failed.
            ToastUtils.showShort("对不起，您的手机暂不支持")
            e.printStackTrace()
            return false
        }
    }

    override fun initClick() {
        //保存按钮监听
        binding.actionBar.setOnActionBarIconClickListener { actionBar ->
            actionBar.onRightClicked {
                // The right action bar icon saves the current checkbox states.
                saveRemind()
            }
        }
        //开启通知权限
        binding.btServiceAuthorize.setOnClickListener {
            // Opens the same settings screen as the dialog's authorize button.
            gotoNotificationAccessSetting()
        }

        //打开说明页面
        binding.layDaemon.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type", 7)
            // The fragment is looked up by class name through reflection, and an instance is
            // created only so that its class can be passed to BaseActivity.show together with the
            // bundle.
            val fragment = ReflectUtils.reflect("com.melderel.wearbuds.frags.agreement.ShowAgreementFragment")
                .newInstance().get<Fragment<*>>()
            BaseActivity.show(context, fragment::class.java, bundle)
        }
    }

    override fun onDestroy() {
        // Calls the presenter before the base class tears down.
        presenter?.openAllMessageShow()
        super.onDestroy()
    }

    override fun initPresenter(): BandMessagePushContract.Presenter {
        // The presenter receives this fragment as its view.
        return BandMessagePushPresenter(this)
    }
}
