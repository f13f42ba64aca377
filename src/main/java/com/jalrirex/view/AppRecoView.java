/*
 * Only nests the CallBack interface, which has a single clickLastImg method.
 */
package com.jalrirex.view;

/**
 * 欢迎页推荐图
 */
public class AppRecoView {

	public interface CallBack {
		void clickLastImg();
	}
}
