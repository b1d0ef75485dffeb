/*
 * Static helpers that write info-level log lines, under either a caller-given tag or the fixed tag
 * below.
 */
package com.soldanor.qhlgbapp.utils;

import android.util.Log;

/**
 * Info logging over android.util.Log.
 */
public class L {

    private static final String TAG = "qhlgb";

    private L() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
