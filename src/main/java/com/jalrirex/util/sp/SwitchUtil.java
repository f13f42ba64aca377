/*
 * Tells whether a switch type is one of the two link action constants. A null type gives false.
 */
package com.jalrirex.util.sp;

import com.jalrirex.common.CommonData;

public class SwitchUtil {

    /** 外链与专题链接的点击量只在列表上计数，不上报服务器 */
    public static boolean isHitsAdd(String switchType) {
        return CommonData.ACTION_OUTURL.equals(switchType) || CommonData.ACTION_URL.equals(switchType);
    }
}
