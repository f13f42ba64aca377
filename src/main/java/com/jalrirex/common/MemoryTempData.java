/*
 * Holds process-wide cached values, including a string computed lazily from CommonData.ASTR.
 */
package com.jalrirex.common;

import com.jalrirex.model.TvFmStruct;
import com.jalrirex.util.common.SimpleED;
import com.ocean.util.ObjTool;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

public class MemoryTempData {
    public static TvFmStruct tvFmStruct = null;
    public static String KS_FUN = "";
    /** 首次使用时解出并缓存密钥 */
    public static String getKsFun(){
        // Needs CustomApplication.mContext set before the first call; the result is cached in
        // KS_FUN and reused.
        if(!ObjTool.isNotNull(KS_FUN)) KS_FUN = SimpleED.doe(CommonData.ASTR, CustomApplication.mContext.getString(R.string.BSTR)) ;
        return KS_FUN;
    }
}
