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
 * 按 catid 显示的栏目列表
 */
public class RealtimeTrafficActivity extends BaseActivity {

	private TextView title;
	private FrameLayout content;
	private XHomeViewNew xHomeView;
	private String catid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_realtime_traffic);
		catid = getIntent().getStringExtra("catid");
		Block.MenusEntity menu = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		if (menu != null) {
			pageName = menu.getName();
		}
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
		title.setText(pageName);
		xHomeView.loadData(catid == null ? "" : catid, "", "", CommonData.BASE_CAT_COLS, pageName, "", false);
	}

	@Override
	public void onClick(View v) {

	}
}
