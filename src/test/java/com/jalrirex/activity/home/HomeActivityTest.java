/*
 * Checks that HomeActivity builds its tabs from the cached system info, follows menu order in
 * block 0, and falls back to ModelActivity when block 1 has no menus. It also checks that the
 * bottom table lists and switches tabs, that no tabs appear without the cached file, and that a
 * second back press exits. The static helpers sys, block, logged and next are shared with the
 * other tests in this package through static imports. sys() must run before home() whenever a test
 * needs the tabs, because the activity reads the cache written by that request.
 */
package com.jalrirex.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.jalrirex.AppTestBase;
import com.jalrirex.activity.ModelActivity;
import com.jalrirex.activity.RealtimeTrafficActivity;
import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;
import com.jalrirex.view.MainTableMenuItemView;
import com.ocean.net.NetCallBack;
import com.zgtv.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home: tabs from the cached system info, bottom table, double back. */
public class HomeActivityTest extends AppTestBase {

    /**
     * Runs the server-time request and blocks until onSuccess; onError never sets the flag, so a
     * failed request makes the wait fail rather than pass.
     */
    static void sys() throws Exception {
        boolean[] d = {false};
        new RequestDataTask(new NetCallBack() {
            public void onSuccess(Object... o) { d[0] = true; }
            public void onError(Object... o) { }
        }).execute(ServerPath.GET_SERVER_TIME);
        waitFor(() -> d[0]);
    }

    /**
     * Rereads the data file on every call and maps blocks[i] with Gson, so the result does not
     * depend on what the app has cached.
     */
    static Block block(int i) throws Exception {
        return new Gson().fromJson(JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), UTF_8))
                .getAsJsonObject().getAsJsonArray("blocks").get(i), Block.class);
    }

    /**
     * Any exception from analytics() counts as not logged, so the method can be polled before the
     * log exists.
     */
    static boolean logged(String s) {
        try {
            return analytics().contains(s);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Takes the next started activity and checks its class; if nothing was started, i is null and
     * the call throws.
     */
    static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Tab specs are registered under the tag plus "_ACTIVITY"; the helper returns the intent
     * behind that tab after checking its target class.
     */
    private static Intent tab(TabHost t, String tag, Class<?> c) {
        Intent i = shadowOf(shadowOf(t).getSpecByTag(tag + "_ACTIVITY")).getContentAsIntent();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void tabsFollowBlockOne() throws Exception {
        restartWith(d -> {
            JsonArray m = d.getAsJsonArray("blocks").get(0).getAsJsonObject().getAsJsonArray("menus");
            // List.set returns the element it replaces, so this swaps menus 0 and 1: with [A, B],
            // set(1, A) returns B and set(0, B) gives [B, A]. The next line swaps menus 2 and 3
            // the same way.
            m.set(0, m.set(1, m.get(0)));
            m.set(2, m.set(3, m.get(2)));
        });
        sys();
        TabHost t = home().getTabHost();
        // After the swap, the current tab is still SHI_YE, with menu 73: the tab tag follows the
        // menu's content, not its position.
        assertEquals("SHI_YE_ACTIVITY", t.getCurrentTabTag());
        assertEquals("73", ((Block.MenusEntity) tab(t, "SHI_YE", YanJieActivity.class).getSerializableExtra("menu")).getMenu_id());
        assertEquals("11", ((Block) tab(t, "ZHI_BO", DianxingActivity.class).getSerializableExtra("block")).getBlock_id());
        assertEquals("602", tab(t, "DIAN_BO", RealtimeTrafficActivity.class).getStringExtra("catid"));
        tab(t, "SHENG_HUO", BianMinActivity.class);
        assertEquals(ServerPath.BBS_PATH + "?&from=android", tab(t, "KAN_DU_QUAN", WebInnerOpenNewActivity.class).getStringExtra("webUrl"));
        tab(t, "SUI_SHOU_PAI", ReadilyshootHomeAct.class);
    }

    @Test
    public void tableShowsMenusAndSwitchesTabs() throws Exception {
        sys();
        HomeActivity a = home();
        ViewGroup table = a.findViewById(R.id.table);
        String s = "";
        for (int i = 0; i < table.getChildCount(); i++) {
            s += ((MainTableMenuItemView) table.getChildAt(i)).text.getText() + ",";
        }
        // Labels appear in block 0's menu order, each followed by a comma.
        assertEquals("首页,典型,路况,服务,沿滩事,随手拍,游戏,", s);
        table.getChildAt(2).performClick();
        assertEquals("DIAN_BO_ACTIVITY", a.getTabHost().getCurrentTabTag());
        // Switching tabs logs a nav_click event for the tapped page.
        waitFor(() -> logged("\"page\":\"路况\",\"action\":\"nav_click\""));
    }

    @Test
    public void columnsWithoutMenusFallBackToModel() throws Exception {
        // An empty menu list in block 1 makes the ZHI_BO tab open ModelActivity with a "data"
        // extra.
        restartWith(d -> d.getAsJsonArray("blocks").get(1).getAsJsonObject().add("menus", new JsonArray()));
        sys();
        assertNotNull(tab(home().getTabHost(), "ZHI_BO", ModelActivity.class).getSerializableExtra("data"));
    }

    @Test
    public void noSysFileNoTabs() {
        // Without the cached "sys" file, HomeActivity registers no SHI_YE tab.
        new File(CommonData.COLUMN_PATH + "sys").delete();
        assertNull(shadowOf(home().getTabHost()).getSpecByTag("SHI_YE_ACTIVITY"));
    }

    @Test
    public void doubleBackExits() {
        HomeActivity a = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast; the activity finishes on the second.
        a.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }
}
