/*
 * Keeps one pending ActionMenuStruct as JSON under the key actionMenu in the preferences from
 * SpAdImgUtil.sp(). Saving overwrites it, reading rebuilds it, and clearing removes it.
 */
package com.jalrirex.util.sp;

import com.google.gson.Gson;
import com.jalrirex.model.ActionMenuStruct;

/**
 * 待处理的推送动作
 */
public class SpActionMenuStructUtil {

    public static void saveActionMenuStruct(ActionMenuStruct struct) {
        SpAdImgUtil.sp().edit().putString("actionMenu", new Gson().toJson(struct)).commit();
    }

    public static ActionMenuStruct readActionMenuStruct() {
        // Returns null when nothing is stored, because Gson maps a null string to null.
        return new Gson().fromJson(SpAdImgUtil.sp().getString("actionMenu", null), ActionMenuStruct.class);
    }

    public static void clearActionMenuStruct() {
        SpAdImgUtil.sp().edit().remove("actionMenu").commit();
    }
}
