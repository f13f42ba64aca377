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
 * 菜单对应的栏目列表
 */
public class ModelActivity extends BaseActivity {

	private TextView title;
	private FrameLayout content;
	private XHomeViewNew xHomeView;
	private Block.MenusEntity menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_model);
		menu = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		if (menu == null) {
			menu = (Block.MenusEntity) getIntent().getSerializableExtra("data");
		}
		pageName = menu.getName();
		initView();
		initData();
	}

	@Override
	public void initView() {
		title = (TextView) findViewById(R.id.title);
		content = (FrameLayout) findViewById(R.id.content);
		xHomeView = new XHomeViewNew(mContext);
		content.addView(xHomeView);
	}

	@Override
	public void initData() {
		title.setText(menu.getName());
		String source = getIntent().getStringExtra("source");
		xHomeView.loadData(menu.getType_data().getCatid(), source == null ? "" : source, menu.getType_data().getBanner_catid(),
				CommonData.BASE_CAT_COLS, pageName, "", false);
	}

	@Override
	public void onClick(View v) {

	}
}
