/*
 * Saves and reads one image address under the key adImg. sp() is the preferences accessor that
 * every Sp class in this package shares.
 */
package com.jalrirex.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrirex.common.CommonData;
import com.zsyt.app.CustomApplication;

/**
 * 欢迎页最近一次的广告图片地址
 */
public class SpAdImgUtil {

    /**
     * Needs CustomApplication.mContext, which its onCreate sets. Every key lands in one file, so
     * keys must differ.
     */
    static SharedPreferences sp() {
        return CustomApplication.mContext.getSharedPreferences(CommonData.PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void save(String url) {
        sp().edit().putString("adImg", url).commit();
    }

    public static String get() {
        return sp().getString("adImg", "");
    }
}
