/*
 * Of the three callbacks, only leftButListener also passes an extra object.
 */
package com.jalrirex.view.popupwindow;

/**
 * 弹窗按钮回调，带最后一次按下的屏幕坐标
 */
public interface PopupWindowListener {

	void forkListener(float x, float y);

	void rightButListener(float x, float y);

	void leftButListener(float x, float y, Object obj);
}
