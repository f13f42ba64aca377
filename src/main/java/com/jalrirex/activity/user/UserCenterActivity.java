/*
 * Shows the logged-in user's nickname, mobile and avatar, or blank fields and a login button when
 * nobody is logged in. initView runs once, in onCreate, while initData runs on every onResume. So
 * after a successful login in LoginActivity, coming back redraws this screen with the saved user.
 */
package com.jalrirex.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.model.UserStruct;
import com.jalrirex.util.common.UserUtil;
import com.ocean.util.TranTool;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

/**
 * 用户中心：已登录时显示用户，否则去登录
 */
public class UserCenterActivity extends BaseActivity {

	private TextView title;
	private ImageView avatar;
	private TextView nickname;
	private TextView mobile;
	private Button login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_center);
		pageName = "用户中心";
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void initView() {
		title = (TextView) findViewById(R.id.title);
		avatar = (ImageView) findViewById(R.id.avatar);
		nickname = (TextView) findViewById(R.id.nickname);
		mobile = (TextView) findViewById(R.id.mobile);
		login = (Button) findViewById(R.id.login);
		title.setText(pageName);
		findViewById(R.id.back).setOnClickListener(this);
		login.setOnClickListener(this);
	}

	@Override
	public void initData() {
		if (UserUtil.isLogin()) {
			UserStruct user = UserUtil.readUser();
			nickname.setText(user.getNickname());
			mobile.setText(user.getMobile());
			// The avatar is shown through the application's image loader with the circular options
			// and its listener.
			CustomApplication.instance.getImageLoader().displayImage(user.getAvatar(), avatar,
					CustomApplication.optionsCircleRount, CustomApplication.afdListener);
			login.setVisibility(View.GONE);
		} else {
			// The views persist across resumes, so they are cleared here; otherwise a user no
			// longer logged in would still see old values.
			nickname.setText("");
			mobile.setText("");
			avatar.setImageResource(R.drawable.def_user);
			login.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.login:
			TranTool.toAct(mContext, LoginActivity.class);
			break;

		default:
			break;
		}
	}
}
