/*
 * Keeps one time string per category under refresh_ plus its id, e.g. refresh_12. Ids never saved
 * read as an empty string.
 */
package com.jalrirex.util.sp;

/**
 * 各栏目列表最近一次刷新的服务器时间（毫秒）
 */
public class SpRefreshTimeUtil {

    public static void save(String catid, String time) {
        SpAdImgUtil.sp().edit().putString("refresh_" + catid, time).commit();
    }

    public static String get(String catid) {
        return SpAdImgUtil.sp().getString("refresh_" + catid, "");
    }
}
