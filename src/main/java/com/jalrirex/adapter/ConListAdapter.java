/*
 * Binds a list of ContentStruct to item_con_list rows showing thumbnail, title, description, hits
 * and update time. Rows are recycled through a ViewHolder kept in the view tag, so the
 * findViewById calls run only when a row is first inflated.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.model.ContentStruct;
import com.ocean.util.StringTool;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

import java.util.List;

/**
 * 内容列表：缩略图、标题、摘要、点击量、更新时间
 */
public class ConListAdapter extends BaseAdapter {
	private List<ContentStruct> list;
	private Context context;

	public ConListAdapter(List<ContentStruct> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is kept by reference and must not be null; changes show once the list view
		// redraws.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_con_list, null);
			v = new ViewHolder();
			v.thumbIv = (ImageView) convertView.findViewById(R.id.con_thumb);
			v.titleTv = (TextView) convertView.findViewById(R.id.con_title);
			v.descTv = (TextView) convertView.findViewById(R.id.con_desc);
			v.hitsTv = (TextView) convertView.findViewById(R.id.con_hits);
			v.timeTv = (TextView) convertView.findViewById(R.id.con_time);
			convertView.setTag(v);
		} else {
			// A recycled row keeps its old holder, and every field is set again below so no stale
			// data shows.
			v = (ViewHolder) convertView.getTag();
		}

		ContentStruct bean = list.get(position);
		CustomApplication.getInstance().getImageLoader().displayImage(bean.getThumb(), v.thumbIv, CustomApplication.options);
		v.titleTv.setText(bean.getTitle());
		v.descTv.setText(bean.getDescription());
		v.hitsTv.setText("点击 " + bean.getHits());
		// updatetime is in seconds.
		v.timeTv.setText(StringTool.myTimeStr(bean.getUpdatetime() * 1000L));
		return convertView;
	}

	class ViewHolder {
		ImageView thumbIv;
		TextView titleTv, descTv, hitsTv, timeTv;
	}
}
