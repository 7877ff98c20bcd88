/*
 * Generic envelope for a network response, with the error codes the client may receive. success()
 * reads only ret, data carries the payload, and errMsg and errCode describe a failure. The int
 * constants form the catalogue of codes. SUCCESS is the value success() tests ret against. The
 * rest are failure codes kept in separate numeric blocks: 1000x–1005x, 2000x, 1000xx and 1300xx.
 * Nothing here maps a code to a message or checks that the codes are unique.
 */
package com.melderel.com.factory.model.api;

/**
 * 网络请求返回的基类
 * Rsp : Response
 */
public class RspModel<T> {
    //成功
    public static final int SUCCESS = 1;
    /**
     * Each code is a bare int constant with no enum behind it. A new code must not reuse an
     * existing value, because nothing here checks for clashes.
     */
    public static final int ERROR_SYSTEM_BUSY = 20000;
    public static final int ERROR_NO_LOGIN = 20001;
    public static final int ERROR_LOGIN_TIMEOUT = 20002;
    public static final int ERROR_CODE_INVALID = 10001;
    public static final int ERROR_NAME_OR_PASSWORD_WRONG = 10002;
    public static final int ERROR_LOGIN_TOKEN_EXPIRED_10004 = 10004;
    public static final int ERROR_OLD_PASSWORD_WRONG = 10005;
    public static final int ERROR_CONFIRM_PASSWORD_WRONG = 10006;
    public static final int ERROR_EMAIL_IS_NOT_EXIST = 10007;
    public static final int ERROR_VERIFICATION_CODE = 10008;

    public static final int ERROR_EMAIL_EMPTY = 10009;
    public static final int ERROR_TRY_AGAIN_LATER = 10010;
    public static final int ERROR_EMAIL_IS_REGISTERED = 10011;
    public static final int ERROR_ACCOUNT_NOT_ACTIVE = 10012;
    public static final int ERROR_PARAMETER_CHECK = 10013;
    public static final int ERROR_DATA_CHECK = 10014;
    public static final int ERROR_DEVICE_BIND = 10015;
    public static final int ERROR_DELETE_DEVICE = 10016;
    public static final int ERROR_REGISTER_DEVICE = 10017;


    public static final int ERROR_ADD_HEART_RATE_ALARM = 10018;
    public static final int ERROR_ADD_SEDENTARY_ALARM = 10019;
    public static final int ERROR_SN_RESOLVE_FAIL = 10020;
    public static final int ERROR_ADD_DRINK_ALARM_FAIL = 10021;
    public static final int ERROR_SAVE_GPS_SPORT_DATA = 10022;
    public static final int ERROR_UPDATE_GPS_THUMBNAIL = 10023;
    public static final int ERROR_SAVE_FEEDBACK_FAIL = 10024;
    /**
     * This block is not contiguous: 10025 is followed by 10034–10037, then 10031–10033 and 10038,
     * with 10039 unused. Scan the whole list before picking a new value.
     */
    public static final int ERROR_10025 = 10025;
    public static final int ERROR_ADD_FLASH_VERSION_FAIL = 10034;

    public static final int ERROR_ADD_CHART_TABLE_FAIL = 10035;
    public static final int ERROR_THE_DEVICE_CANNOT_BE_UPGRADED_TEMPORARILY = 10036;
    public static final int ERROR_HEART_RATE_CANNOT_BE_EMPTY = 10037;

    public static final int ERROR_10031 = 10031;
    public static final int ERROR_10032 = 10032;
    public static final int ERROR_10033 = 10033;
    public static final int ERROR_10038 = 10038;

    public static final int ERROR_10040 = 10040;
    public static final int ERROR_10041 = 10041;
    public static final int ERROR_10042 = 10042;
    public static final int ERROR_10043 = 10043;
    public static final int ERROR_10044 = 10044;

