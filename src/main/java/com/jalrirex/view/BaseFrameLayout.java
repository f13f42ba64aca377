/*
 * Base for page views. Each constructor keeps the context in mContext, and pageName and wCat start
 * empty for subclasses to fill. ZhuanTiView, for one, passes pageName on to its gallery.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 页面视图基类
 */
public class BaseFrameLayout extends FrameLayout {

	protected Context mContext;
	protected String pageName = "";
	protected String wCat = "";

	public BaseFrameLayout(Context context) {
		super(context);
		mContext = context;
	}

	public BaseFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public BaseFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
}
