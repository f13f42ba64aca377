/*
 * Drives DemandLiveActivity under Robolectric, starting it with the first menu of block 2 from the
 * server data file, and checks its pager. The first live row starts GameActivity for the tapped
 * channel. The title buttons move the pager between the live page and the page-1 DianBoPager, and
 * toggle their own selected state. The right icon opens the user center. Every test builds a new
 * activity through start() and relies on HomeActivityTest's static helpers to read data, wait and
 * inspect the next started activity.
 */
package com.jalrirex.activity.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.jalrirex.AppTestBase;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.model.TvInfo;
import com.jalrirex.view.DianBoPager;
import com.jalrirex.view.ZhiBoView;
import com.zgtv.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.jalrirex.activity.home.HomeActivityTest.*;
import static org.junit.Assert.*;

/** Live and on-demand pages. */
public class DemandLiveActivityTest extends AppTestBase {

    private DemandLiveActivity start() throws Exception {
        // The "menu" extra is parsed from the same JSON the server serves, so the activity gets
        // the menu object the running app would pass.
        Intent i = new Intent().putExtra("menu", block(2).getMenus().get(0));
        return Robolectric.buildActivity(DemandLiveActivity.class, i).setup().get();
    }

    @Test
    public void liveRowOpensGameForItsChannel() throws Exception {
        DemandLiveActivity a = start();
        MyPagerAdapter p = (MyPagerAdapter) ((ViewPager) a.findViewById(R.id.vpViewPager)).getAdapter();
        ListView lv = (ListView) ((ZhiBoView) p.getItemAtPosition(0)).getChildAt(0);
        // The list adapter is attached asynchronously, so the test polls for it before counting;
        // the count of 2 matches the served channel list.
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        // A null view is enough for performItemClick to reach the item click listener for row 0.
        lv.performItemClick(null, 0, 0);
        assertEquals("沿滩综合频道", ((TvInfo) next(a, GameActivity.class).getSerializableExtra("tvinfo")).getName());
    }

    @Test
    public void titlesSwitchPages() throws Exception {
        DemandLiveActivity a = start();
        ViewPager vp = a.findViewById(R.id.vpViewPager);
        a.findViewById(R.id.title_db).performClick();
        assertEquals(1, vp.getCurrentItem());
        assertTrue(((MyPagerAdapter) vp.getAdapter()).getItemAtPosition(1) instanceof DianBoPager);
        assertTrue(a.findViewById(R.id.title_db).isSelected());
        assertFalse(a.findViewById(R.id.title_zb).isSelected());
        a.findViewById(R.id.title_zb).performClick();
        assertEquals(0, vp.getCurrentItem());
        assertTrue(a.findViewById(R.id.title_zb).isSelected());
    }

    @Test
    public void userIconOpensUserCenter() throws Exception {
        DemandLiveActivity a = start();
        a.findViewById(R.id.rightImage).performClick();
        next(a, UserCenterActivity.class);
    }
}
