/*
 * Only nests the listener that reports a chosen ChannelEntity with its view and position.
 */
package com.jalrirex.view;

import android.view.View;

import com.jalrirex.model.ChannelEntity;

/**
 * 眼界栏目项
 */
public class YanJieItemView {

	public interface OnItemSelectedListener {
		void onItemSelected(View view, ChannelEntity channel, int pos);
	}
}
