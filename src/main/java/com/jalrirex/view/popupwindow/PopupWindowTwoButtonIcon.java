/*
 * Full-screen dimmed popup with a close icon, an optional gift image, a content line and two
 * buttons. Callers construct it with a listener and then fill it through one of the initData
 * overloads. A touch interceptor records the raw screen position of each press. The close icon and
 * both buttons dismiss the popup first and then pass that position to the listener's fork,
 * right-button or left-button callback.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ocean.util.LogUtils;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

public class PopupWindowTwoButtonIcon extends PopupWindow{
	
	private View mPaneView;
	/**
	 * Raw coordinates of the last ACTION_DOWN; both are 0 until the first press.
	 */
	private float x;
	private float y;
	private ImageView fork = null;
	private ImageView gift_image = null;
	private TextView content = null;
	private Button botton_ok = null;
	private Button botton_cancle = null;
	private PopupWindowListener listener = null;
	private Activity context;
	
	public PopupWindowTwoButtonIcon(Activity context,PopupWindowListener listener){
		super(context);
		this.context = context;
		this.listener = listener;
		init();
	}
	
	/**
	 * Loads the gift image by URL with the goods display options, then fills the text through the
	 * other overload.
	 */
	public void initData(String gift_url,Spanned contentT,String rightButStr,String leftButStr){
		CustomApplication.instance.getImageLoader()
				.displayImage(gift_url,gift_image,CustomApplication.optionsGoods,CustomApplication.afdListener);
		initData(contentT,rightButStr,leftButStr);
	}
	/**
	 * Sets only the text and button labels; gift_image keeps whatever it showed before, which is
	 * the layout's own image unless the other overload ran.
	 */
	public void initData(Spanned contentT,String rightButStr,String leftButStr){
		content.setText(contentT);
		botton_ok.setText(rightButStr);
		botton_cancle.setText(leftButStr);
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPaneView = inflater.inflate(R.layout.popup_two_icon_button, null);
		
		fork  = (ImageView) mPaneView.findViewById(R.id.fork);
		gift_image = (ImageView) mPaneView.findViewById(R.id.gift_image);
		content = (TextView) mPaneView.findViewById(R.id.content);
		botton_ok = (Button) mPaneView.findViewById(R.id.botton_ok);
		botton_cancle = (Button) mPaneView.findViewById(R.id.botton_cancle);
		
		fork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				listener.forkListener(x, y);
			}
		});
		
		// The cancel button reports to rightButListener, and the OK button reports to
		// leftButListener with a null third argument.
		botton_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dismiss();
				listener.rightButListener(x, y);
			}
		});
		
		botton_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dismiss();
				listener.leftButListener(x, y, null);
			}
		});

		this.setContentView(mPaneView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// Not focusable, so key events such as back are not taken by this window.
		this.setFocusable(false);

		// Black at alpha 0xB0 (176 of 255), used as the dim layer behind the panel.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		
		// Remember the raw touch position so listeners receive it
		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only presses update the position; returning false lets each event reach the
				// buttons, whose handlers then read the stored x and y.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtils.e(event.getRawX()+":"+event.getRawY());
					x = event.getRawX();
					y = event.getRawY();
					break;
				}
				return false;
			}
		});
	}
}
