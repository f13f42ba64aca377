/*
 * Shows the prize goods list. onCreate sets the layout and the 奖品 title and wires back, then asks
 * HttpController.getAllGoods for data. On a code-0 reply the ListView is filled with one text row
 * per item; any other code, or a network error, only shows a toast.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.HttpController;
import com.jalrirex.common.CommonData;
import com.jalrirex.model.Commodity;
import com.jalrirex.model.LotterEntity;
import com.jalrirex.util.ObjectCallback;
import com.ocean.util.AppTool;
import com.ocean.util.ObjTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 奖品列表
 */
public class LotterActivity extends BaseActivity {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_lotter);
		pageName = "奖品";
		initView();
		initData();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.title)).setText(pageName);
		findViewById(R.id.back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void initData() {
		// The callback writes listView, so initView must run before this request is made.
		HttpController.getInstance().getAllGoods(1, new ObjectCallback<LotterEntity>() {
			@Override
			public void onError(Call call, Exception e) {
				AppTool.tsMsg(mContext, CommonData.HTTP_ERROR_TOAST);
			}

			@Override
			public void onResponse(LotterEntity result) {
				if (result.getCode() != 0) {
					AppTool.tsMsg(mContext, result.getMessage());
					return;
				}
				List<String> rows = new ArrayList<String>();
				// Data that fails ObjTool.isNotNull still gets an adapter, with no rows.
				if (ObjTool.isNotNull(result.getData())) {
					for (Commodity commodity : result.getData()) {
						// A commodity titled Mug with gold 50 shows as "Mug  50金币", with two
						// spaces between title and gold.
						rows.add(commodity.getTitle() + "  " + commodity.getGold() + "金币");
					}
				}
				listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, rows));
			}
		});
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
