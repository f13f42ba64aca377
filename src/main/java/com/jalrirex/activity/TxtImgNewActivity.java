/*
 * Column list for the "catID" extra. pageName comes from the "pageName" extra, falling back to
 * "title". The title bar is then set to "title", over what showColumn wrote, and the back button
 * is forced visible.
 */
package com.jalrirex.activity;

import android.view.View;

import com.zgtv.app.R;

/**
 * 图文列表：catID 栏目，带返回
 */
public class TxtImgNewActivity extends ModelActivity {

	@Override
	public void initData() {
		String titleStr = getIntent().getStringExtra("title");
		pageName = getIntent().getStringExtra("pageName") != null ? getIntent().getStringExtra("pageName") : titleStr;
		showColumn(getIntent().getStringExtra("catID"), "", "", false);
		title.setText(titleStr);
		findViewById(R.id.back).setVisibility(View.VISIBLE);
	}
}
