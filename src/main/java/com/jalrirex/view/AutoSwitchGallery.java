/*
 * Shows one ContentStruct at a time as an image, with its title laid over the bottom edge, and
 * advances on a timer. setData copies the items and shows the first one. The handler then moves
 * current forward and queues itself again, wrapping at the end. A tap opens the item in current
 * through AppUtil.conSwitchNew, with the page name, label and source given to setData.
 */
package com.jalrirex.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.common.CommonData;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.util.app.AppUtil;
import com.ocean.util.PhoneUtil;
import com.zsyt.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动切换的大图，标题压在图片上
 */
public class AutoSwitchGallery extends FrameLayout {

	private ImageView imageView;
	private TextView titleView;
	private List<ContentStruct> list = new ArrayList<ContentStruct>();
	/**
	 * Index of the item on screen. The click listener and the handler both read it.
	 */
	private int current = 0;
	private String pageName = "";
	private String label = "";
	private String source = "";

	/**
	 * Each message shows the next item and queues the following switch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Wraps past the end: with 3 items and current at 2, (2+1)%3 shows item 0.
			showItem((current + 1) % list.size());
			sendEmptyMessageDelayed(0, CommonData.SWITCH_GALLERY_INTEVAL);
		}
	};

	public AutoSwitchGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(15);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setBackgroundColor(0x88000000);
		int pad = PhoneUtil.dip2px(context, 8);
		titleView.setPadding(pad, pad / 2, pad, pad / 2);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before any setData call the list is empty, so a tap does nothing.
				if (current < list.size()) {
					AppUtil.conSwitchNew(getContext(), list.get(current), pageName, label, source);
				}
			}
		});
	}

	public void setData(List<ContentStruct> data, String pageName, String label, String source) {
		this.pageName = pageName;
		this.label = label;
		this.source = source;
		// Drops any pending switch, so repeated setData calls never run two timers at once.
		handler.removeMessages(0);
		// Copies at most HOMEMAIN_GALLERY_SIZE items, which detaches the list from the caller's
		// subList view. data needs at least one item, because showItem(0) reads index 0.
		list = new ArrayList<ContentStruct>(data.subList(0, Math.min(data.size(), CommonData.HOMEMAIN_GALLERY_SIZE)));
		showItem(0);
		// A single item gets no timer and stays still.
		if (list.size() > 1) {
			handler.sendEmptyMessageDelayed(0, CommonData.SWITCH_GALLERY_INTEVAL);
		}
	}

	private void showItem(int pos) {
		current = pos;
		ContentStruct item = list.get(pos);
		CustomApplication.getInstance().getImageLoader().displayImage(item.getThumb(), imageView, CustomApplication.optionsGallery);
		titleView.setText(item.getTitle());
	}
}