    //其他一些错误
    public static final int ERROR_SYSTEM_BUSY_FOR_DATA = 10000;
    public static final int ERROR_10048 = 10048;
    public static final int ERROR_10049 = 10049;
    /**
     * The six-digit 1000xx codes are separate values from the five-digit codes with similar names.
     * For example, ERROR_SYSTEM_BUSY_FOR_DATA is 10000 while this one is 100000. Likewise
     * ERROR_LOGIN_TOKEN_EXPIRED is 100003, while ERROR_LOGIN_TOKEN_EXPIRED_10004 is 10004.
     */
    public static final int ERROR_SYSTEM_BUSY_FOR_DATA_PT = 100000;
    public static final int ERROR_SORRY_PLEASE_DONT_REPEAT = 100001;
    public static final int ERROR_ANTI_WEIGHT_INTERCEPTION = 100002;
    public static final int ERROR_LOGIN_TOKEN_EXPIRED = 100003;
    public static final int ERROR_YOUR_EMAIL_IS_EMPTY = 100004;
    public static final int ERROR_PARAMETER_CHECK_FAIL = 100005;
    public static final int ERROR_10055 = 10055;

    public static final int QQ_USER_LOGIN_FAIL = 10056;
    public static final int PHONE_VERIFICATION_CODE_VERIFICATION_FAILED = 10057;
    public static final int WEIXIN_USER_LOGIN_FAIL = 10058;
    public static final int ALIPAY_USER_LOGIN_FAILED = 10059;

    /**
     * The 1300xx block runs without gaps from 130001 to 130016.
     */
    public static final int ERROR_ADD_FIRMWARE_VERSION_FAIL = 130001;
    public static final int ERROR_USER_DEVICE_ID_CHECK_FAIL = 130002;
    public static final int ERROR_USER_DEVICE_ID_EXPIRED = 130003;
    public static final int ERROR_SAVE_SMART_HOME_DEVICE_FAIL = 130004;
    public static final int ERROR_SAVE_SMART_HOME_DEVICE_TIMING_FAIL = 130005;
    public static final int ERROR_SMART_HOME_DEVICE_NOT_EXIST = 130006;
    public static final int ERROR_DEVICE_EXCEPTION = 130007;
    public static final int ERROR_DELETE_SMART_HOME_DEVICE_TIMING_FAIL = 130008;
    public static final int ERROR_OPERATE_SMART_HOME_DEVICE_FAIL = 130009;
    public static final int ERROR_DELETE_SMART_HOME_DEVICE_FAIL = 130010;
    public static final int ERROR_SMART_HOME_DEVICE_IS_UNREACHABLE = 130011;
    public static final int ERROR_OPERATE_SMART_HOME_DEVICE_TIMEOUT = 130012;
    public static final int ERROR_UPDATE_SMART_HOME_DEVICE_FIRMWARE_FAIL = 130013;
    public static final int ERROR_OPERATE_SMART_HOME_DEVICE_EXCEPTION = 130014;
    public static final int ERROR_SAVE_SMART_HOME_DEVICE_SCENE_FAIL = 130015;
    public static final int ERROR_UPDATE_SMART_HOME_DEVICE_NAME_FAIL = 130016;




    /**
     * errCode is held as a String while the constants above are ints, so comparing it with one of
     * them needs a conversion. success() never looks at it.
     */
    private String errCode;

    private T data;//请求成功时返回的值
    private String errMsg;//请求失败时返回的值
    private int ret;//1表示成功

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    /**
     * Success depends only on ret being SUCCESS (1). Any other value, including the default 0 when
     * ret was never set, counts as failure whatever data or errMsg hold.
     */
    public boolean success(){
        return ret==SUCCESS;
    }

    /**
     * Stays null unless a value was set, so check success() before using it.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }


    /**
     * Prints all four fields. data is rendered through its own toString, and null fields show as
     * the text null.
     */
    @Override
    public String toString() {
        return "RspModel{" +
                "errCode='" + errCode + '\'' +
                ", data=" + data +
                ", errMsg='" + errMsg + '\'' +
                ", ret=" + ret +
                '}';
    }
}
