/*
 * Collects analytics records and posts them as JSON to the log server in the background.
 * initialize stores settings on the one shared instance. sendClientSession and sendActionLog both
 * build their record in send, which queues the HTTP POST on a one-thread executor, so records go
 * out one at a time in the order queued. The target address is read when each record is built, so
 * records queued before a later initialize still go to the old address.
 */
package com.jalrirex.protollib.util;

import android.content.Context;

import com.jalrirex.common.ServerPath;
import com.ocean.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 统计：会话与动作记录，在后台发到统计服务器 SERVER_IP:SERVER_PORT
 */
public class MATool {

    /**
     * Created eagerly, so getInstance works before initialize. Until then serverIp and serverPort
     * hold the ServerPath defaults and the other strings are null.
     */
    private static final MATool instance = new MATool();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Offset in seconds, added to the device clock when each record is stamped.
     */
    private long timeDiff;
    private String appId, serverIp = ServerPath.SERVER_IP, serverPort = ServerPath.SERVER_PORT, location, userId, appKey;

    public static void initialize(Context context, long timeDiff, String appId, String serverIp, String serverPort,
                                  String location, String userId, String appKey, int interval) {
        instance.timeDiff = timeDiff;
        instance.appId = appId;
        instance.serverIp = serverIp;
        instance.serverPort = serverPort;
        instance.location = location;
        instance.userId = userId;
        instance.appKey = appKey;
    }

    public static MATool getInstance() {
        return instance;
    }

    public void sendClientSession(Context context) {
        // org.json removes a key when put is given null, so session records have no page, action
        // or label keys.
        send(context, "session", null, null, null);
    }

    public void sendActionLog(Context context, String pageName, String action, String label) {
        send(context, "action", pageName, action, label);
    }

    private void send(Context context, String type, String pageName, String action, String label) {
        final JSONObject record = new JSONObject();
        try {
            // time is the device clock in whole seconds plus timeDiff. For example, 5,999 ms gives
            // 5, and with timeDiff 3 it gives 8.
            record.put("type", type).put("appId", appId).put("appKey", appKey)
                    .put("device", PhoneTool.getDeviceId(context)).put("userId", userId).put("location", location)
                    .put("time", System.currentTimeMillis() / 1000 + timeDiff)
                    .put("page", pageName).put("action", action).put("label", label);
        } catch (JSONException e) {
            // If building the record fails, nothing is queued and the caller is not told.
            return;
        }
        final String url = "http://" + serverIp + ":" + serverPort + "/ma/log";
        sender.execute(new Runnable() {
            @Override
            public void run() {
                // The response is closed at once, and only exceptions are logged; a record that
                // fails is not sent again.
                try {
                    client.newCall(new Request.Builder().url(url)
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), record.toString()))
                            .build()).execute().close();
                } catch (Exception e) {
                    LogUtils.e("统计发送失败: " + e.getMessage());
                }
            }
        });
    }
}
