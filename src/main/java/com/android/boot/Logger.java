/*
 * Sends each message to the Android debug log under one tag.
 */
package com.android.boot;

import android.util.Log;

public class Logger {
    private static final String TAG = "AdManager";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
