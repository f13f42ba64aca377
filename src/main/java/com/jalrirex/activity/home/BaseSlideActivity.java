/*
 * Creates a SlidingMenu lazily: the first getSlidingMenu call builds it on this activity, and
 * later calls return the same instance.
 */
package com.jalrirex.activity.home;

import com.jalrirex.activity.base.BaseActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 带侧滑菜单的页面
 */
public abstract class BaseSlideActivity extends BaseActivity {

    private SlidingMenu slidingMenu;

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }
}
