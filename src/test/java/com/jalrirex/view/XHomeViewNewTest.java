/*
 * Robolectric tests of XHomeViewNew's content list. Each test builds a fresh Activity with the
 * view as its content and writes a JSON cache file at the "2" list path. It deletes the "38" file
 * and calls loadData with those same "2" and "38". Asynchronous results are polled with waitFor
 * from AppTestBase, through the list adapter's row count and the children of the container view.
 * Screens opened by clicks are read back from the activity's shadow.
 */
package com.jalrirex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalrirex.AppTestBase;
import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.common.CommonData;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;
import com.jalrirex.util.sp.SpRefreshTimeUtil;
import com.ocean.util.FileTool;
import com.zgtv.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The content list view against the stand-in server. */
public class XHomeViewNewTest extends AppTestBase {

    private Activity a;
    private XHomeViewNew v;

    /**
     * Each call replaces both fields, so opened() and the finders always act on the most recent
     * activity and view.
     */
    private XHomeViewNew view() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        v = new XHomeViewNew(a);
        a.setContentView(v);
        return v;
    }

    private void load(String uuid, String cache) throws Exception {
        cache(cache);
        // Removes any file left at the "38" path, so each load starts without it.
        new File(CommonData.LIST_CONTENT_PATH + "38").delete();
        view().loadData("2", "s", "38", "", "p", uuid, false);
    }

    private ListAdapter list() {
        return ((NoScrollListView) v.findViewById(R.id.channel_lv)).getAdapter();
    }

    private int rows() {
        // Gives 0 while no adapter is set yet, so waitFor conditions can poll before the first
        // data arrives without a NullPointerException.
        return list() == null ? 0 : list().getCount();
    }

    private ContentStruct row(int i) {
        return (ContentStruct) list().getItem(i);
    }

    private int vis(int id) {
        return v.findViewById(id).getVisibility();
    }

    private String opened() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // next screen started; with none it returns null and this line throws. A missing webUrl
        // extra prints as "null", e.g. "...LoginActivity null".
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent().getClassName() + " " + i.getStringExtra("webUrl");
    }

    private static final String ONE = "{\"code\":0,\"data\":{\"lists\":[{\"id\":\"9\"}]}}";

    private void cache(String json) throws Exception {
        FileTool.writeFileSdcardFile(CommonData.LIST_CONTENT_PATH + "2", json);
    }

    @Test
    public void showsCacheThenFreshListGalleryAndEntryRow() throws Exception {
        // The one cached row shows at once with the gallery hidden; the network reply later brings
        // 15 rows and shows the gallery.
        load("", ONE);
        assertEquals(1, rows());
        assertEquals(View.GONE, vis(R.id.auto_gallery));
        waitFor(() -> rows() == 15 && vis(R.id.auto_gallery) == View.VISIBLE);
        android.view.ViewGroup c = v.findViewById(R.id.container);
        waitFor(() -> c.getChildCount() == 3);
        assertEquals(View.VISIBLE, vis(R.id.horizontalScrollView));
        assertEquals(View.GONE, vis(R.id.divier));
        // The third entry starts LoginActivity with no webUrl extra; the first two only have their
        // target screen checked.
        c.getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName() + " null", opened());
        c.getChildAt(0).performClick();
        assertEquals(ReadilyshootHomeAct.class.getName(), opened().split(" ")[0]);
        c.getChildAt(1).performClick();
        assertEquals(WebInnerOpenNewActivity.class.getName(), opened().split(" ")[0]);
    }

    @Test
    public void pullUpAppendsNextPageAndPullDownReloads() throws Exception {
        load("", "");
        waitFor(() -> rows() == 15);
        PullToRefreshScrollView p = v.findViewById(R.id.scroll_v);
        ((ScrollView) p.getRefreshableView()).scrollTo(0, 100000);
        // All three events share down time t. Y goes 500 to 300, so dy is -200, past the 100-pixel
        // pull distance, upward. The scroll just before puts the view at its end, so the lift
        // counts as a pull-up and the next page adds 7 rows, 15 to 22.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            p.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        waitFor(() -> rows() == 22);
        // A pull-down refresh replaces the appended pages with the first 15 rows again.
        p.setRefreshing();
        waitFor(() -> rows() == 15);
    }

    @Test
    public void reloadsOnlyAfterThirtyMinutes() throws Exception {
        load("", "");
        android.view.ViewGroup c = v.findViewById(R.id.container);
        waitFor(() -> rows() == 15 && c.getChildCount() == 3);
        cache(ONE);
        // Called again right after a load, so the view keeps its 15 rows instead of reading the
        // new one-row cache.
        v.loadData("2", "s", "38", "", "p", "", false);
        assertEquals(15, rows());
        // Stores a refresh time 31 minutes back under key "2". The next loadData then shows the
        // one cached row and empties the container before refetching.
        SpRefreshTimeUtil.save("2", "" + (System.currentTimeMillis() - 31 * 60 * 1000));
        v.loadData("2", "s", "38", "", "p", "", false);
        assertEquals(1, rows());
        assertEquals(0, c.getChildCount());
        waitFor(() -> rows() == 15 && c.getChildCount() == 3);
    }

    @Test
    public void itemClickOpensContentAndCountsHit() throws Exception {
        load("", "");
        waitFor(() -> rows() == 15);
        ContentStruct n = row(0), o = row(2);
        v.<NoScrollListView>findViewById(R.id.channel_lv).performItemClick(null, 0, 0);
        assertEquals(WebInnerOpenNewActivity.class.getName() + " http://tv.example/c/1001.html", opened());
        // The hit is counted asynchronously: still 0 just after the click, 1 once the request
        // returns.
        assertEquals(0, n.getHits());
        waitFor(() -> n.getHits() == 1);
        v.<NoScrollListView>findViewById(R.id.channel_lv).performItemClick(null, 2, 2);
        assertEquals(WebInnerOpenNewActivity.class.getName() + " http://news.example/yt/1003.html", opened());
        assertEquals(1, o.getHits());
        v.<PullToRefreshScrollView>findViewById(R.id.scroll_v).setRefreshing();
        // After the reload the list holds new row objects; row 0 comes back with 1 hit and row 2
        // with 0.
        waitFor(() -> row(2) != o);
        assertEquals(1, row(0).getHits());
        assertEquals(0, row(2).getHits());
    }

    @Test
    public void interestListChangesSetOnHuanYiHuan() throws Exception {
        // A non-empty uuid makes the huanyihuan button visible before any data arrives. The list
        // is 10 rows starting at id 1001; a click swaps to a set starting at 1011.
        load("u1", "");
        assertEquals(View.VISIBLE, vis(R.id.huanyihuan));
        waitFor(() -> rows() == 10 && "1001".equals(row(0).getId()));
        v.findViewById(R.id.huanyihuan).performClick();
        waitFor(() -> "1011".equals(row(0).getId()));
    }
}
