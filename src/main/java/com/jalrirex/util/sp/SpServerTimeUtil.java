/*
 * Keeps the server clock offset and derives server time from it.
 */
package com.jalrirex.util.sp;

/**
 * 服务器时间与本机时间之差（秒）
 */
public class SpServerTimeUtil {

    public static void saveTimeDiff(long diff) {
        SpAdImgUtil.sp().edit().putLong("timeDiff", diff).commit();
    }

    public static long gTimeDiff() {
        return SpAdImgUtil.sp().getLong("timeDiff", 0);
    }

    /** 服务器当前时间（毫秒） */
    public static long getSystemTime() {
        // With an offset of 30 this gives local millis plus 30000. When nothing is saved the
        // offset is 0, so this is plain local time.
        return System.currentTimeMillis() + gTimeDiff() * 1000L;
    }
}
