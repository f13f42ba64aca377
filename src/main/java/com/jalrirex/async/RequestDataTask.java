/*
 * Fetches server data. params[0] is the path, and params[1], if present, is any object that Gson
 * turns into the request's data JSON. getLocalData parses the reply, as SystemInfo for
 * GET_SERVER_TIME and as ConListData otherwise. On code 0 the raw reply text is written to a cache
 * file, so getLocalData can parse it again later from disk; BianMinActivity does this with the
 * system info.
 */
package com.jalrirex.async;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.response.ConListData;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.sp.SpRefreshTimeUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.ocean.net.NetCallBack;
import com.ocean.util.FileTool;
import com.ocean.util.LogUtils;
import com.ocean.util.NetConUtil;
import com.ocean.util.ObjTool;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 请求系统信息与内容列表：execute(path[, request])，结果按路径解析，并缓存原始应答
 */
public class RequestDataTask extends BaseTask {

	private static final Gson gson = new Gson();

	public RequestDataTask(NetCallBack callback) {
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			String path = (String) params[0];
			// Gson uses the request object's field names as keys, so those names must match the
			// keys read below: uuid, page and catid.
			JSONObject data = params.length > 1 ? new JSONObject(gson.toJson(params[1])) : new JSONObject();
			String jsonStr = NetConUtil.sendPostRequestByJson(path, ServerPath.wrapperJson(data), getCurrentHeader());
			SingleResult<?> sr = (SingleResult<?>) getLocalData(path, jsonStr);
			if (sr.getCode() == 0) {
				flag = FLAG_SUCCESS;
				result = sr;
				// The system info goes to COLUMN_PATH + "sys", interest lists to LIST_CONTENT_PATH
				// + uuid, and other lists to LIST_CONTENT_PATH + catid only for page 1. optInt
				// returns 0 for a missing page, so requests without a page are never cached.
				if (path.equals(ServerPath.GET_SERVER_TIME)) {
					FileTool.writeFileSdcardFile(CommonData.COLUMN_PATH + "sys", jsonStr);
				} else if (path.equals(ServerPath.INTERST_LIST)) {
					FileTool.writeFileSdcardFile(CommonData.LIST_CONTENT_PATH + data.optString("uuid"), jsonStr);
				} else if (data.optInt("page") == 1) {
					// 栏目首页缓存，并记下刷新时间
					FileTool.writeFileSdcardFile(CommonData.LIST_CONTENT_PATH + data.optString("catid"), jsonStr);
					// The refresh time is SpServerTimeUtil.getSystemTime(), stored as a string
					// under the catid.
					SpRefreshTimeUtil.save(data.optString("catid"), "" + SpServerTimeUtil.getSystemTime());
				}
			} else {
				flag = FLAG_FAILED;
				// A message that fails ObjTool.isNotNull falls back to failedStr.
				result = ObjTool.isNotNull(sr.getMessage()) ? sr.getMessage() : failedStr;
			}
		} catch (Exception e) {
			trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
			LogUtils.e(String.valueOf(e.getMessage()));
		}
		return result;
	}

	/**
	 * 按路径解析应答文本；没有文本时返回空结果
	 */
	public static Object getLocalData(String path, String json) {
		// Missing text yields an empty SingleResult rather than null.
		if (!ObjTool.isNotNull(json)) {
			return new SingleResult<Object>();
		}
		// Anonymous TypeToken subclasses keep the generic argument at runtime, which Gson needs to
		// build SingleResult<SystemInfo> or SingleResult<ConListData> instead of plain maps.
		Type type = ServerPath.GET_SERVER_TIME.equals(path) ? new TypeToken<SingleResult<SystemInfo>>() {
		}.getType() : new TypeToken<SingleResult<ConListData>>() {
		}.getType();
		return gson.fromJson(json, type);
	}
}
