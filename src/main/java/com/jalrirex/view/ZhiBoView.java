/*
 * Lists live channels in a ListView. loadLiveData requests the first page of a category, and
 * liveCallBack passes a non-empty result to fillData. A row tap then opens GameActivity for that
 * item.
 */
package com.jalrirex.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.jalrirex.activity.home.GameActivity;
import com.jalrirex.adapter.ConListAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.TvInfo;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.util.app.AppUtil;
import com.ocean.net.NetCallBack;
import com.ocean.util.AppTool;
import com.ocean.util.ObjTool;
import com.ocean.util.TranTool;
import com.zgtv.app.R;

import java.util.List;

/**
 * 直播：直播栏目的频道列表，点击进入该频道的游戏页
 */
public class ZhiBoView extends BaseFrameLayout {

	private ListView listView;

	public ZhiBoView(Context context) {
		super(context);
		listView = new ListView(context);
		listView.setDivider(getResources().getDrawable(R.color.divider));
		listView.setDividerHeight(1);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void loadLiveData(String liveCatid) {
		// Fetches page 1 with the default page size from the shared content-list endpoint.
		new RequestDataTask(liveCallBack).execute(ServerPath.HEAD_CONTS_LIST,
				new ConListReq(liveCatid, CommonData.ZIGONG_SOURCE, CommonData.DEFAULT_PAGE_SIZE, 1, CommonData.SEARCHTYPE[0], CommonData.BASE_CON_COLS));
	}

	private void fillData(final List<ContentStruct> list) {
		// Each call replaces both the adapter and the click listener, so the latest list wins.
		listView.setAdapter(new ConListAdapter(list, mContext));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same list the adapter was built from.
				ContentStruct bean = list.get(position);
				// GameActivity receives a TvInfo that holds only the item's id and title, under
				// the bundle key tvinfo.
				TvInfo tvInfo = new TvInfo();
				tvInfo.setId(bean.getId());
				tvInfo.setName(bean.getTitle());
				Bundle bundle = new Bundle();
				bundle.putSerializable("tvinfo", tvInfo);
				TranTool.toAct(mContext, GameActivity.class, bundle);
			}
		});
	}

	NetCallBack liveCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			// An empty or missing list leaves the current rows in place.
			if (ObjTool.isNotNull(obj) && ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				fillData(AppUtil.getContentStructList(obj[0]));
			}
		}

		@Override
		public void onError(Object... obj) {
			// Shows the first error argument as a toast.
			AppTool.tsMsg(mContext, String.valueOf(obj[0]));
		}
	};
}
