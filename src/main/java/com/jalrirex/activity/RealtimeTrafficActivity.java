/*
 * Column list chosen by the "catid" extra; a missing catid becomes an empty string. The optional
 * "menu" extra only supplies pageName, and no source or gallery id is passed.
 */
package com.jalrirex.activity;

import com.jalrirex.model.Block;

/**
 * 按 catid 显示的栏目列表
 */
public class RealtimeTrafficActivity extends ModelActivity {

	@Override
	public void initData() {
		Block.MenusEntity menu = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		if (menu != null) {
			pageName = menu.getName();
		}
		String catid = getIntent().getStringExtra("catid");
		showColumn(catid == null ? "" : catid, "", "", false);
	}
}
