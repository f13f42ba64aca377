/*
 * Posts a request for ad space "1" from the background thread and leaves flag and result for
 * BaseTask.onPostExecute to deliver. A response code of "0" means success, with the first entry of
 * data.lists parsed as the result, or null when the list is missing or empty. Any other code means
 * failure, with the server's data.message as the result, and any exception means failure with the
 * generic failure text.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.util.app.JSONUtil;
import com.ocean.net.NetCallBack;
import com.ocean.util.LogUtils;
import com.ocean.util.NetConUtil;
import com.ocean.util.ObjTool;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdImageTask extends BaseTask {
	 
	private String SPACE_ID = "1"; //广告id
	
	public AdImageTask(NetCallBack callback) {
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject objParams = new JSONObject();
			objParams.put("spaceid", SPACE_ID);
			String jsonStr = NetConUtil.sendPostRequestByJson(ServerPath.HEAD_WEL_ADIMGS, ServerPath.wrapperJson(objParams));
			JSONObject jr = new JSONObject(jsonStr);

			if (jr.getString("code").equals("0")) {
				flag = FLAG_SUCCESS;
				 
				JSONArray jsonArray = jr.getJSONObject("data").getJSONArray("lists");

				if (ObjTool.isNotNull(jsonArray) && jsonArray.length() > 0) {
					// Only the first element is parsed; any further ads in the array are ignored.
					result = JSONUtil.parseWelAdImg(jsonArray.getJSONObject(0));
				} else {
					result = null;
				}
			} else {
				flag = FLAG_FAILED;
				// On a non-zero code the server message string becomes the result, so onError
				// receives text rather than a parsed object.
				result = jr.getJSONObject("data").getString("message");
			}

		} catch (Exception e) {
			trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
			LogUtils.e(e.getMessage());
		}
		return result;
	}

}
