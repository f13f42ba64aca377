/*
 * Base for background tasks: a subclass sets flag and result inside doInBackground, and
 * onPostExecute then routes the result to the callback's onSuccess or onError on the main thread.
 * When no callback was set, the result is only logged as an error. getCurrentHeader fills a
 * per-task header map on first use and returns the same map afterwards.
 */
package com.jalrirex.async;

import android.os.AsyncTask;

import com.ocean.net.NetCallBack;
import com.ocean.util.LogUtils;
import com.ocean.util.ObjTool;

import java.util.HashMap;

public abstract class BaseTask extends AsyncTask<Object, Void, Object> {

	protected NetCallBack callback = null;
	protected Object result = null;
	protected String TAG = getClass().getName();
	protected int FLAG_SUCCESS = 1;
	protected int FLAG_FAILED = 2;
	/**
	 * Defaults to failed, so a subclass that never sets flag reports through onError.
	 */
	protected int flag = FLAG_FAILED;
	protected String failedStr = "操作失败";
	protected String reqUrl = "";
	
	@Override
	protected void onPostExecute(Object result) {
		if (ObjTool.isNotNull(callback)) {
			if (flag == FLAG_SUCCESS) {
				callback.onSuccess(result);
			} else {
				callback.onError(result);
			}
		} else {
			LogUtils.e("callback为空了");
		}
		
	}
	
	protected void trackError(Exception e) {
		 
	}
	
	private HashMap<String, String> header = new HashMap<String, String>();
	public HashMap<String, String> getCurrentHeader(){
		// The map is filled only while empty, so later calls return it without adding the entry
		// again.
		if (header!=null && header.size()==0) {
			header.clear();
			header.put("x_site", "yantan");
		}
		return header;
	}

}
