/*
 * Column list like ModelActivity, but it reads only the "menu" extra, always passes
 * CommonData.ZIGONG_SOURCE as the source, and passes true for isYaoWen.
 */
package com.jalrirex.activity.home;

import com.jalrirex.activity.ModelActivity;
import com.jalrirex.common.CommonData;
import com.jalrirex.model.Block;

/**
 * 眼界：首页第一个栏目列表，前几条按头条打开
 */
public class YanJieActivity extends ModelActivity {

	@Override
	public void initData() {
		Block.MenusEntity menu = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		pageName = menu.getName();
		showColumn(menu.getType_data().getCatid(), CommonData.ZIGONG_SOURCE, menu.getType_data().getBanner_catid(), true);
	}
}
