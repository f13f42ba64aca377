/*
 * Full-screen dimmed popup with a title image, a notice line, an optional content line and one
 * button. Callers construct it with a listener, then call one of the three fill methods before
 * showing it; each one sets the notice, the image and the button text, and decides whether content
 * is visible. A touch interceptor records the raw screen position of the latest press. The image
 * and button handlers dismiss the popup and pass that position to the listener's fork and
 * left-button callbacks.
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

public class PopupWindowHuoDong extends PopupWindow{
	
	private View mPaneView;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN seen by the interceptor; both stay 0 until
	 * the first press.
	 */
	private float x;
	private float y;
	private ImageView titleImage = null;
	private TextView notice = null;
	private TextView content = null;
	private Button botton_ok = null;
	private PopupWindowListener listener = null;
	private Activity context;
	
	public PopupWindowHuoDong(Activity context,PopupWindowListener listener){
		super(context);
		this.context = context;
		this.listener = listener;
		init();
	}
	
	/**
	 * Notice text plus an image loaded from a URL with the shake_bg options; the content line is
	 * hidden.
	 */
	public void initDataShiWu(Spanned noticeT,String rightButStr,String imageurl){
		notice.setText(noticeT);
		content.setVisibility(View.GONE);
		CustomApplication.getInstance().getImageLoader()
				.displayImage(imageurl,
						titleImage,CustomApplication.shake_bg);
		botton_ok.setText(rightButStr);
	}
	/**
	 * Notice text with a fixed local drawable; the content line is hidden.
	 */
	public void initDataNO(String noticeT,String rightButStr){
		notice.setText(noticeT);
		content.setVisibility(View.GONE);
		titleImage.setImageResource(R.drawable.none);
		botton_ok.setText(rightButStr);
	}
	/**
	 * The only fill method that makes the content line visible; the other two hide it again, so
	 * the popup can be refilled with any of them.
	 */
	public void initDataChengZhi(Spanned contentT,String noticeT,String rightButStr){
		notice.setText(noticeT);
		titleImage.setImageResource(R.drawable.chengzi);
		content.setText(contentT);
		content.setVisibility(View.VISIBLE);
		botton_ok.setText(rightButStr);
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPaneView = inflater.inflate(R.layout.popup_huodong, null);
		
		titleImage  = (ImageView) mPaneView.findViewById(R.id.titleImage);
		content = (TextView) mPaneView.findViewById(R.id.content);
		notice = (TextView) mPaneView.findViewById(R.id.notice);
		botton_ok = (Button) mPaneView.findViewById(R.id.botton_ok);
		
		// Tapping the title image acts as the close control and reports to forkListener.
		titleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
				listener.forkListener(x, y);
			}
		});
		
		botton_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The popup is dismissed before the listener runs, so the listener may show
				// another popup without this one still on screen.
				dismiss();
				listener.leftButListener(x, y, null);
			}
		});

		this.setContentView(mPaneView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// Not focusable, so key events such as back are not taken by this window.
		this.setFocusable(false);

		// ARGB color: black at alpha 0xB0 (176 of 255), the dim layer behind the panel.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		
		// Remember the raw touch position so listeners receive it
		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only presses update x and y; returning false lets each event reach the views, so
				// the click handlers still fire and read the position stored on the press.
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
