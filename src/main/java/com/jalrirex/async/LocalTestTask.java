/*
 * Loads config.json from the app's assets on a background thread and parses it with Gson as
 * SingleResult<SystemInfo>. It also writes the raw text to a file under CommonData.COLUMN_PATH
 * named "sys". BaseTask.onPostExecute then passes the parsed object to onSuccess. An IOException
 * while reading or writing sets failure with a null result for onError.
 */
package com.jalrirex.async;

import android.content.Context;

import com.jalrirex.common.CommonData;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.template.SingleResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ocean.net.NetCallBack;
import com.ocean.util.FileTool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 加载本地配置文件
 *
 */
public class LocalTestTask extends BaseTask {
    private Context mContext;
    /**
     * A Gson instance is created per task in the constructor and used once for the parse.
     */
    protected Gson gson;

    public LocalTestTask(Context mContext, NetCallBack callback) {
        this.mContext = mContext;
        this.callback = callback;
        gson = new Gson();
    }

    @Override
    protected Object doInBackground(Object... params) {
        BufferedInputStream bis = null;
        InputStream is = null;
        try {
            is = mContext.getAssets().open("config.json");
            bis = new BufferedInputStream(is);
            // Each read takes at most 1024 bytes, so a 2,500-byte file could arrive as 1024, 1024
            // and 452 bytes before read returns -1.
            byte[] buffer = new byte[1024];
            int len = -1;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // Decoding happens once after all bytes are collected, so a UTF-8 character split
            // across two reads is not broken.
            String res = bos.toString("UTF-8");
            flag = FLAG_SUCCESS;
            result = gson.fromJson(res, new TypeToken<SingleResult<SystemInfo>>() {
            }.getType());
            // The text written is the same string that was just parsed, so the saved file matches
            // the returned object.
            FileTool.writeFileSdcardFile(CommonData.COLUMN_PATH + "sys", res);

        } catch (IOException e) {
            flag = FLAG_FAILED;
            result = null;
            e.printStackTrace();
        } finally {
            try {
                // The closes sit in finally so both streams are released whether reading succeeded
                // or threw.
                if (is != null)
                    is.close();
                if (bis != null)
                    bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


}
