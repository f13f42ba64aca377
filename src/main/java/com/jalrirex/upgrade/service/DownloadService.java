/*
 * Started or bound with extras that name the download address, file name, notification title and
 * icon. Calling start() on the binder returned by onBind runs download on a new thread. download
 * streams the response into a file under CommonData.TMP_PATH_APK and updates one progress
 * notification as the percentage changes. It then launches the package installer, and stops the
 * service whether the download succeeded or failed.
 */
package com.jalrirex.upgrade.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.jalrirex.common.CommonData;
import com.ocean.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本 apk 到 CommonData.TMP_PATH_APK，通知栏显示进度，完成后打开安装
 */
public class DownloadService extends Service {

    /**
     * A single id, so every notifyProgress call replaces the previous notification instead of
     * adding one.
     */
    private static final int NOTIFY_ID = 1;
    private String apkUrl, saveFileName, titleStr;
    private int iconId;
    private File apkFile;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            apkUrl = intent.getStringExtra("apkUrl");
            saveFileName = intent.getStringExtra("saveFileName");
            titleStr = intent.getStringExtra("titleStr");
            iconId = intent.getIntExtra("iconId", android.R.drawable.stat_sys_download);
        }
        // START_NOT_STICKY: if the process is killed, the platform does not recreate the service
        // to redeliver this intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Reads the same extras from the bind intent, so binding alone is enough to configure a
        // download.
        onStartCommand(intent, 0, 0);
        return new IDownloadService.Stub() {
            @Override
            public void start() {
                // Runs off the calling thread because download blocks on network and disk I/O.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        download();
                    }
                }).start();
            }
        };
    }

    void download() {
        try {
            File dir = new File(CommonData.TMP_PATH_APK);
            dir.mkdirs();
            apkFile = new File(dir, saveFileName + ".apk");
            Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute();
            // OkHttp reports -1 when the server sends no length. The total > 0 test below then
            // keeps percent at 0.
            long total = response.body().contentLength(), done = 0;
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            int len, lastPercent = -1;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // Computed in long so large files do not overflow. For example, with total
                // 1,000,000 after 13 reads of 8,192 bytes, done is 106,496 and 10,649,600 /
                // 1,000,000 gives 10 percent.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Notifies only when the whole percentage changes, so there are at most 101
                // progress updates however many reads happen.
                if (percent != lastPercent) {
                    notifyProgress("正在下载 " + percent + "%");
                    lastPercent = percent;
                }
            }
            out.close();
            response.close();
            notifyProgress("下载完成");
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // Needed because the activity is started from a Service rather than an Activity
            // context.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        } catch (Exception e) {
            LogUtils.e("下载失败: " + e.getMessage());
            notifyProgress("下载失败");
        }
        // Reached after both success and failure, ending the service once its download attempt is
        // over.
        stopSelf();
    }

    private void notifyProgress(String text) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this).setSmallIcon(iconId).setContentTitle(titleStr).setContentText(text);
        // From API 26 a notification must name a channel. Creating a channel that already exists
        // with the same values has no effect.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("download", titleStr, NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId("download");
        }
        nm.notify(NOTIFY_ID, builder.build());
    }
}
