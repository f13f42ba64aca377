/*
 * Saves one SystemInfo as JSON under systemInfo and reads it back.
 */
package com.jalrirex.util.sp;

import com.google.gson.Gson;
import com.jalrirex.model.SystemInfo;

/**
 * 本地保存的系统信息
 */
public class SpUserUtil {

    public static void saveSystemInfo(SystemInfo info) {
        SpAdImgUtil.sp().edit().putString("systemInfo", new Gson().toJson(info)).commit();
    }

    /** 从不返回 null */
    public static SystemInfo readSystemInfo() {
        // Gson yields null when nothing is stored, and that case becomes an empty SystemInfo
        // below.
        SystemInfo info = new Gson().fromJson(SpAdImgUtil.sp().getString("systemInfo", null), SystemInfo.class);
        return info == null ? new SystemInfo() : info;
    }
}
