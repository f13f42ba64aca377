/*
 * Loads the "webUrl" extra in a WebView with JavaScript on, under a title bar showing the "title"
 * extra. The back button appears only when the "isBack" extra is true, and it finishes the screen.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.zgtv.app.R;

/**
 * 内部网页：webUrl 页面，标题 title
 */
public class WebInnerOpenNewActivity extends BaseActivity {

	private TextView title;
	private Button back;
	private WebView webView;
	protected String webUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_web_inner_open_new);
		// Both extras are read before initView and initData, which depend on them.
		pageName = getIntent().getStringExtra("title");
		webUrl = getIntent().getStringExtra("webUrl");
		initView();
		initData();
	}

	@Override
	public void initView() {
		title = (TextView) findViewById(R.id.title);
		back = (Button) findViewById(R.id.back);
		webView = (WebView) findViewById(R.id.webView);
		back.setOnClickListener(this);
		back.setVisibility(getIntent().getBooleanExtra("isBack", false) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void initData() {
		title.setText(pageName);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links that are followed inside this WebView instead of
		// handing them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(webUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
