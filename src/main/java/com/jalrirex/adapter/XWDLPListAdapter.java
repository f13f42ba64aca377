/*
 * Binds a list of exchange records to list rows, inflating the row layout only when no recycled
 * view is offered and caching its child views in a ViewHolder stored as the view's tag. For each
 * position, getView reads the record and shows or hides the flag image. It loads the record's
 * first picture through the shared image loader and fills in title, gold, mobile number, count and
 * formatted time. The list is kept by reference, and the handler field calls notifyDataSetChanged
 * when it receives any message.
 */
package com.jalrirex.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.common.BasicHandler;
import com.jalrirex.model.ExChangeRecord;
import com.ocean.util.StringTool;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

import java.util.List;

public class XWDLPListAdapter extends BaseAdapter {
	private List<ExChangeRecord> list;
	private Context context;

	public XWDLPListAdapter(List<ExChangeRecord> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so row ids don't tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v;
		// A null convertView means no recycled row is available; otherwise the holder saved with
		// setTag gives back the child views without another findViewById pass.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.x_wdlp_layout_tiem, null);
			v = new ViewHolder();
			v.thumbIv = (ImageView) convertView.findViewById(R.id.image);
			v.imageFalg = (ImageView) convertView.findViewById(R.id.image_falg);
			v.textViewTitle = (TextView) convertView.findViewById(R.id.letf_textView_title);
			v.textViewGold = (TextView) convertView.findViewById(R.id.right_textView_gold);
			v.textViewPhoneNumber = (TextView) convertView.findViewById(R.id.textView_phone_number);
			v.textViewNumber = (TextView) convertView.findViewById(R.id.textView_number);
			v.textViewTime = (TextView) convertView.findViewById(R.id.textView_time);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}

		ExChangeRecord record = list.get(position);
		// Visibility is set in both branches because rows are recycled, and a reused row would
		// otherwise keep the flag state of the record it last showed.
		if (record.freIfget) {
			v.imageFalg.setVisibility(View.VISIBLE);
		} else {
			v.imageFalg.setVisibility(View.GONE);
		}

		// Only the first picture is shown; with no pictures the loader is still called with a null
		// URL, so the recycled ImageView is handed to it rather than left as it was.
		if (record.faPics != null && record.faPics.length > 0) {
			CustomApplication.instance.getImageLoader().displayImage(record.faPics[0], v.thumbIv, CustomApplication.options, CustomApplication.afdListener);
		} else {
			CustomApplication.instance.getImageLoader().displayImage(null, v.thumbIv, CustomApplication.options, CustomApplication.afdListener);
		}
		v.textViewTitle.setText(record.faTitle);
		// Concatenating with an empty string yields a String, so the CharSequence overload of
		// setText is chosen.
		v.textViewGold.setText(record.freGold + "");
		
		v.textViewPhoneNumber.setText("手机号：" + record.fuMobile);
		v.textViewNumber.setText("兑换个数：" + record.freNumber + "个");
		// The long literal makes the product a long, so a value such as 1,500,000,000 becomes
		// 1,500,000,000,000 without int overflow before it is formatted.
		v.textViewTime.setText("兑换时间：" + StringTool.myTimeStr(record.freTime * 1000L));
		return convertView;
	}

	class ViewHolder {
		ImageView thumbIv, imageFalg;
		TextView textViewTitle, textViewGold;
		TextView textViewPhoneNumber, textViewNumber, textViewTime;
	}

	/**
	 * Any message sent to this handler makes the list redraw from the current contents of the
	 * list.
	 */
	private BasicHandler basicHandler = new BasicHandler(this) {

		@Override
		protected void basicHandleMessage(Message msg) {
			notifyDataSetChanged();
		}
	};
}
