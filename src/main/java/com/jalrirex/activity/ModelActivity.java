/*
 * Base column-list screen. onCreate sets the layout and adds an XHomeViewNew to the content frame,
 * then initData picks a category and calls showColumn. showColumn sets the title from pageName and
 * starts the load. Subclasses override only initData, choosing catid, source and banner id from
 * their own extras. They must set pageName before calling showColumn, because both the title and
 * loadData read it.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.common.CommonData;
import com.jalrirex.model.Block;
import com.jalrirex.view.XHomeViewNew;
import com.zgtv.app.R;

/**
 * 菜单对应的栏目列表；其他栏目列表页面在此基础上只换取栏目的方式
 */
public class ModelActivity extends BaseActivity {

	protected TextView title;
	protected XHomeViewNew xHomeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_model);
		initView();
		initData();
	}

	@Override
	public void initView() {
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.back).setOnClickListener(this);
		xHomeView = new XHomeViewNew(mContext);
		((FrameLayout) findViewById(R.id.content)).addView(xHomeView);
	}

	@Override
	public void initData() {
		// The menu comes from the "menu" extra, or from "data" when "menu" is absent. One of the
		// two must be present, since menu is used without a check.
		Block.MenusEntity menu = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		if (menu == null) {
			menu = (Block.MenusEntity) getIntent().getSerializableExtra("data");
		}
		pageName = menu.getName();
		String source = getIntent().getStringExtra("source");
		// A missing source extra becomes an empty string. banner_catid is passed to loadData as
		// the gallery id.
		showColumn(menu.getType_data().getCatid(), source == null ? "" : source, menu.getType_data().getBanner_catid(), false);
	}

	/** 标题为 pageName，下面是栏目列表 */
	protected void showColumn(String catid, String source, String galleryId, boolean isYaoWen) {
		title.setText(pageName);
		xHomeView.loadData(catid, source, galleryId, CommonData.BASE_CAT_COLS, pageName, "", isYaoWen);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
