/*
 * Drives the shake game screen for a channel named in a TvInfo extra, after loading the system
 * info into the cache. It checks the channel banner, and that the right button opens the game URL
 * only while block 0 still has its game menu. It checks the left popup list, which opens a join
 * form and a rules page, and the notice text loaded in the background. It also checks that an
 * accelerometer event draws a prize into a popup. Popups are found as the newest view in the
 * window manager, so each check must run right after the popup it expects.
 */
package com.jalrirex.activity.home;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrirex.AppTestBase;
import com.jalrirex.activity.TxtImgNewActivity;
import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.model.TvInfo;
import com.zgtv.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static com.jalrirex.activity.home.HomeActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Shake game screen. */
public class GameActivityTest extends AppTestBase {

    private GameActivity start() throws Exception {
        // sys() must finish first so the screen reads the cached menus; the second test edits
        // those menus through restartWith to show the effect.
        sys();
        TvInfo tv = new TvInfo();
        tv.setName("沿滩综合频道");
        return Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("tvinfo", tv)).setup().get();
    }

    private static View top(GameActivity a) {
        // Popups are added to the window manager as separate views, and the last entry is the one
        // shown most recently.
        List<View> v = ((ShadowWindowManagerImpl) shadowOf(a.getWindowManager())).getViews();
        return v.get(v.size() - 1);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void shakePageShowsChannelAndRightOpensGame() throws Exception {
        GameActivity a = start();
        assertEquals("正在参与：沿滩综合频道", text(a.getWindow().getDecorView(), R.id.shake_channel));
        a.findViewById(R.id.right).performClick();
        assertEquals("http://game.example/index.html", next(a, WebInnerOpenNewActivity.class).getStringExtra("webUrl"));
    }

    @Test
    public void withoutGameMenuShakePageStillShows() throws Exception {
        // Removes menu 6 of block 0 from the served data; after that the right button starts no
        // activity at all.
        restartWith(d -> d.getAsJsonArray("blocks").get(0).getAsJsonObject().getAsJsonArray("menus").remove(6));
        GameActivity a = start();
        assertEquals("正在参与：沿滩综合频道", text(a.getWindow().getDecorView(), R.id.shake_channel));
        a.findViewById(R.id.right).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void popupListOpensJoinPageAndRulesAndLoadsNotice() throws Exception {
        GameActivity a = start();
        a.findViewById(R.id.leftImage).performClick();
        // The list sits two levels down: it is the first child of the first child of the popup's
        // root.
        ListView lv = (ListView) ((ViewGroup) ((ViewGroup) top(a)).getChildAt(0)).getChildAt(0);
        lv.performItemClick(null, 0, 0);
        assertEquals("http://www.tv-portal.example/index.php?m=formguide&c=index&a=show&formid=64&siteid=1",
                next(a, WebInnerOpenNewActivity.class).getStringExtra("webUrl"));
        // The second row opens the rules list, identified by the catID extra.
        lv.performItemClick(null, 1, 1);
        assertEquals("911", next(a, TxtImgNewActivity.class).getStringExtra("catID"));
        // The notice comes from a background request, so the test polls until the text arrives.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.shake_notice).equals("摇一摇活动每晚八点准时开启"));
    }

    @Test
    public void shakeDrawsPrizeIntoPopup() throws Exception {
        GameActivity a = start();
        // One reading of 30 on the x axis is pushed straight to the registered listeners, which in
        // this test is enough to trigger a draw.
        shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[]{30, 0, 0}).build());
        // The result popup appears asynchronously; the test waits until the newest window holds an
        // OK button.
        waitFor(() -> top(a).findViewById(R.id.botton_ok) != null);
        assertTrue(text(top(a), R.id.notice).startsWith("恭喜您摇中了 "));
    }
}
