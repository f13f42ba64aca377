/*
 * A Scroller that makes every page animation of a bound ViewPager last mDuration, which is 600 ms.
 */
package com.jalrirex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 放慢ViewPager翻页速度
 */
public class SmoothScroller extends Scroller {

	private int mDuration = 600;

	public SmoothScroller(Context context) {
		super(context);
	}

	public void bindViewPager(ViewPager viewPager) {
		try {
			// Swaps the pager's private mScroller field by reflection. If that fails, the trace is
			// printed and the pager keeps its own scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration passed in is ignored.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
