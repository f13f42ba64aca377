/*
 * Posts params 0 to 2 as catid, id and auth inside the wrapperJson envelope, sent to
 * ServerPath.HITS_ADD with the current headers. A code-0 reply sets FLAG_SUCCESS, and result
 * becomes data.hits as an int. Other codes give the server message or failedStr. Any exception,
 * such as fewer than three params or a reply without data.hits, gives failedStr after trackError.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.ocean.net.NetCallBack;
import com.ocean.util.LogUtils;
import com.ocean.util.NetConUtil;

import org.json.JSONObject;

/**
 * 点击量加一：execute(catid, id, auth)，成功时结果为新的点击量
 */
public class HitsAddTask extends BaseTask {

	public HitsAddTask(NetCallBack callback) {
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams = new JSONObject();
			objParams.put("catid", params[0]);
			objParams.put("id", params[1]);
			objParams.put("auth", params[2]);
			JSONObject jr = new JSONObject(NetConUtil.sendPostRequestByJson(ServerPath.HITS_ADD, ServerPath.wrapperJson(objParams), getCurrentHeader()));
			if (jr.getInt("code") == 0) {
				flag = FLAG_SUCCESS;
				result = jr.getJSONObject("data").getInt("hits");
			} else {
				flag = FLAG_FAILED;
				result = jr.optString("message", failedStr);
			}
		} catch (Exception e) {
			trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
			LogUtils.e(String.valueOf(e.getMessage()));
		}
		return result;
	}
}
