/*
 * Navigation helpers shared by screens: they open web pages, content entries, forum pages and
 * second-level menu screens, and log clicks through MATool. openContent is the common path for
 * content: it picks the address from the entry's switch fields, opens it through openWebInner,
 * then sends an action log. turnToSecondAct chooses the target screen from the menu's type data
 * and checks live_catid before the type id.
 */
package com.jalrirex.util.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.jalrirex.activity.LotterActivity;
import com.jalrirex.activity.ModelActivity;
import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.activity.home.DemandLiveActivity;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ActionMenuStruct;
import com.jalrirex.model.Block;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.response.ConListData;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;
import com.jalrirex.util.common.UserUtil;
import com.ocean.app.BaseApplication;
import com.ocean.app.ExitApplication;
import com.ocean.util.ObjTool;
import com.ocean.util.TranTool;

import java.net.URLEncoder;
import java.util.List;

public class AppUtil {

    /** 需要登录时的处理 */
    public interface NeedLogin {
        /**
         * Called from turnToSecondAct's "24" branch when the user is not logged in.
         */
        void needLogin();
    }

    /** 没有网络时提示去设置 */
    public static void setNetworkMethod(final Context context) {
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context).setTitle("网络设置提示").setMessage("网络连接不可用，是否进行设置？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }).setNegativeButton("取消", null).show();
    }

    public static void exitApk(Context context) {
        ExitApplication.getInstance().exit();
    }

    public static void openWebInner(Context context, String url, String title, String auth) {
        // Packs the extras under the fixed keys webUrl, title, op_auth and isBack, with isBack
        // always true.
        Bundle b = new Bundle();
        b.putString("webUrl", url);
        b.putString("title", title);
        b.putString("op_auth", auth);
        b.putBoolean("isBack", true);
        TranTool.toAct(context, WebInnerOpenNewActivity.class, b);
    }

    public static void conSwitchNew(Context context, ContentStruct bean, String pageName, String label, String source) {
        // Differs from conSwitchNewTop only in logging the action "list_click" instead of
        // "top_click".
        openContent(context, bean, pageName, label, "list_click");
    }

    /** 头条内容 */
    public static void conSwitchNewTop(Context context, ContentStruct bean, String pageName, String label, String source) {
        openContent(context, bean, pageName, label, "top_click");
    }

    private static void openContent(Context context, ContentStruct bean, String pageName, String label, String action) {
        // A null switch_type matches neither constant and so uses full_path.
        boolean link = CommonData.ACTION_OUTURL.equals(bean.getSwitch_type()) || CommonData.ACTION_URL.equals(bean.getSwitch_type());
        openWebInner(context, link ? bean.getSwitch_value_android() : bean.getFull_path(), bean.getTitle(), UserUtil.getOpAuth());
        OnClickInfo info = new OnClickInfo();
        // Joins the caller's label and the title with an underscore. Label "home" and title "News"
        // give "home_News", which is sent as {"label":"home_News"}.
        info.setLabel(label + "_" + bean.getTitle());
        MATool.getInstance().sendActionLog(context, pageName, action, JSONHelper.toJSON(info));
    }

    /** 内容列表应答中的内容，没有时为 null */
    @SuppressWarnings("unchecked")
    public static List<ContentStruct> getContentStructList(Object result) {
        // result must be a SingleResult whose data is a ConListData or null; a null result throws
        // here.
        ConListData data = ((SingleResult<ConListData>) result).getData();
        // Also returns null when data is present but its lists were never set.
        return data == null ? null : data.getLists();
    }

    /** 推送动作按内容打开 */
    public static void pushSwitchAction(Context context, String source, ActionMenuStruct action) {
        // Both the switch value and full_path get action.getValue(), so the entry opens that
        // address whichever branch openContent takes.
        ContentStruct bean = new ContentStruct();
        bean.setSwitch_type(action.getType());
        bean.setSwitch_value_android(action.getValue());
        bean.setFull_path(action.getValue());
        bean.setTitle(action.getTitle());
        // PUSH_FALG serves as both the page name and the label prefix. The logged label is that
        // value, an underscore and the title, under the action "list_click".
        conSwitchNew(context, bean, CommonData.PUSH_FALG, CommonData.PUSH_FALG, source);
    }

    /**
     * 论坛地址。The separator depends on whether the path already has a query; authcode and ua
     * (URL-encoded as UTF-8) are added only when an auth value is present, so a path without "?"
     * and with no auth gives path + "?&from=android".
     */
    public static String getBbsUrl() {
        // trim() affects only the "?" check, not the path that is appended to. For a path x?a=1
        // with an auth value, the result is x?a=1&authcode=<encoded>&ua=<encoded>&from=android.
        String url = ServerPath.BBS_PATH + (ServerPath.BBS_PATH.trim().contains("?") ? "&" : "?");
        if (ObjTool.isNotNull(UserUtil.getOpAuth())) {
            try {
                url += "authcode=" + URLEncoder.encode(UserUtil.getOpAuth(), "UTF-8") + "&ua=" + URLEncoder.encode(BaseApplication.USER_AGENT, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this branch exists only for the checked
                // exception; if it ran, the result would have no auth parameters.
                e.printStackTrace();
            }
        }
        return url + "&from=android";
    }

    /** 按菜单打开二级页面 */
    public static void turnToSecondAct(Context context, String source, Block.MenusEntity menu, String pageName, NeedLogin needLogin) {
        // menu and its type data must be non-null; getType_data() is read again below for
        // live_catid.
        String typeId = menu.getType_data().getType_id();
        Bundle b = new Bundle();
        // live_catid is checked first, so any menu that has one opens DemandLiveActivity whatever
        // its type id.
        if (ObjTool.isNotNull(menu.getType_data().getLive_catid())) {
            b.putSerializable("menu", menu);
            TranTool.toAct(context, DemandLiveActivity.class, b);
        } else if ("22".equals(typeId)) {
            b.putBoolean("isBack", true);
            // No "menu" extra is passed, so ReadilyshootHomeAct uses its default page name.
            TranTool.toAct(context, ReadilyshootHomeAct.class, b);
        } else if ("10000".equals(typeId)) {
            // The op_auth passed to the page is null here; getBbsUrl carries any auth in the
            // address instead.
            openWebInner(context, getBbsUrl(), "沿滩事", null);
        } else if ("24".equals(typeId)) {
            if (UserUtil.isLogin()) {
                TranTool.toAct(context, LotterActivity.class);
            } else {
                // needLogin must be non-null whenever this branch can be reached.
                needLogin.needLogin();
            }
        } else {
            b.putSerializable("menu", menu);
            // The same menu object goes under both "menu" and "data".
            b.putSerializable("data", menu);
            b.putString("source", source);
            b.putString("pageName", pageName);
            TranTool.toAct(context, ModelActivity.class, b);
        }
    }
}
