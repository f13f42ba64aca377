/*
 * Checks the app's views, adapters and popups one by one under Robolectric. It covers the shop
 * header pager and its auto-turn, menu page cutting and click routing in AppAdapter, exchange
 * record rows, the share popup for each share type, the popup buttons, the column strip and the
 * bottom menu. Popup and login callbacks append letters to the shared log, so a test reads the
 * order of calls from one string. Menus are parsed from the server data file, and started
 * activities are read from the application shadow.
 */
package com.jalrirex.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.*;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jalrirex.AppTestBase;
import com.jalrirex.activity.*;
import com.jalrirex.activity.home.DemandLiveActivity;
import com.jalrirex.adapter.XWDLPListAdapter;
import com.jalrirex.model.*;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.huadong.AppAdapter;
import com.jalrirex.view.popupwindow.*;
import com.ocean.util.StringTool;
import com.zgtv.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's views, adapters and popups. */
public class ControlsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records callbacks as letters: f for fork, r for right, l for left and n for need-login.
     */
    private final StringBuilder log = new StringBuilder();
    private final PopupWindowListener pl = new PopupWindowListener() {
        public void forkListener(float x, float y) { log.append('f'); }
        public void rightButListener(float x, float y) { log.append('r'); }
        public void leftButListener(float x, float y, Object o) { log.append('l'); }
    };
    private final AppUtil.NeedLogin nl = new AppUtil.NeedLogin() {
        public void needLogin() { log.append('n'); }
    };

    private static String t(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Parses the menus of the given block straight from the data file, independent of any app
     * cache.
     */
    private static List<Block.MenusEntity> menus(int block) throws Exception {
        return new Gson().fromJson(JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("blocks").get(block), Block.class).getMenus();
    }

    /**
     * Builds an adapter for one page, clicks the item at pos and returns the started intent, or
     * null when nothing was started.
     */
    private Intent tap(List<Block.MenusEntity> l, int page, int pos) {
        new AppAdapter(app, l, page, "p", nl).getView(pos, null, null).findViewById(R.id.item).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void is(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @Test
    public void shopHeaderShowsOneBasedPageAndTitle() {
        ShopHeaderView v = new ShopHeaderView(app);
        List<ShopDetailStruct.SlideEntity> s = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            ShopDetailStruct.SlideEntity e = new ShopDetailStruct.SlideEntity();
            e.setText("t" + i);
            s.add(e);
        }
        v.initData(s);
        // The page number is one-based: the first slide shows "1", total "/5" and title t1.
        assertEquals("1/5t1", t(v, R.id.tv_current) + t(v, R.id.tv_total) + t(v, R.id.tv_title));
        // Positions wrap modulo the slide count: 5003 % 5 = 3, shown as "4" with title t4; 5004 %
        // 5 = 4 gives "5".
        v.onPageSelected(5003);
        assertEquals("4t4", t(v, R.id.tv_current) + t(v, R.id.tv_title));
        v.onPageSelected(5004);
        assertEquals("5t5", t(v, R.id.tv_current) + t(v, R.id.tv_title));
    }

    @Test
    public void shopHeaderStopsTurningWhenDetachedAndTurnsAgainWhenBack() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        a.setContentView(root);
        ShopHeaderView v = new ShopHeaderView(a);
        root.addView(v);
        List<ShopDetailStruct.SlideEntity> s = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            ShopDetailStruct.SlideEntity e = new ShopDetailStruct.SlideEntity();
            e.setText("t" + i);
            s.add(e);
        }
        v.initData(s);
        // While detached the header must not turn: after 2.5 s and an idle main looper it still
        // shows "1".
        root.removeView(v);
        Thread.sleep(2500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1", t(v, R.id.tv_current));
        root.addView(v);
        // Once reattached, the header turns again to "2".
        waitFor(() -> "2".equals(t(v, R.id.tv_current)));
    }

    @Test
    public void appAdapterCutsPagesAndBranchesOnTypeAndRedirect() throws Exception {
        List<Block.MenusEntity> l = menus(2);
        // Pages hold 8 items, so page 0 shows 8 and page 1 holds only the ninth menu, 7609.
        assertEquals(8, new AppAdapter(app, l, 0, "p", nl).getCount());
        AppAdapter a = new AppAdapter(app, l, 1, "p", nl);
        assertEquals(1, a.getCount());
        assertEquals("7609", ((Block.MenusEntity) a.getItem(0)).getMenu_id());
        Intent i = tap(l, 0, 2);
        is(ModelActivity.class, i);
        // Items 2 and 5 both open ModelActivity, with different "source" extras.
        assertEquals("cando", i.getStringExtra("source"));
        i = tap(l, 0, 5);
        is(ModelActivity.class, i);
        assertEquals("zigong", i.getStringExtra("source"));
        // Item 6 starts nothing and shows a coming-soon toast.
        assertNull(tap(l, 0, 6));
        assertEquals("此功能即将开放", ShadowToast.getTextOfLatestToast());
        // An unhandled redirect value starts nothing and shows a toast that names the value.
        l.get(7).getType_data().setRedirect("5");
        assertNull(tap(l, 0, 7));
        assertEquals("Redirect值：5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turnToSecondActOpensTheMenusScreen() throws Exception {
        List<Block.MenusEntity> l = menus(2);
        is(DemandLiveActivity.class, tap(l, 0, 0));
        is(ReadilyshootHomeAct.class, tap(l, 0, 3));
        Intent i = tap(l, 0, 4);
        is(WebInnerOpenNewActivity.class, i);
        assertTrue(i.getStringExtra("webUrl").startsWith("http://bbs.example/forum?"));
        // Item 1 needs a user: without one it only calls needLogin, and after a user is saved it
        // opens LotterActivity.
        assertNull(tap(l, 0, 1));
        assertEquals("n", log.toString());
        UserStruct u = new UserStruct();
        u.setAuth("auth-13800000000");
        UserUtil.saveUser(u);
        is(LotterActivity.class, tap(l, 0, 1));
    }

    @Test
    public void exchangeRecordRowsShowTheirRecord() {
        ExChangeRecord r = new ExChangeRecord(), q = new ExChangeRecord();
        r.freIfget = true;
        r.faTitle = "豆花";
        r.freGold = 300;
        r.fuMobile = "138";
        r.freNumber = 2;
        r.freTime = 1717900000;
        r.faPics = new String[]{"http://static.example/img/r1.jpg"};
        XWDLPListAdapter a = new XWDLPListAdapter(Arrays.asList(r, q), app);
        View v = a.getView(0, null, null);
        // The flag is shown only when freIfget is true.
        assertEquals(View.VISIBLE, v.findViewById(R.id.image_falg).getVisibility());
        assertEquals("豆花", t(v, R.id.letf_textView_title));
        assertEquals("300", t(v, R.id.right_textView_gold));
        assertEquals("手机号：138", t(v, R.id.textView_phone_number));
        assertEquals("兑换个数：2个", t(v, R.id.textView_number));
        // freTime is in seconds and is multiplied by 1000 before formatting.
        assertEquals("兑换时间：" + StringTool.myTimeStr(1717900000000L), t(v, R.id.textView_time));
        assertNotNull(((ImageView) v.findViewById(R.id.image)).getDrawable());
        // Reusing the row for an empty record hides the flag and clears the image, so a reused row
        // keeps no old data.
        assertEquals(View.GONE, a.getView(1, v, null).findViewById(R.id.image_falg).getVisibility());
        assertNull(((ImageView) v.findViewById(R.id.image)).getDrawable());
    }

    /**
     * Anchors the popup to the bottom of a new activity's window.
     */
    private <P extends PopupWindow> P show(P p) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        p.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return p;
    }

    /**
     * Builds the share bundle from the type and key/value pairs, then taps grid cell pos. Only
     * types below 1005 dismiss the popup. The method returns the EXTRA_TEXT of any started intent.
     */
    private String share(int pos, PlatformActionListener cb, int type, String... kv) {
        Bundle b = new Bundle();
        b.putInt("shareType", type);
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        PopupWindowShare p = show(new PopupWindowShare(b, cb));
        GridView g = p.getContentView().findViewById(R.id.share_gridView);
        g.getAdapter().getView(pos, null, g).performClick();
        assertEquals(type < 1005, !p.isShowing());
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareTypesBuildTheirShareAndDismiss() {
        // Shared text starts with the app name in brackets.
        String n = "【" + ShareWebUtil.name + "】";
        assertEquals(n + "cr", share(0, null, 1000, "content", "c", "redirect", "r"));
        // For type 1001, cell 3 appends the text to the video title, while cell 0 shares only the
        // title.
        assertEquals(n + "vt", share(3, null, 1001, "videoTitle", "v", "text", "t"));
        assertEquals(n + "v", share(0, null, 1001, "videoTitle", "v", "text", "t"));
        assertEquals(ShareWebUtil.getWeekPrizeStr("台历"), share(2, null, 1002, "text", "台历"));
        final String[] got = new String[1];
        PlatformActionListener cb = new PlatformActionListener() {
            public void onComplete(Platform p, int i, HashMap<String, Object> m) { got[0] = p.getName(); }
            public void onError(Platform p, int i, Throwable e) { }
            public void onCancel(Platform p, int i) { }
        };
        // Cell 1 with type 1003 also reports completion to the listener with the platform name.
        assertEquals(n + "h", share(1, cb, 1003, "title", "h", "url", "u"));
        assertEquals("WechatMoments", got[0]);
        assertEquals(n + "豆花http://award.example/share/award/info/301", share(0, null, 1004, "goodName", "豆花", "goodsId", "301"));
        // Type 1005 keeps the popup open and starts nothing.
        assertNull(share(0, null, 1005));
        PopupWindowShare p = show(new PopupWindowShare(new Bundle(), null));
        // The cancel button dismisses the popup without sharing.
        p.getContentView().findViewById(R.id.button_cancle).performClick();
        assertFalse(p.isShowing());
    }

    /**
     * Shows the popup, clicks the view and requires the popup to be dismissed.
     */
    private void click(PopupWindow p, int id) {
        show(p).getContentView().findViewById(id).performClick();
        assertFalse(p.isShowing());
    }

    @Test
    public void popupsSetUpAndReportTheirButtons() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindowHuoDong h = new PopupWindowHuoDong(a, pl);
        View c = h.getContentView().findViewById(R.id.content);
        h.initDataShiWu(null, "好", "http://static.example/img/g301.jpg");
        // The content view is visible only after initDataChengZhi; the other two setups hide it.
        assertEquals(View.GONE, c.getVisibility());
        h.initDataChengZhi(null, "n", "好");
        assertEquals(View.VISIBLE, c.getVisibility());
        h.initDataNO("没中", "好");
        assertEquals(View.GONE, c.getVisibility());
        click(h, R.id.botton_ok);
        click(h, R.id.titleImage);
        PopupWindowTwoButtonIcon w = new PopupWindowTwoButtonIcon(a, pl);
        click(w, R.id.botton_ok);
        click(w, R.id.botton_cancle);
        click(w, R.id.fork);
        // Expected order: OK gives l, the title image f, the two-button OK l, cancel r and fork f.
        assertEquals("lflrf", log.toString());
    }

    @Test
    public void columnStripSelectsTappedAndSlidTabs() throws Exception {
        ColumnItemViewChannelCatMenus v = new ColumnItemViewChannelCatMenus(app);
        final List<Object> got = new ArrayList<>();
        List<Block.MenusEntity> m = menus(0).subList(0, 6);
        v.initColumn(m, 48, new ColumnItemViewChannelCatMenus.OnItemSelectedListener() {
            public void onItemSelected(View view, Block.MenusEntity cs, int position) {
                got.add(cs);
                got.add(position);
            }
        });
        // The strip holds one child per menu.
        assertEquals(6, v.container.getChildCount());
        TextView t0 = v.findViewById(1000), t1 = v.findViewById(1001), t3 = v.findViewById(1003);
        assertEquals(Color.rgb(226, 44, 30), t0.getCurrentTextColor());
        t3.performClick();
        // A second tap on the tab already selected does not call the listener again, so got holds
        // a single pair.
        t3.performClick();
        assertEquals(Arrays.asList(m.get(3), 3), got);
        assertEquals(Color.rgb(226, 44, 30), t3.getCurrentTextColor());
        // The old tab returns to rgb(63, 63, 63) while the tapped one takes the highlight colour.
        assertEquals(Color.rgb(63, 63, 63), t0.getCurrentTextColor());
        // slidingAround moves the highlight without calling the listener, so got still holds 2
        // entries.
        v.slidingAround(1);
        assertEquals(Color.rgb(226, 44, 30), t1.getCurrentTextColor());
        assertEquals(Color.rgb(63, 63, 63), t3.getCurrentTextColor());
        assertEquals(2, got.size());
    }

    @Test
    public void mainMenuClickSelectsItemAndCallsListener() throws Exception {
        MainTableMenuView v = new MainTableMenuView(app, null);
        final List<Object> got = new ArrayList<>();
        List<Block.MenusEntity> m = menus(0);
        v.initView(m, new MainTableMenuView.MainTableMenuViewListener() {
            public void onItemSelected(Block.MenusEntity e, int pos) {
                got.add(e);
                got.add(pos);
            }
        });
        MainTableMenuItemView a = (MainTableMenuItemView) v.getChildAt(0), b = (MainTableMenuItemView) v.getChildAt(2);
        int sel = app.getResources().getColor(R.color.menu_select), def = app.getResources().getColor(R.color.menu_default);
        // Item 0 starts selected and the others use the default colour.
        assertEquals(Arrays.asList(sel, def), Arrays.asList(a.text.getCurrentTextColor(), b.text.getCurrentTextColor()));
        b.performClick();
        // A click reports the menu entity and its index, then moves the selected colour to that
        // item.
        assertEquals(Arrays.asList(m.get(2), 2), got);
        assertEquals(Arrays.asList(def, sel), Arrays.asList(a.text.getCurrentTextColor(), b.text.getCurrentTextColor()));
    }
}
