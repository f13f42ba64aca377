/*
 * Builds share text, strips login parameters from shared addresses, and handles share results.
 * ShareCallBack logs a successful share through MATool and shows a toast on success or failure.
 */
package com.jalrirex.util.common;

import android.content.Context;

import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.ocean.util.AppTool;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享文字与分享结果的处理
 */
public class ShareWebUtil {

    /**
     * Public and non-final, so any change alters every later getWeekPrizeStr result.
     */
    public static String name = "掌上沿滩";

    public static String getWeekPrizeStr(String text) {
        return "我在【" + name + "】每周大奖中获得了" + text + "，快来一起参加吧！";
    }

    /** 分享出去的网址去掉本人的登录参数 */
    public static String getShearUrl(String url) {
        // Removes each authcode= or ua= parameter with its value and one trailing &. For example,
        // a?authcode=x&ua=y&from=android becomes a?from=android, and null stays null.
        return url == null ? null : url.replaceAll("(authcode|ua)=[^&]*&?", "");
    }

    public static class ShareCallBack implements PlatformActionListener {
        private Context context;
        private String content, pageName, action;

        public ShareCallBack(Context context, String content, String pageName, String action) {
            this.context = context;
            this.content = content;
            this.pageName = pageName;
            this.action = action;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            OnClickInfo info = new OnClickInfo();
            info.setLabel(content);
            // The label is the content given to the constructor, sent as {"label":...} JSON.
            MATool.getInstance().sendActionLog(context, pageName, action, JSONHelper.toJSON(info));
            AppTool.tsMsg(context, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            AppTool.tsMsg(context, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    }
}
