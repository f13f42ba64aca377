/*
 * Sets up process-wide state when the app starts. onCreate stores the instance and the application
 * context in static fields, initializes the shared ImageLoader and builds its display option sets.
 * Other code reads these statics directly: the Sp preference helpers use mContext, and
 * AutoSwitchGallery uses getImageLoader with optionsGallery. That code works only after onCreate
 * has run.
 */
package com.zsyt.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ocean.app.BaseApplication;
import com.zgtv.app.R;

public class CustomApplication extends BaseApplication {

    public static CustomApplication instance;
    public static Context mContext;
    /** 定位城市，统计时上报 */
    public static String location = "";

    /**
     * After onCreate, optionsGoods and optionsGallery are the same object as options.
     */
    public static DisplayImageOptions ad_options, options, optionsCircleRount, optionsGoods, optionsGallery, null_bg, shake_bg;
    public static ImageLoadingListener afdListener = new SimpleImageLoadingListener();

    private static Handler datanAgentHandler;

    public static CustomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // The loader must be initialized before any displayImage call.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
        ad_options = cached().build();
        options = cached().showImageOnLoading(R.drawable.none).showImageOnFail(R.drawable.none).build();
        optionsCircleRount = cached().showImageOnFail(R.drawable.def_user).displayer(new RoundedBitmapDisplayer(90)).build();
        optionsGoods = options;
        optionsGallery = options;
        null_bg = cached().build();
        shake_bg = cached().showImageOnFail(R.drawable.chengzi).build();
    }

    /**
     * Returns a new builder on each call, with memory and disk caching on, so each option set is
     * built independently.
     */
    private static DisplayImageOptions.Builder cached() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public static String getVerName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty version string.
            return "";
        }
    }

    /** 后台线程上的 Handler，用于下载等耗时任务 */
    public static synchronized Handler getDatanAgentHandler() {
        // Created lazily, only once. The method is synchronized so that concurrent first callers
        // share one thread instead of starting two.
        if (datanAgentHandler == null) {
            HandlerThread thread = new HandlerThread("datanAgent");
            thread.start();
            datanAgentHandler = new Handler(thread.getLooper());
        }
        return datanAgentHandler;
    }
}
