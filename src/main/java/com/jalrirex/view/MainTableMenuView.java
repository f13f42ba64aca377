/*
 * Builds a row of equal-width tab items from a menu list and reports which one the user taps.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrirex.model.Block;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面底部选项卡
 */
public class MainTableMenuView extends LinearLayout {

	private List<MainTableMenuItemView> items = new ArrayList<MainTableMenuItemView>();

	public MainTableMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void initView(List<Block.MenusEntity> menus, final MainTableMenuViewListener l) {
		// Clears the old tabs, so calling initView again rebuilds the row rather than appending to
		// it.
		removeAllViews();
		items.clear();
		for (int i = 0; i < menus.size(); i++) {
			final MainTableMenuItemView item = new MainTableMenuItemView(getContext());
			// Only index 0 passes true here.
			item.initView(menus.get(i), i == 0, i);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marks only the tapped item as selected, then notifies the listener with its
					// menu and id.
					for (MainTableMenuItemView other : items) {
						other.setViewSelect(other == item);
					}
					l.onItemSelected(item.menu, item.id);
				}
			});
			items.add(item);
			// Zero width with weight 1 splits the row evenly, e.g. four tabs take a quarter each.
			addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public interface MainTableMenuViewListener {
		void onItemSelected(Block.MenusEntity menusEntity, int pos);
	}
}
