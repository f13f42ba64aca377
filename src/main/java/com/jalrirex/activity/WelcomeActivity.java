/*
 * A startup screen that decides when the user may enter the home screen. onCreate checks the
 * network, then loadServerTime runs an update check. That check either shows the update dialog or
 * requests server time through serverTimeCallBack. serverTimeCallBack saves system info, starts
 * the menu-icon download, rewrites the ServerPath endpoints, sets up MATool and calls loadAdImg to
 * show the cached ad and start the splash timer. The main-thread handler waits for both the splash
 * timer and the icon download before it opens HomeActivity. Both error paths share one retry
 * counter.
 */
package com.jalrirex.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.home.HomeActivity;
import com.jalrirex.async.AdImageTask;
import com.jalrirex.async.HttpController;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.AdImageStruct;
import com.jalrirex.model.Block;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.UpdateEntity;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.upgrade.service.DownloadService;
import com.jalrirex.upgrade.service.IDownloadService;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpAdImgUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SpUserUtil;
import com.jalrirex.view.AppRecoView;
import com.ocean.app.ExitApplication;
import com.ocean.net.ITask;
import com.ocean.net.ITaskListener;
import com.ocean.net.NetCallBack;
import com.ocean.net.Task;
import com.ocean.util.AppTool;
import com.ocean.util.FileManager;
import com.ocean.util.FileTool;
import com.ocean.util.LogUtils;
import com.ocean.util.ObjTool;
import com.ocean.util.PhoneUtil;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements AppRecoView.CallBack so the recommendation view can call clickLastImg and restart the
 * load sequence.
 */
public class WelcomeActivity extends BaseActivity implements AppRecoView.CallBack{
    private ImageView logoIv;

    /**
     * Holds the first-launch flag read from preferences, under a key that includes the app
     * version.
     */
    private boolean firstTime = false;// 首次进来
    private SharedPreferences.Editor editor = null;
    /**
     * Set to "firstTime" plus the app version, so each new version is treated as a first launch
     * exactly once.
     */
    private String KEY = ""; // 保存对应版本是否首次进入的标志
    /**
     * Counts failures from both the update check and the server-time request. It is never reset,
     * so together they get two delayed retries. The third failure shows a network toast instead.
     */
    private int failCount = 0;
    /**
     * Stays null unless a block with id "1" has menus. serverTimeCallBack checks it afterwards to
     * decide whether to report the download as finished.
     */
    private List<String> urlList = null;
    /**
     * The download's error and success messages are handled the same way by the handler. Either
     * one only marks the download side as done.
     */
    private final int DOWN_FLAG_ERROR = 1000;
    private final int DOWN_FLAG_SUCCESS = 1001;

