/*
 * Builds the app's tabbed home screen from a cached system-info JSON file. initView parses that
 * file, adds a tab for each menu entry in the first block whose id matches a known menu id, and
 * fills the bottom menu view from block "1". The menu view's listener switches tabs by the same
 * ids and sends a click log. Back presses go through dispatchKeyEvent, which finishes only on a
 * second press within two seconds; the static isEnter flag is true from onCreate until that exit.
 */
package com.jalrirex.activity.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TabHost;

import com.jalrirex.activity.ModelActivity;
import com.jalrirex.activity.RealtimeTrafficActivity;
import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.Block.MenusEntity;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.view.MainTableMenuView;
import com.ocean.util.AppTool;
import com.ocean.util.FileTool;
import com.ocean.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class HomeActivity extends TabActivity {

    private Context mContext;
    /**
     * Static, so it outlives this instance; it is set true in onCreate and cleared only on the
     * double-back exit.
     */
    public static boolean isEnter = false;
    /**
     * Counts back key-down presses in the current two-second window, not a time; volatile because
     * the Timer thread resets it while the UI thread increments it.
     */
    private volatile int exitTime;

    public final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Each tag is used both as the tab spec tag and as its indicator text, and the menu listener
     * switches tabs by these same strings.
     */
    public final String TAB_SHI_YE = "SHI_YE_ACTIVITY";
    public final String TAB_ZHI_BO = "ZHI_BO_ACTIVITY";
    public final String TAB_DIAN_BO = "DIAN_BO_ACTIVITY";
    public final String TAB_SHENG_HUO = "SHENG_HUO_ACTIVITY";
    public final String TAB_ZHENG_WU = "ZHENG_WU_ACTIVITY";
    public final String TAB_KAN_DU_QUAN = "KAN_DU_QUAN_ACTIVITY";
    public final String TAB_SUI_SHOU_PAI = "SUI_SHOU_PAI_ACTIVITY";
    private TabHost mTabHost;
    /**
     * Stays null when the cached file is missing or empty, in which case no tabs are built.
     */
    private SingleResult<SystemInfo> sys;
    private MainTableMenuView table;
    private ProgressDialog progressDialog;


    /**
     * Reuses one dialog instance across calls; mContext must already be set, so this works only
     * after onCreate.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        HomeActivity.isEnter = true;
        // Must be assigned before initView, which uses it as the context for every tab intent.
        mContext = this;
        findViewById();
        initView();
    }

    private void findViewById() {
        table = (MainTableMenuView) findViewById(R.id.table);
    }

    private void initView() {
        mTabHost = getTabHost();
        // An absent or empty cache makes initView return early, leaving the activity with no tabs
        // and an unfilled bottom menu.
        String jsonStr = FileTool.readFile(CommonData.COLUMN_PATH + "sys");
        if (ObjTool.isNotNull(jsonStr)) {
            // Unchecked cast: the object returned by getLocalData for the GET_SERVER_TIME key is
            // assumed to be a SingleResult of SystemInfo.
            sys = (SingleResult<SystemInfo>) RequestDataTask.getLocalData(ServerPath.GET_SERVER_TIME, jsonStr);
        } else {
            return;
        }

        // Relies on the parsed data having at least one block with a non-null menu list; the null
        // checks further down come after this access.
        List<MenusEntity> list = sys.getData().getBlocks().get(0).getMenus();
        for (MenusEntity mMenusEntity : list) {
            Intent mIntent = new Intent();
            // Every tab intent carries its menu entity under "menu", whatever activity it targets.
            mIntent.putExtra("menu", mMenusEntity);

            if (mMenusEntity.getMenu_id().equals(CommonData.MENU_SHI_YE)) {

                if (ObjTool.isNotNull((sys.getData().getRss()))) {
                    mIntent.putExtra("rss", sys.getData().getRss());
                }
                mIntent.setClass(mContext, YanJieActivity.class);
                mTabHost.addTab(mTabHost.newTabSpec(TAB_SHI_YE).setIndicator(TAB_SHI_YE).setContent(mIntent));
            } else if (mMenusEntity.getMenu_id().equals(CommonData.MENU_ZHI_BO)) {
                // Uses the first block with id "11" that has at least one menu; e.g. blocks "11"
                // (empty) then "11" (3 menus) picks the second one.
                boolean isHasCulum = false;
                List<Block> blocks = sys.getData().getBlocks();
                for (Block block : blocks) {
                    if ("11".equals(block.getBlock_id())) {
                        if (block.getMenus() != null && block.getMenus().size() > 0) {
                            mIntent.putExtra("block", block);
                            isHasCulum = true;
                            break;
                        }
                    }
                }
                if (isHasCulum) {
                    mIntent.setClass(mContext, DianxingActivity.class);
                    mTabHost.addTab(mTabHost.newTabSpec(TAB_ZHI_BO).setIndicator(TAB_ZHI_BO).setContent(mIntent));
                } else {
                    // With no such block the tab falls back to ModelActivity, which also gets the
                    // menu entity under "data".
                    mIntent.putExtra("data", mMenusEntity);
                    mIntent.setClass(mContext, ModelActivity.class);
                    mTabHost.addTab(mTabHost.newTabSpec(TAB_ZHI_BO).setIndicator(TAB_ZHI_BO).setContent(mIntent));
                }
            } else if (mMenusEntity.getMenu_id().equals(CommonData.MENU_DIAN_BO)) {
                // Assumes getType_data() is non-null for this menu; only a missing catid is
                // tolerated.
                if (ObjTool.isNotNull(mMenusEntity.getType_data().getCatid())) {
                    mIntent.putExtra("catid", mMenusEntity.getType_data().getCatid());
                }
                mIntent.setClass(mContext, RealtimeTrafficActivity.class);
                mTabHost.addTab(mTabHost.newTabSpec(TAB_DIAN_BO).setIndicator(TAB_DIAN_BO).setContent(mIntent));

            } else if (mMenusEntity.getMenu_id().equals(CommonData.MENU_SHENG_HUO)) {
                mIntent.setClass(mContext, BianMinActivity.class);
                mTabHost.addTab(mTabHost.newTabSpec(TAB_SHENG_HUO).setIndicator(TAB_SHENG_HUO).setContent(mIntent));
            } else if (mMenusEntity.getMenu_id().equals(CommonData.MENU_KAN_DU_QUAN)) {
                Bundle b = new Bundle();
                b.putString("webUrl", AppUtil.getBbsUrl());
                b.putString("title", "沿滩事");
                // Stored explicitly as a null string, so the key is present in the extras with no
                // value.
                b.putString("op_auth", null);
                mIntent.putExtras(b);

                mIntent.setClass(mContext, WebInnerOpenNewActivity.class);
                mTabHost.addTab(mTabHost.newTabSpec(TAB_KAN_DU_QUAN).setIndicator(TAB_KAN_DU_QUAN).setContent(mIntent));
            } else if (mMenusEntity.getMenu_id().equals(CommonData.MENU_SUI_SHOU_PAI)) {
                mIntent.setClass(mContext, ReadilyshootHomeAct.class);
                mTabHost.addTab(mTabHost.newTabSpec(TAB_SUI_SHOU_PAI).setIndicator(TAB_SUI_SHOU_PAI).setContent(mIntent));
            }

        }
        mTabHost.setCurrentTabByTag(TAB_SHI_YE);

        // Every block with id "1" and a menu list calls table.initView in turn, so with several
        // such blocks the last one processed is applied last; mListener is already set because
        // field initializers run before onCreate.
        if (ObjTool.isNotNull(sys) && ObjTool.isNotNull(sys.getData()) && ObjTool.isNotNull(sys.getData().getBlocks())) {
            for (int i = 0; i < sys.getData().getBlocks().size(); i++) {
                Block block = sys.getData().getBlocks().get(i);
                if ("1".equals(block.getBlock_id()) && ObjTool.isNotNull(block.getMenus())) {
                    table.initView(block.getMenus(), mListener);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items; returning true still lets the options menu be shown.
        return true;
    }

    protected void showAlertDialog(String title, String message, String positiveText, DialogInterface.OnClickListener onPositiveClickListener, String negativeText,
                                   DialogInterface.OnClickListener onNegativeClickListener) {
        // Built and shown at once; a null listener makes that button simply dismiss the dialog.
        new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositiveClickListener)
                .setNegativeButton(negativeText, onNegativeClickListener)
                .show();
    }

    /**
     * Maps menu ids to the same tab tags initView used, so a menu id that initView skipped selects
     * no tab.
     */
    private MainTableMenuView.MainTableMenuViewListener mListener = new MainTableMenuView.MainTableMenuViewListener() {
        @Override
        public void onItemSelected(MenusEntity menusEntity, int pos) {
            OnClickInfo onClickInfo = new OnClickInfo();
            if (menusEntity.getMenu_id().equals(CommonData.MENU_SHI_YE)) {
                mTabHost.setCurrentTabByTag(TAB_SHI_YE);
            } else if (menusEntity.getMenu_id().equals(CommonData.MENU_ZHI_BO)) {
                mTabHost.setCurrentTabByTag(TAB_ZHI_BO);
            } else if (menusEntity.getMenu_id().equals(CommonData.MENU_DIAN_BO)) {
                mTabHost.setCurrentTabByTag(TAB_DIAN_BO);
            } else if (menusEntity.getMenu_id().equals(CommonData.MENU_SHENG_HUO)) {
                mTabHost.setCurrentTabByTag(TAB_SHENG_HUO);
            } else if (menusEntity.getMenu_id().equals(CommonData.MENU_KAN_DU_QUAN)) {
                mTabHost.setCurrentTabByTag(TAB_KAN_DU_QUAN);
            } else if (menusEntity.getMenu_id().equals(CommonData.MENU_SUI_SHOU_PAI)) {
                mTabHost.setCurrentTabByTag(TAB_SUI_SHOU_PAI);
            }
            // The click is logged with the menu name as label even when no id matched.
            onClickInfo.setLabel(menusEntity.getName());
            MATool.getInstance().sendActionLog(mContext, menusEntity.getName(), "nav_click", JSONHelper.toJSON(onClickInfo));
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // True means the event is consumed; back key-down presses never reach the default handling
        // that would close the activity.
        boolean flag = true;
        // 屏蔽back退出
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Post-increment: the first press reads 0, shows the hint and arms the reset; the
            // second reads 1 and exits.
            switch (exitTime++) {
                case 0:
                    AppTool.tsMsg(mContext, "再按一次退出");
                    // A new Timer, with its own thread, is created for each first press of a
                    // window.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // This runs on the Timer's own thread, not the UI thread, and ends
                            // that thread. Presses after the second one match no case and are
                            // swallowed until this reset runs.
                            exitTime = 0;
                            // The task runs once, so cancelling here stops that Timer's thread.
                            timer.cancel();
                        }
                    }, 2000);
                    break;
                case 1:
                    // Cleared before finish so the flag is already false when the activity goes
                    // away.
                    HomeActivity.isEnter = false;
                    finish();
                    break;
            }
        } else {
            // All other keys, and the back key's key-up, go through normal dispatch.
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }
}
