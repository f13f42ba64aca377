/*
 * Web page activity whose initData fills in the inherited pageName and webUrl, then calls the
 * parent's initData with them already set.
 */
package com.jalrirex.readilyshoot;

import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;

/**
 * 随手拍：拍客服务器的页面
 */
public class ReadilyshootHomeAct extends WebInnerOpenNewActivity {

	@Override
	public void initData() {
		Block.MenusEntity menu = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		// Falls back to the default name when no "menu" extra was passed, as happens from
		// AppUtil.turnToSecondAct's "22" branch.
		pageName = menu != null ? menu.getName() : "随手拍";
		webUrl = ServerPath.SERVERIP_PAI;
		super.initData();
	}
}
