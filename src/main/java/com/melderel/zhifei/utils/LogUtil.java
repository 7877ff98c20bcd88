/*
 * Wraps android.util.Log behind one static switch: each method checks IS_DEBUG first and forwards
 * the message only when it is true, so with the switch at its initial false every call does
 * nothing. The overloads differ only in the tag they use: the fixed TAG, the fully qualified name
 * of a given class, or a tag string passed by the caller.
 */
package com.melderel.zhifei.utils;

import android.util.Log;

public class LogUtil {

    public LogUtil() {
    }

    private static final String TAG = "LogUtil";

    /**
     * Not final and has no setter here, so it stays false unless changed inside this class. Even
     * when false, callers still build the message string, because Java evaluates the argument
     * before the call.
     */
    private static boolean IS_DEBUG = false;

    public static void i(String log) {
        if (IS_DEBUG) {
            Log.i(TAG, log);
        }
    }

    public static void d(String log) {
        if (IS_DEBUG) {
            Log.d(TAG, log);
        }
    }

    public static void e(String log) {
        if (IS_DEBUG) {
            Log.e(TAG, log);
        }
    }

    public static void v(String log) {
        if (IS_DEBUG) {
            Log.v(TAG, log);
        }
    }

    /**
     * getName() gives the fully qualified class name, which becomes the tag unchanged. A null
     * clazz throws NullPointerException only when IS_DEBUG is true.
     */
    public static void i(Class<?> clazz, String log) {
        if (IS_DEBUG) {
            Log.i(clazz.getName(), log);
        }
    }

    public static void d(Class<?> clazz, String log) {
        if (IS_DEBUG) {
            Log.d(clazz.getName(), log);
        }
    }

    public static void e(Class<?> clazz, String log) {
        if (IS_DEBUG) {
            Log.e(clazz.getName(), log);
        }
    }

    public static void v(Class<?> clazz, String log) {
        if (IS_DEBUG) {
            Log.v(clazz.getName(), log);
        }
    }

    /**
     * In these (String, String) overloads the first argument is the tag, so TAG is not used.
     */
    public static void i(String tag, String log) {
        if (IS_DEBUG) {
            Log.i(tag, log);
        }
    }

    public static void d(String tag, String log) {
        if (IS_DEBUG) {
            Log.d(tag, log);
        }
    }

    public static void e(String tag, String log) {
        if (IS_DEBUG) {
            Log.e(tag, log);
        }
    }

    public static void v(String tag, String log) {
        if (IS_DEBUG) {
            Log.v(tag, log);
        }
    }

}
