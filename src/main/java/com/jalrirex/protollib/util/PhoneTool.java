/*
 * Returns the platform's ANDROID_ID secure setting, used as the device identifier in analytics
 * records.
 */
package com.jalrirex.protollib.util;

import android.content.Context;
import android.provider.Settings;

public class PhoneTool {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
