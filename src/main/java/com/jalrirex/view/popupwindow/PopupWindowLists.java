/*
 * A focusable dropdown that lists ITEMS. A tap dismisses it and then reports the tapped index
 * through PopupListLintener.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ocean.util.PhoneUtil;
import com.zgtv.app.R;

/**
 * 下拉菜单：商家加入、游戏规则
 */
public class PopupWindowLists extends PopupWindow {

	/**
	 * The order sets the index passed to selectItem: 0 for the first entry, 1 for the second.
	 */
	private static final String[] ITEMS = { "商家加入", "游戏规则" };

	public PopupWindowLists(Activity context, final PopupListLintener listener) {
		super(context);
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ITEMS));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closes first, so the listener runs with the popup already dismissed.
				dismiss();
				listener.selectItem(position);
			}
		});
		this.setContentView(listView);
		// The width comes from 160 through PhoneUtil.dip2px, and the height follows the rows.
		this.setWidth(PhoneUtil.dip2px(context, 160));
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take input focus, including the back key, away from the
		// activity.
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
	}

	public interface PopupListLintener {
		void selectItem(int currentId);
	}
}
