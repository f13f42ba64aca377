// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
