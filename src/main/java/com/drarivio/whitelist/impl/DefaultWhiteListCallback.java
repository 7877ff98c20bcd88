/*
 * Asks the user to exempt an app from battery optimization, but only when the power manager
 * reports that the checked package is not yet exempt. Both public showWhiteList overloads lead
 * into one private method and pass either a fragment or null as the second host. Wrapper types 98
 * through 117 first show an explanatory dialog, and its positive button hands the activity and
 * fragment to the wrapper to launch. Every other type sends the standard system request built from
 * the activity's own package.
 */
package com.drarivio.whitelist.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.drarivio.R;
import com.drarivio.whitelist.IWhiteListCallback;
import com.drarivio.whitelist.WhiteListIntentWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefaultWhiteListCallback implements IWhiteListCallback {
    /**
     * Set only by init; protected, so subclasses can read both values.
     */
    protected String mTarget;
    protected String mAppName;

    @Override
    public void init(@NotNull String target, @NotNull String appName) {
        mTarget = target;
        mAppName = appName;
    }

    /**
     * 跳转至白名单设置页面
     *
     * @param activity ctx
     */
    @Override
    public void showWhiteList(@NotNull Activity activity, @NotNull WhiteListIntentWrapper intentWrapper) {
        // No fragment is available here, so the wrapper receives null in its place.
        showWhiteList(intentWrapper, activity, null);
    }

    /**
     * 跳转至白名单设置页面
     *
     * @param fragment ctx
     */
    @Override
    public void showWhiteList(@NotNull Fragment fragment, @NotNull WhiteListIntentWrapper intentWrapper) {
        // The activity is taken from the fragment, and the fragment itself is also handed on to
        // the wrapper.
        showWhiteList(intentWrapper, fragment.getActivity(), fragment);
    }

    private void showWhiteList(@NotNull WhiteListIntentWrapper intentWrapper, @NotNull Activity activity,@Nullable Fragment fragment) {
        // Nothing happens once the package is exempt, so repeated calls stop prompting after the
        // user grants it.
        if (!isIgnoringBatteryOptimizations(activity)) {
            switch (intentWrapper.getType()){
                // 厂商白名单类型：先弹窗说明，再跳转
                case 98:
                case 99:
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                case 116:
                case 117:
                    // The dialog is cancelable and has only a positive button, so dismissing it
                    // launches nothing and the prompt returns on the next call.
                    new AlertDialog
                            .Builder(activity)
                            .setCancelable(true)
                            .setTitle(StringUtils.getString(R.string.allow_app_to_run_in_the_background))
                            .setMessage(StringUtils.getString(R.string.ensure_that_the_band_can_receive_push_notifications)
                                    + "\n\n"
                                    + StringUtils.getString(R.string.ensure_that_the_band_can_answer_or_hang_up_calls))
                            .setPositiveButton(StringUtils.getString(R.string.authorize), new DialogInterface.OnClickListener() {
                                // Silences the lint warning raised for battery-optimization
                                // requests.
                                @SuppressLint("BatteryLife")
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    intentWrapper.startActivitySafely(activity, fragment);
                                }
                            })
                            .show();
                    break;
                default:
                    // Any exception thrown while starting the request, such as no activity
                    // handling the action, is logged by its message and then swallowed.
                    try {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        // For example, the package com.example.app gives the data URI
                        // package:com.example.app, which names the app in the system request.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.e("白名单请求出错", e.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * 判断Doze模式是否已在白名单
     *
     * @param activity ctx
     * @return true 表示已在，false表示不在
     */
    @SuppressLint("ObsoleteSdkInt")
    private Boolean isIgnoringBatteryOptimizations(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // The query uses this fixed package string, and the caller's negation unboxes the Boolean
        // that is returned.
        return powerManager.isIgnoringBatteryOptimizations("com.melderel.wearbuds");
    }
}
