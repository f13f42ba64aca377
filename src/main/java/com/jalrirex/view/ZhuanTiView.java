/*
 * Shows a category's banner gallery above a list of its child categories. loadData records source,
 * posts catid and cols to CHILD_CATS, and fillCats lists the returned names. loadTopGalleryData
 * fetches banner items using the stored source and hands them to the AutoSwitchGallery. Call
 * loadData first so the banner request carries the same source; otherwise it sends an empty one. A
 * tapped child category opens TxtImgNewActivity.
 */
package com.jalrirex.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;

import com.jalrirex.activity.TxtImgNewActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.app.AppUtil;
import com.ocean.net.NetCallBack;
import com.ocean.util.AppTool;
import com.ocean.util.ObjTool;
import com.ocean.util.TranTool;
import com.zgtv.app.R;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 专题：栏目大图与其子栏目列表，点击子栏目进入其图文列表
 */
public class ZhuanTiView extends BaseFrameLayout {

	private AutoSwitchGallery gallery;
	private NoScrollListView listView;
	/**
	 * Set by loadData, and read by the banner request and by gallery taps.
	 */
	private String source = "";

	public ZhuanTiView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_zhuanti, this);
		gallery = (AutoSwitchGallery) findViewById(R.id.zt_gallery);
		listView = (NoScrollListView) findViewById(R.id.zt_list);
	}

	/**
	 * 加载大图数据
	 */
	public void loadTopGalleryData(String bannerCatid) {
		// Skips the banner entirely when ObjTool.isNotNull rejects the id.
		if (ObjTool.isNotNull(bannerCatid)) {
			new RequestDataTask(topGalleryCallBack).execute(ServerPath.HEAD_CONTS_LIST,
					new ConListReq(bannerCatid, source, 5, 1, CommonData.SEARCHTYPE[0], CommonData.BASE_CON_COLS));
		}
	}

	/**
	 * 加载子栏目
	 */
	public void loadData(String catid, String cols, String source) {
		this.source = source;
		// Builds the body from catid and cols. ServerPath.wrapperJson then wraps it, and it is
		// posted with the base headers.
		JSONObject jo = new JSONObject();
		try {
			jo.put("catid", catid);
			jo.put("cols", cols);
			OkHttpUtils.postString()
					.headers(ServerPath.getBaseHeaderParams())
					.content(ServerPath.wrapperJson(jo).toString())
					.url(ServerPath.CHILD_CATS)
					.build()
					.execute(new ObjectCallback<ListResult<CategoryStruct>>() {
						@Override
						public void onError(Call call, Exception e) {
							AppTool.tsMsg(mContext, "获取栏目失败");
						}

						@Override
						public void onResponse(ListResult<CategoryStruct> result) {
							// Only code 0 with data fills the list. Any other reply leaves the
							// list as it is and shows no message.
							if (result != null && result.getCode() == 0 && ObjTool.isNotNull(result.getData())) {
								fillCats(result.getData());
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void fillCats(final List<CategoryStruct> cats) {
		// names keeps the order of cats, so a row position picks the matching category.
		List<String> names = new ArrayList<String>();
		for (CategoryStruct cat : cats) {
			names.add(cat.getCatname());
		}
		listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// TxtImgNewActivity gets the category id under catID and its name under title.
				bundle.putString("catID", cats.get(position).getCatid());
				bundle.putString("title", cats.get(position).getCatname());
				TranTool.toAct(mContext, TxtImgNewActivity.class, bundle);
			}
		});
	}

	NetCallBack topGalleryCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			if (ObjTool.isNotNull(obj) && ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				// The gallery is made visible only once banner items arrive.
				gallery.setVisibility(View.VISIBLE);
				// Passes the inherited pageName, a fixed label and the stored source. The gallery
				// keeps at most HOMEMAIN_GALLERY_SIZE items.
				gallery.setData(AppUtil.getContentStructList(obj[0]), pageName, "大图推荐", source);
			}
		}

		@Override
		public void onError(Object... obj) {
			AppTool.tsMsg(mContext, String.valueOf(obj[0]));
		}
	};
}
