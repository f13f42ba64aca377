/*
 * Logs a user in. The login button calls login(), which checks both fields, builds a JSON body,
 * wraps it with ServerPath.wrapperJson and posts it with the base headers to ServerPath.LOGIN
 * through OkHttpUtils. On a code-0 reply the returned user is saved with UserUtil and the screen
 * closes. Any other code shows the server's message, and a network error shows the common error
 * toast.
 */
package com.jalrirex.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserStruct;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.ocean.util.AppTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zgtv.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 登录：手机号和密码
 */
public class LoginActivity extends BaseActivity {

	private EditText mobile;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		pageName = "登录";
		initView();
		initData();
	}

	@Override
	public void initView() {
		mobile = (EditText) findViewById(R.id.mobile);
		password = (EditText) findViewById(R.id.password);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
	}

	@Override
	public void initData() {
		((TextView) findViewById(R.id.title)).setText(pageName);
	}

	private void login() {
		// The mobile number is trimmed, but the password is sent exactly as typed, so spaces in it
		// count.
		String mobileStr = mobile.getText().toString().trim();
		String passwordStr = password.getText().toString();
		// If either field is empty, a toast is shown and no request is sent.
		if (mobileStr.length() == 0 || passwordStr.length() == 0) {
			AppTool.tsMsg(mContext, "请输入手机号和密码");
			return;
		}
		try {
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobileStr);
			jo.put("password", passwordStr);
			// The posted text has the form {client, version, time, data: {mobile, password}},
			// where time is Unix seconds.
			OkHttpUtils.postString()
					.headers(ServerPath.getBaseHeaderParams())
					.content(ServerPath.wrapperJson(jo).toString())
					.url(ServerPath.LOGIN)
					.build()
					.execute(new ObjectCallback<SingleResult<UserStruct>>() {
						@Override
						public void onError(Call call, Exception e) {
							AppTool.tsMsg(mContext, CommonData.HTTP_ERROR_TOAST);
						}

						@Override
						public void onResponse(SingleResult<UserStruct> result) {
							// finish() runs after saveUser, so a screen that resumes next, such as
							// UserCenterActivity, reads the new user.
							if (result.getCode() == 0) {
								UserUtil.saveUser(result.getData());
								AppTool.tsMsg(mContext, "登录成功");
								finish();
							} else {
								AppTool.tsMsg(mContext, result.getMessage());
							}
						}
					});
		} catch (JSONException e) {
			// The failure is only printed; the user sees nothing.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.login:
			login();
			break;

		default:
			break;
		}
	}
}
