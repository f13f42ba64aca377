package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.common.CommonData;
import com.jalrirex.view.XHomeViewNew;
import com.zgtv.app.R;

/**
 * 图文列表：catID 栏目，带返回
 */
public class TxtImgNewActivity extends BaseActivity {

	private TextView title;
	private FrameLayout content;
	private XHomeViewNew xHomeView;
	private String catID;
	private String titleStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_txtimg_new);
		catID = getIntent().getStringExtra("catID");
		titleStr = getIntent().getStringExtra("title");
		pageName = getIntent().getStringExtra("pageName") != null ? getIntent().getStringExtra("pageName") : titleStr;
		initView();
		initData();
	}

	@Override
	public void initView() {
		title = (TextView) findViewById(R.id.title);
		content = (FrameLayout) findViewById(R.id.content);
		findViewById(R.id.back).setOnClickListener(this);
		xHomeView = new XHomeViewNew(mContext);
		content.addView(xHomeView);
	}

	@Override
	public void initData() {
		title.setText(titleStr);
		xHomeView.loadData(catID, "", "", CommonData.BASE_CAT_COLS, pageName, "", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
