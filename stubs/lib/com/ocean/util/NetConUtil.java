// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.util;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetConUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    /** Blocking POST of json; returns the reply body. */
    public static String sendPostRequestByJson(String url, JSONObject json) throws IOException {
        return sendPostRequestByJson(url, json, null);
    }

    /** Blocking POST of json with the given headers; returns the reply body. */
    public static String sendPostRequestByJson(String url, JSONObject json, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json.toString()));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        Response response = client.newCall(builder.build()).execute();
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
