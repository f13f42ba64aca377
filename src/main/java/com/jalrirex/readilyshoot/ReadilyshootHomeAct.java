package com.jalrirex.readilyshoot;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.zgtv.app.R;

/**
 * 随手拍：拍客服务器的页面
 */
public class ReadilyshootHomeAct extends BaseActivity {

	private TextView title;
	private Button back;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_readilyshoot_home);
		Block.MenusEntity menu = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		pageName = menu != null ? menu.getName() : "随手拍";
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
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(ServerPath.SERVERIP_PAI);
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
