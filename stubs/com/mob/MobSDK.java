// Stand-in for MobTech's MobSDK core (Mob's own repository, not served): the members the app calls.
// It records the user's answer to the privacy policy, which the SMS stand-in (cn.smssdk) checks.
package com.mob;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class MobSDK {
    private static volatile Boolean policyGranted = null;

    private MobSDK() {}

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return Boolean.TRUE.equals(policyGranted);
    }

    public static Context getContext() {
        return Utils.getApp();
    }
}
