/*
 * Builds an XHomeViewNew page from a menu: loadData gets the menu's category id, banner category
 * id and name, plus fixed source and column constants.
 */
package com.jalrirex.view;

import android.content.Context;

import com.jalrirex.common.CommonData;
import com.jalrirex.model.Block;

/**
 * 点播：菜单所指栏目的内容列表
 */
public class DianBoPager extends XHomeViewNew {

	public DianBoPager(Context context, Block.MenusEntity menu) {
		super(context);
		loadData(menu.getType_data().getCatid(), CommonData.ZIGONG_SOURCE, menu.getType_data().getBanner_catid(),
				CommonData.BASE_CAT_COLS, menu.getName(), "", false);
	}
}
