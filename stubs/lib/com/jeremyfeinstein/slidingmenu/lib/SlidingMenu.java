// A small stand-in for the outside sliding menu library, written from its callers.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A side menu; it keeps the views whose horizontal swipes it must leave alone. */
public class SlidingMenu extends FrameLayout {

    private final List<View> ignoredViews = new ArrayList<View>();

    public SlidingMenu(Context context) {
        super(context);
    }

    public void addIgnoredView(View v) {
        ignoredViews.add(v);
    }
}
