/*
 * Keeps the signed-in account's details for the whole app through static members, in one private
 * SharedPreferences file named after this class. The user id, numeric id, user name and last email
 * are cached in static fields: load fills them from storage, and each setter (or setAccountInfo)
 * updates one or more of them and then rewrites all four through save. The login token, login date
 * and Xm account values skip the cache and go straight to the same file through SPUtils, so their
 * getters read storage on every call. load should run before any getter or setter of the cached
 * fields.
 */
package com.melderel.com.factory.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.melderel.com.factory.Factory;
import com.melderel.com.factory.model.db.AccountInfo;
import com.blankj.utilcode.util.SPUtils;

/**
 * 账户信息存储
 */
public class Account {

    /**
     * Preference key for the numeric account id, the only value here stored with putInt rather
     * than as a string.
     */
    private static final String KEY_ID = "KEY_ID";

    // 保存用户名
    private static final String KEY_USER_NAME = "KEY_USER_NAME";

    // 保存用户Id
    private static final String KEY_USER_ID = "KEY_USER_ID";

    // 登陆的账号
    private static final String KEY_LAST_EMAIL = "KEY_LAST_EMAIL";

    // 最近一次登陆密码
    private static final String KEY_LAST_PASSWORD = "KEY_LAST_PASSWORD";

    // 账户登陆token
    private static final String KEY_LOGIN_TOKEN = "KEY_LOGIN_TOKEN";

    // 是否是游客模式
    private static final String IS_VISITOR_MODE = "IS_VISITOR_MODE";

    // 账户登陆时间
    private static final String KEY_LOGIN_DATE = "KEY_LOGIN_DATE";

    // 喜马拉雅账户
    private static final String KEY_XM_ACCESS_TOKEN = "KEY_XM_ACCESS_TOKEN";
    private static final String KEY_XM_REFRESH_TOKEN = "KEY_XM_REFRESH_TOKEN";
    private static final String KEY_XM_DEVICE_ID = "KEY_XM_DEVICE_ID";

    /**
     * loginToken and loginDate are never read or written by the methods shown (the token is read
     * from storage); deviceId, accessToken and refreshToken hold the Ximalaya account.
     */
    private static String deviceId;
    private static String accessToken;
    private static String refreshToken;
    /**
     * This field and the three after it are the cached values; they hold 0 or null until load or a
     * setter runs, even when storage already has data.
     */
    private static int id;
    private static String userName;
    private static String userId;
    private static String lastEmail;
    private static String loginToken;
    private static long loginDate;

    /**
     * 内部保存方式
     *
     * @param context 传递本地获取的Context
     */
    private static void save(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Account.class.getName(),
                Context.MODE_PRIVATE);
        // All four cached values are written on every call, so a setter run before load writes
        // null or 0 over whatever was stored for the other three.
        sharedPreferences.edit()
                .putInt(KEY_ID, id)
                .putString(KEY_USER_ID, userId)
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_LAST_EMAIL, lastEmail)
                .apply();
    }

    /**
     * 对外的一个加载方式
     *
     * @param context 传递本地获取的Context
     */
    public static void load(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Account.class.getName(),
                Context.MODE_PRIVATE);
        // Missing keys fall back to empty strings and 0, so after load on a fresh install the
        // string getters return "" rather than null.
        userId = sharedPreferences.getString(KEY_USER_ID, "");
        userName = sharedPreferences.getString(KEY_USER_NAME, "");
        lastEmail = sharedPreferences.getString(KEY_LAST_EMAIL, "");
        id = sharedPreferences.getInt(KEY_ID, 0);
    }

    public static String getLoginToken() {
        return SPUtils.getInstance(Account.class.getName()).getString(KEY_LOGIN_TOKEN);
    }

    /**
     * Written through SPUtils at once with no cached copy, so getLoginToken sees the new value on
     * its next call.
     */
    public static void setLoginToken(String loginToken) {
        SPUtils.getInstance(Account.class.getName()).put(KEY_LOGIN_TOKEN, loginToken);
    }

    public static void setLoginDate(long loginDate) {
        SPUtils.getInstance(Account.class.getName()).put(KEY_LOGIN_DATE, loginDate);
    }

    public static void setUserId(String userId) {
        Account.userId = userId;
        save(Factory.INSTANCE.app());
    }

    public static String getUserId() {
        return userId;
    }

    public static void setId(int id) {
        Account.id = id;
        save(Factory.INSTANCE.app());
    }

    public static int getId() {
        return id;
    }

    public static void setUserName(String userName) {
        Account.userName = userName;
        save(Factory.INSTANCE.app());
    }

    public static String getLastEmail() {
        return lastEmail;
    }

    public static void setLastEmail(String lastEmail) {
        Account.lastEmail = lastEmail;
        save(Factory.INSTANCE.app());
    }

    public static String getUserName() {
        return userName;
    }

    /**
     * Takes the signed-in user's id, numeric id and first name from the server's account info.
     */
    public static void setAccountInfo(AccountInfo accountInfo) {
        Account.userId = accountInfo.getUserId();
        // getId() is narrowed to int by the cast, so an id outside the int range would not survive
        // intact.
        Account.id = (int) accountInfo.getId();
        // Only the first name is kept as the user name; lastEmail is left as it was.
        Account.userName = accountInfo.getFirstName();
        save(Factory.INSTANCE.app());
    }

    /**
     * The Ximalaya account (access token, refresh token, device id), kept in the same store as the
     * login token.
     */
    public static void setXmAccountInfo(String accessToken, String refreshToken, String deviceId) {
        Account.accessToken = accessToken;
        Account.refreshToken = refreshToken;
        Account.deviceId = deviceId;
        SPUtils.getInstance(Account.class.getName()).put(KEY_XM_ACCESS_TOKEN, accessToken);
        SPUtils.getInstance(Account.class.getName()).put(KEY_XM_REFRESH_TOKEN, refreshToken);
        SPUtils.getInstance(Account.class.getName()).put(KEY_XM_DEVICE_ID, deviceId);
    }

    /**
     * Reads storage directly, so the value is available after a restart without calling load.
     */
    public static String getXmAccountAccessToken() {
        return SPUtils.getInstance(Account.class.getName()).getString(KEY_XM_ACCESS_TOKEN);
    }

    public static String getXmAccountRefreshToken() {
        return SPUtils.getInstance(Account.class.getName()).getString(KEY_XM_REFRESH_TOKEN);
    }

    public static String getXmAccountDeviceId() {
        return SPUtils.getInstance(Account.class.getName()).getString(KEY_XM_DEVICE_ID);
    }
}
