// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.util;

import android.content.Context;

import com.ocean.net.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileManager {

    private static final FileManager instance = new FileManager();
    private final OkHttpClient client = new OkHttpClient();

    public static FileManager instance() {
        return instance;
    }

    /**
     * A Task that, when run, downloads each url to FileTool.getAbsoluteFilePath(url, dir);
     * null when there are no urls.
     */
    public Task downLoadFileToUrls(Context context, final List<String> urls, final String dir) {
        if (!ObjTool.isNotNull(urls)) return null;
        return new Task() {
            @Override
            protected Object[] doTask() throws Exception {
                for (String url : urls) download(url, FileTool.getAbsoluteFilePath(url, dir));
                return urls.toArray();
            }
        };
    }

    private void download(String url, String path) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
            File file = new File(path);
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(response.body().bytes());
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }
}
