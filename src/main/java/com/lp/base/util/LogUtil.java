/*
 * Writes info-level log lines under one fixed tag, turning a null message into an empty string.
 */
package com.lp.base.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void i(String msg) {
        Log.i(TAG, StringUtil.checkString(msg));
    }
}
