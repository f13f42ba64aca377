/*
 * Keeps the logged-in user as one JSON string under the key "user" in the app's private
 * preferences file. Every read parses that string again, and getOpAuth and getUserId return ""
 * unless isLogin holds.
 */
package com.jalrirex.util.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrirex.common.CommonData;
import com.jalrirex.model.UserStruct;
import com.ocean.util.ObjTool;
import com.zsyt.app.CustomApplication;

/**
 * 登录用户，保存在偏好设置中
 */
public class UserUtil {

    private static final String KEY_USER = "user";

    private static SharedPreferences sp() {
        // CustomApplication.mContext must be set before any call.
        return CustomApplication.mContext.getSharedPreferences(CommonData.PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void saveUser(UserStruct user) {
        // commit() writes synchronously. Saving a null user stores null, which removes the key and
        // so logs the user out.
        sp().edit().putString(KEY_USER, user == null ? null : new Gson().toJson(user)).commit();
    }

    /** 未登录时返回 null */
    public static UserStruct readUser() {
        return new Gson().fromJson(sp().getString(KEY_USER, null), UserStruct.class);
    }

    public static boolean isLogin() {
        return readUser() != null && ObjTool.isNotNull(readUser().getAuth());
    }

    public static String getOpAuth() {
        return isLogin() ? readUser().getAuth() : "";
    }

    public static String getUserId() {
        return isLogin() ? readUser().getUser_id() : "";
    }
}