    /**
     * Sent with a delay by loadAdImg when the splash display time has passed.
     */
    private final int SHOW_FLAG_END = 1;
    private final int ACCESS_EXTERNAL_STATE_CODE = 2;
    /**
     * isDown and isShow form a join. HomeActivity starts only after both the download message and
     * the splash-end message have arrived, in either order.
     */
    private boolean isDown = false;
    private boolean isShow = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Whichever message arrives second launches home. For example, if the timer fires
            // first, isShow becomes true but nothing happens; when the download then reports,
            // isDown and isShow are both true and HomeActivity starts.
            switch (msg.what) {
                case SHOW_FLAG_END:
                    isShow = true;
                    if (isDown) {
                        // Only this branch dismisses the progress dialog before leaving.
                        dismissProgressDialog();
                        Intent intent = new Intent(mContext, HomeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.a2n_anim, 0);
                        finish();
                    }
                    break;
                case DOWN_FLAG_ERROR:
                // Falling through means a failed icon download never blocks entry to the home
                // screen.
                case DOWN_FLAG_SUCCESS:
                    isDown = true;
                    if (isShow) {
                        Intent intent = new Intent(mContext, HomeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.a2n_anim, 0);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        mContext = this;
        try {
            FileTool.writeFileSdcardFile(CommonData.COLUMN_PATH + "sys", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 检查网络
        checkNet();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (logoIv == null) {
            checkNet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBound) {
            unbindService(conn);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isGoHome = true;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
    }

    // 初始化方法
    void init() {

        logoIv = (ImageView) findViewById(R.id.logoIv);
        loadServerTime();
    }

    // 网络检测
    void checkNet() {
        if (PhoneUtil.isNetAvaiable(mContext)) { // 有网络
            init();
        } else {// 没有网络
            AppUtil.setNetworkMethod(mContext);// 设置网络
        }
    }

    /**
     * Posted after two seconds by both error paths. It restarts from the update check, not only
     * from the server-time request.
     */
    private Runnable reloadServerTime = new Runnable() {
        @Override
        public void run() {
            loadServerTime();
        }
    };

    /**
     * 检查更新后获取服务器时间
     **/
    private void loadServerTime() {
        HttpController.getInstance().checkUpdate(new ObjectCallback<SingleResult<UpdateEntity>>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissProgressDialog();
                failCount++;
                if (failCount < 3) {
                    handler.postDelayed(reloadServerTime, 2000);
                } else {
                    // 网络异常，无法提供信息
                    AppTool.tsMsg(mContext, "网络异常");
                }
                LogUtils.e("获取时间失败，重新尝试---------serverTimeCallBack---onError" + failCount);
            }

            @Override
            public void onResponse(SingleResult<UpdateEntity> result) {
                LogUtils.e(">>>>onResponse>>>>>");
                if(ObjTool.isNotNull(result) && result.getData() != null){
                    UpdateEntity updateInfo = result.getData();
                    CommonData.IS_UPDATE = updateInfo.isIs_force_update();
                    if(updateInfo.isIs_update()){
                        // 有新版本，进行apk下载更新
                        showUpdateAppDialog(result);
                    }else{
                        new RequestDataTask(serverTimeCallBack).execute(ServerPath.GET_SERVER_TIME);
                    }
                } else {
                    goHome();
                }
            }
        });
    }

    // 获取服务器时间的回调
    NetCallBack serverTimeCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            dismissProgressDialog();
            if (ObjTool.isNotNull(obj)) {
                // 得到系统时间
                SingleResult<SystemInfo> oResult = (SingleResult<SystemInfo>) obj[0];
                SystemInfo systemInfo = oResult.getData();
                LogUtils.e("client last add: " + SpUserUtil.readSystemInfo().getLastadd());
                // A newer remote lastadd than the stored one sets needOnClick. The stored value is
                // then replaced by the remote one, so the next start compares against this
                // response.
                if (systemInfo.getRss().getLastadd() > SpUserUtil
                        .readSystemInfo().getLastadd()) {
                    systemInfo.setNeedOnClick(true);
                }
                systemInfo.lastadd = systemInfo.getRss().getLastadd();
                SpUserUtil.saveSystemInfo(systemInfo);

                // Only the first block with id "1" that has menus starts a download. Each menu
                // adds its icon and its selected icon, so three menus give six URLs. The break
                // then leaves the loop.
                for (int i = 0; i < systemInfo.getBlocks().size(); i++) {
                    Block block= systemInfo.getBlocks().get(i);
                    if ("1".equals(block.getBlock_id())) {
                        if (ObjTool.isNotNull(block.getMenus())) {
                            urlList = new ArrayList<String>();
                            for (int j = 0; j < block.getMenus().size(); j++) {
                                urlList.add(block.getMenus().get(j).getIcon());
                                urlList.add(block.getMenus().get(j).getIcon_selected());
                            }
                            Task task = FileManager.instance().downLoadFileToUrls(
                                    mContext, urlList, CommonData.IMAGES_PATH);
                            // A null task is reported as an error right away, so the handler join
                            // cannot wait forever on the download side.
                            if(task != null){
                                task.addListener(new ITaskListener<ITask>() {
                                    @Override
                                    public void onStarted(ITask task, Object uniqueSign) {
                                    }
                                    @Override
                                    public void onFail(ITask task, Object[] result) {
                                        LogUtils.e("下载失败++++++++++");
                                        handler.sendEmptyMessage(DOWN_FLAG_ERROR);
                                    }
                                    @Override
                                    public void onSuccess(ITask task, Object[] result) {
                                        LogUtils.e("下载成功++++++++++");
                                        handler.sendEmptyMessage(DOWN_FLAG_SUCCESS);
                                    }
                                    @Override
                                    public void onCanceled(ITask task, Object result) {
                                    }
                                });
                                // The task runs by being posted to the application's data-agent
                                // handler. Its listener sends messages back to the main handler.
                                CustomApplication.getDatanAgentHandler().post(task);
                            } else {
                                handler.sendEmptyMessage(DOWN_FLAG_ERROR);
                            }
                            break;
                        }
                    }
                }
                // With no matching block, urlList stays null. This error message marks the
                // download side done, so the splash timer alone decides when home opens.
                if (!ObjTool.isNotNull(urlList)) {
                    handler.sendEmptyMessage(DOWN_FLAG_ERROR);
                }
                // 保存时间差到本地
                LogUtils.e("获取时间成功---------serverTimeCallBack---onSuccess"
                        + systemInfo.nowTime);
                // Saves the server-minus-device offset in seconds. For example, a server nowTime
                // of 1000 with a device clock of 990 seconds saves 10.
                SpServerTimeUtil.saveTimeDiff(systemInfo.nowTime
                        - System.currentTimeMillis() / 1000);
                // Each endpoint keeps its current value unless the server sent a non-empty
                // replacement.
                ServerPath.SERVER_IP = !ObjTool.isNotNull(systemInfo.logServer.server_ip) ? ServerPath.SERVER_IP : systemInfo.logServer.server_ip;
                ServerPath.SERVER_PORT = !ObjTool.isNotNull(systemInfo.logServer.server_port) ? ServerPath.SERVER_PORT : systemInfo.logServer.server_port;
                ServerPath.SERVERIP_MOB = !ObjTool.isNotNull(systemInfo.servers.getMob()) ? ServerPath.SERVERIP_MOB : systemInfo.servers.getMob();
                ServerPath.SERVERIP_FUN = !ObjTool.isNotNull(systemInfo.servers.getFun()) ? ServerPath.SERVERIP_FUN : systemInfo.servers.getFun();
                ServerPath.SERVERIP_USER = !ObjTool.isNotNull(systemInfo.servers.getUser()) ? ServerPath.SERVERIP_USER : systemInfo.servers.getUser();
                ServerPath.SERVERIP_PAI = !ObjTool.isNotNull(systemInfo.servers.getPai()) ? ServerPath.SERVERIP_PAI : systemInfo.servers.getPai();
                LogUtils.e("SERVERIP_USER: " + ServerPath.SERVERIP_USER);
                // The BBS picture path is always rebuilt from the new BBS root, so the two values
                // stay consistent.
                if(systemInfo.servers != null && ObjTool.isNotNull(systemInfo.servers.getBbs())){
                    ServerPath.BBS_PATH = systemInfo.servers.getBbs();
                    ServerPath.BBS_PATH_PIC = ServerPath.BBS_PATH + "/upload/upload_pic";
                }
                // The mob and user values have their final character removed before being set as
                // paths, so "abc/" becomes "abc". The fun value is passed unchanged.
                ServerPath.setMobPath(ServerPath.SERVERIP_MOB.substring(0, ServerPath.SERVERIP_MOB.length() - 1));
                ServerPath.setFunPath(ServerPath.SERVERIP_FUN);
                ServerPath.setUserPath(ServerPath.SERVERIP_USER.substring(0, ServerPath.SERVERIP_USER.length() - 1));
                LogUtils.e("set User path: " + ServerPath.SERVERIP_USER);
                // ma
                MATool.initialize(
                        CustomApplication.getInstance(),
                        SpServerTimeUtil.gTimeDiff(),
                        "YOUR_MA_APP_ID",
                        ServerPath.SERVER_IP,
                        ServerPath.SERVER_PORT,
                        CustomApplication.location,
                        UserUtil.getUserId(),
                        "YOUR_MA_APP_KEY",
                        1000);
                MATool.getInstance().sendClientSession(mContext);

                // 第一次进入
                SharedPreferences settings = getSharedPreferences(CommonData.PREF_FILE, MODE_PRIVATE);
                editor = settings.edit();
                KEY = "firstTime"
                        + PhoneUtil.getApplicationVersion(mContext);
                firstTime = settings.getBoolean(KEY, true);
                // Both branches call loadAdImg. On a first launch the logo is hidden again right
                // after loadAdImg shows it, so the cached ad is not displayed on a version's first
                // run.
                if (firstTime) {
                    firstTime = false;
                    editor.putBoolean(KEY, firstTime);
                    editor.commit();
                    LogUtils.e("第一次进入");
                    MATool.getInstance().sendActionLog(mContext,
                            "欢迎页面",
                            "frist_start", "");
                    loadAdImg();
                    // 隐藏广告图片
                    logoIv.setVisibility(View.GONE);
                } else {
                    MATool.getInstance().sendActionLog(mContext,
                            "欢迎页面",
                            "start", "");
                    loadAdImg();
                }
            }
        }

        @Override
        public void onError(Object... obj) {
            // 重新加载服务器时间
            dismissProgressDialog();
            failCount++;
            if (failCount < 3) {
                handler.postDelayed(reloadServerTime, 2000);
            } else {
                // 网络异常，无法提供信息
                AppTool.tsMsg(mContext, "网络异常");
            }
            LogUtils.e("获取时间失败，重新尝试---------serverTimeCallBack---onError"
                    + failCount);
        }
    };

