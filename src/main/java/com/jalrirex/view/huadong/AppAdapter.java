/*
 * Shows one page of up to eight menu entries in a grid, copying that page's slice of the source
 * list once, in the constructor, and binding each entry's icon and name into a recycled item view.
 * Tapping an item routes on the entry's type data. Type id "13" opens a second screen through
 * AppUtil with one source constant, and redirect "1" opens it with another. Redirect "2" shows a
 * coming-soon toast, and any other redirect value is shown in a toast. Because the slice is
 * copied, later changes to the caller's list do not reach this adapter.
 */
package com.jalrirex.view.huadong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrirex.common.CommonData;
import com.jalrirex.model.Block;
import com.jalrirex.util.app.AppUtil;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends BaseAdapter {

	private Context mContext;
	private List<Block.MenusEntity> mList;
	/**
	 * Entries per page; the page index times this value gives the first source index of the page.
	 */
	private final int APP_PAGE_SIZE = 8;

	private String mpageName;
	private AppUtil.NeedLogin needLogin;

	public AppAdapter(Context context, List<Block.MenusEntity> appInfos,
			int page, String pageName, AppUtil.NeedLogin needLogin) {
		this.mpageName = pageName;
		this.mContext = context;
		this.needLogin = needLogin;
		mList = new ArrayList<Block.MenusEntity>();
		// Example: page 2 covers source indices 16 through 23; with only 20 entries the loop's
		// size check stops at 19, leaving four items, and a page past the end leaves the adapter
		// empty.
		int start = page * APP_PAGE_SIZE;
		int end = start + APP_PAGE_SIZE;

		for (int i = start; i < appInfos.size() && i < end; i++) {
			mList.add(appInfos.get(i));
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Declared final so the click listener created below can capture the entry for this
		// position.
		final Block.MenusEntity appInfo = (Block.MenusEntity) getItem(position);
		AppItem appItem;

		// A null convertView means there is no recycled row, so the layout is inflated and its
		// child views are cached in a holder stored as the view's tag; reused rows read the holder
		// back instead of searching again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gridview_item_zhengwu, parent, false);
			appItem = new AppItem();
			appItem.item = (RelativeLayout) convertView
					.findViewById(R.id.item);

			appItem.mAppIcon = (ImageView) convertView
					.findViewById(R.id.gridview_img);
			appItem.mAppName = (TextView) convertView
					.findViewById(R.id.gridview_text);
			convertView.setTag(appItem);
		} else {
			appItem = (AppItem) convertView.getTag();
		}
		// The listener is replaced on every bind, because a recycled row would otherwise keep the
		// listener, and so the entry, of the position it showed before.
		appItem.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type id check wins over the redirect value; equals is called on
				// getType_data() results, so those strings must be non-null for the tap to work.
				if(appInfo.getType_data().getType_id().equals("13")){
					AppUtil.turnToSecondAct(mContext, CommonData.CANDO_SOURCE, appInfo, mpageName,needLogin);
				}else {
					if (appInfo.getType_data().getRedirect().equals("1")){
						AppUtil.turnToSecondAct(mContext, CommonData.ZIGONG_SOURCE, appInfo, mpageName,needLogin);
					}else if(appInfo.getType_data().getRedirect().equals("2")){
						Toast.makeText(mContext,"此功能即将开放",Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext,"Redirect值："+appInfo.getType_data().getRedirect(),Toast.LENGTH_SHORT).show();
					}

				}
			}
		});

		// The icon is loaded by URL through the application's shared image loader, using its
		// shared display options and listener.
		CustomApplication.instance.getImageLoader()
				.displayImage(appInfo.getIcon(),appItem.mAppIcon, CustomApplication.options, CustomApplication.afdListener);
			appItem.mAppName.setText(appInfo.getName());
		return convertView;
	}

	/**
	 * View holder for one grid cell: the clickable container plus the icon and label it fills.
	 */
	class AppItem {
		RelativeLayout item;
		ImageView mAppIcon;
		TextView mAppName;
	}
}
