/*
 * Starts DianxingActivity with menu 1 of block 0 and the whole of block 1, then checks that the
 * column strip and the pager are built from the same columns. It also checks that they stay in
 * step in both directions: setting the pager page recolours the strip and logs a nav_click event,
 * and tapping a strip tab moves the pager. Each test builds a new activity through start(), and
 * the user icon opens the user center.
 */
package com.jalrirex.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalrirex.AppTestBase;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.view.XHomeViewNew;
import com.jalrirex.view.ZhuanTiView;
import com.zgtv.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.jalrirex.activity.home.HomeActivityTest.*;
import static org.junit.Assert.*;

/** Columns: strip and pager in step. */
public class DianxingActivityTest extends AppTestBase {

    private DianxingActivity start() throws Exception {
        // The strip and the pages come from block 1's menus; the first test checks their first two
        // titles.
        Intent i = new Intent().putExtra("menu", block(0).getMenus().get(1)).putExtra("block", block(1));
        return Robolectric.buildActivity(DianxingActivity.class, i).setup().get();
    }

    /**
     * The strip marks its selected tab only by text colour, so the tests compare colours rather
     * than a selected flag.
     */
    private static int color(DianxingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void stripAndPagesFollowColumns() throws Exception {
        DianxingActivity a = start();
        // Strip tabs carry the ids 1000 plus their index, so 1000 is the first column and 1001 the
        // second.
        assertEquals("要闻", ((TextView) a.findViewById(1000)).getText().toString());
        assertEquals("专题", ((TextView) a.findViewById(1001)).getText().toString());
        MyPagerAdapter p = (MyPagerAdapter) ((ViewPager) a.findViewById(R.id.vpViewPager)).getAdapter();
        assertTrue(p.getItemAtPosition(0) instanceof XHomeViewNew);
        assertTrue(p.getItemAtPosition(1) instanceof ZhuanTiView);
    }

    @Test
    public void swipeAndTapKeepStripAndPagerInStep() throws Exception {
        DianxingActivity a = start();
        ViewPager vp = a.findViewById(R.id.vpViewPager);
        vp.setCurrentItem(1);
        // Changing the page in code must hand the highlight colour rgb(226, 44, 30) to tab 1001
        // and take it from tab 1000.
        assertEquals(Color.rgb(226, 44, 30), color(a, 1001));
        assertNotEquals(Color.rgb(226, 44, 30), color(a, 1000));
        // The page change also emits an analytics event naming the page; it is written
        // asynchronously, so the test polls for it.
        waitFor(() -> logged("\"page\":\"典型_专题\",\"action\":\"nav_click\""));
        // Checks the opposite direction: a tap on the strip sets the pager back to page 0.
        a.findViewById(1000).performClick();
        assertEquals(0, vp.getCurrentItem());
        assertEquals(Color.rgb(226, 44, 30), color(a, 1000));
    }

    @Test
    public void userIconOpensUserCenter() throws Exception {
        DianxingActivity a = start();
        a.findViewById(R.id.rightImage).performClick();
        next(a, UserCenterActivity.class);
    }
}