    private boolean isGoHome = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 退出键
            AppUtil.exitApk(mContext);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 展示版本信息
     *
     * @param result
     */
    private void showUpdateAppDialog(final SingleResult<UpdateEntity> result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);// 设置点后退键盘后不会取消该Dialog
        builder.setIcon(R.drawable.info_ico).setTitle("更新");
        builder.setMessage(result.getData().getDescription());
        builder.setPositiveButton("更新",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without external storage, the download is not started and the dialog is
                        // already gone.
                        if (!FileTool.isSDExist()) {
                            AppTool.tsMsg(mContext,
                                    "请插上SD卡后再下载更新程序!");
                        } else {
                            isGoHome = false;
                            Intent intent = new Intent(mContext, DownloadService.class);
                            intent.putExtra("apkUrl",result.getData().getDownload_url());
                            intent.putExtra("saveFileName",mContext.getPackageName());
                            intent.putExtra("titleStr","掌上沿滩");
                            intent.putExtra("iconId", R.drawable.ic_launcher);
                            intent.putExtra("versioncode",result.getData().getVersion_code());
                            mContext.startService(intent);
                            // The service is started as well as bound, so it keeps running after
                            // unbinding. Binding is what gives access to IDownloadService so
                            // start() can be called.
                            isBound = mContext.bindService(intent, conn, BIND_AUTO_CREATE);
                            if(CommonData.IS_UPDATE){
                                AlertDialog.Builder mDialog = new AlertDialog.Builder(mContext);
                                mDialog.setCancelable(false);
                                mDialog.setTitle("正在更新");
                                mDialog.setMessage("部分功能需要更新app才能正常使用，请稍等……");
                                mDialog.setPositiveButton("朕知道了",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Closing this notice leaves the user on the welcome
                                                // screen with no further step while the download
                                                // service runs.
                                                dialog.dismiss();
                                            }
                                        });
                                mDialog.create().show();
                            }else{
                                goHome();
                            }
                        }
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(CommonData.IS_UPDATE){
                            ExitApplication.getInstance().exit();
                        }else{
                            goHome();
                        }
                    }
                });
        builder.show();
    }

    /**
     * 服务链接，启动服务
     **/
    static IDownloadService mRemoteService;
    private boolean isBound = false;
    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mRemoteService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the binder to the IDownloadService interface and starts the download at
            // once. A RemoteException is only logged.
            mRemoteService = IDownloadService.Stub.asInterface(service);
            try {
                mRemoteService.start();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Despite its name, this only requests server time. HomeActivity is opened later by the
     * handler once the splash timer and the download have both reported.
     */
    public void goHome() {
        new RequestDataTask(serverTimeCallBack).execute(ServerPath.GET_SERVER_TIME);
    }

    /**
     * Returns true when the file name taken from the URL ends in "apk". A null name returns false.
     */
    private boolean isValidApkUrl(String apkUrl) {
        String fileName = FileTool.getFileNameWithType(apkUrl);
        return fileName != null && fileName.endsWith("apk");
    }

    /**
     * 点击最近一次的广告图片 调用
     *
     */
    @Override
    public void clickLastImg() {
        logoIv.setVisibility(View.VISIBLE);
        loadServerTime();// 加载服务器时间
    }

    /**
     * The logo is made visible even when no ad URL is cached. In that case it keeps the image it
     * already has.
     */
    private void showLocalAdImg() {
        // 展示logo图片
        logoIv.setVisibility(View.VISIBLE);
        String localImgUrl = SpAdImgUtil.get();
        if (ObjTool.isNotNull(localImgUrl)) {
            CustomApplication.instance.getImageLoader().displayImage(
                    localImgUrl, logoIv, CustomApplication.ad_options,
                    CustomApplication.afdListener);

        }
    }

    /**
     * The splash timer starts as soon as the cached ad is shown. The newly fetched ad is only
     * saved for the next launch and never replaces the current image.
     */
    private void loadAdImg(){
        showLocalAdImg();
        // 延时跳转
        handler.sendEmptyMessageDelayed(SHOW_FLAG_END, CommonData.WELCOME_IMG_APPEAR_PERIOD);

        // 下载最新广告图片
        new AdImageTask(adImgBack).execute("");
    }

    /**
     * Caches only the first image URL of the response. An error is just logged and does not affect
     * navigation.
     */
    NetCallBack adImgBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            if (ObjTool.isNotNull(obj)) {
                AdImageStruct ad = (AdImageStruct) obj[0];
                if (ObjTool.isNotNull(ad) && ObjTool.isNotNull(ad.imgList)) {
                    // 有广告,缓存图片
                    SpAdImgUtil.save(ad.imgList.get(0));// 以最新的为准
                }
            }
        }

        @Override
        public void onError(Object... obj) {
            LogUtils.e("获取广告图片---------adImgBack---onError");
        }
    };
}
