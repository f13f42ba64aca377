/*
 * Drives WelcomeActivity through Robolectric against server data edited per test. The tests cover
 * the normal path to HomeActivity, broken menu icons, optional and forced updates, an unreachable
 * server and an offline start. The helpers start the activity, inspect started intents, read and
 * press the latest dialog's buttons, and bind a real DownloadService so the update path can
 * download. The assertions check stored files, started intents, dialog text and toasts.
 */
package com.jalrirex.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.jalrirex.AppTestBase;
import com.jalrirex.activity.home.HomeActivity;
import com.jalrirex.common.CommonData;
import com.jalrirex.upgrade.service.DownloadService;
import com.ocean.util.FileTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestBase {

    private WelcomeActivity start() {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        return c.get();
    }

    private static boolean opened(android.app.Activity a, Class<?> cls) {
        // Peeks without consuming, so waitFor can poll repeatedly and later checks still see the
        // intent.
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName());
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int which) {
        dialog().getButton(which).performClick();
        // Idles the main looper so work posted by the click runs before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host binds the real service, started with the extras the welcome screen sends. */
    private static DownloadService bindDownloadService() {
        Intent intent = new Intent().putExtra("apkUrl", "http://static.example/app/zgtv-2.1.0.apk")
                .putExtra("saveFileName", "com.zgtv.app").putExtra("titleStr", "掌上沿滩");
        DownloadService svc = Robolectric.buildService(DownloadService.class, intent).create().get();
        Application app = RuntimeEnvironment.getApplication();
        // Registers the service's binder for its component, so a bindService call from the
        // activity connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), svc.onBind(intent));
        return svc;
    }

    @Test
    public void welcomeReachesHomeWithSystemInfoIconsAndSession() throws Exception {
        // Setting latest.version to 2.0.0 keeps the update dialog, which the unedited data brings
        // up, from halting the flow.
        restartWith(d -> d.getAsJsonObject("latest").addProperty("version", "2.0.0"));
        WelcomeActivity a = start();
        waitFor(() -> opened(a, HomeActivity.class));
        // The saved system info must include block 1, and the menu icon must have been downloaded
        // to a non-empty file.
        String sys = FileTool.readFile(CommonData.COLUMN_PATH + "sys");
        assertTrue(sys.contains("\"block_id\":\"1\""));
        assertTrue(new File(FileTool.getAbsoluteFilePath("http://static.example/img/menu73.png", CommonData.IMAGES_PATH)).length() > 0);
        // The analytics must hold both the session and the frist_start records.
        assertTrue(analytics().contains("session"));
        assertTrue(analytics().contains("frist_start"));
    }

    @Test
    public void missingMenuIconsStillGoHome() throws Exception {
        restartWith(d -> {
            d.getAsJsonObject("latest").addProperty("version", "2.0.0");
            // First run: the first menu's icon points at a different image address.
            d.getAsJsonArray("blocks").get(0).getAsJsonObject().getAsJsonArray("menus").get(0).getAsJsonObject()
                    .addProperty("icon", "http://static.example/img/gone.gif");
        });
        WelcomeActivity a = start();
        waitFor(() -> opened(a, HomeActivity.class));
        restartWith(d -> {
            d.getAsJsonObject("latest").addProperty("version", "2.0.0");
            // Second run: the block has no menus at all. Both runs must still reach home.
            d.getAsJsonArray("blocks").get(0).getAsJsonObject().add("menus", new com.google.gson.JsonArray());
        });
        WelcomeActivity b = start();
        waitFor(() -> opened(b, HomeActivity.class));
    }

    @Test
    public void optionalUpdateDownloadsAndStillGoesHome() throws Exception {
        // Mounted external storage lets the download write its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        bindDownloadService();
        WelcomeActivity a = start();
        waitFor(() -> dialog() != null && dialog().isShowing());
        // The dialog must show the update text from the server data.
        assertEquals("新版本：新增积分商城，优化直播播放。", shadowOf(dialog()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        // The positive button must start DownloadService carrying the apk address from the data.
        Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://static.example/app/zgtv-2.1.0.apk", service.getStringExtra("apkUrl"));
        waitFor(() -> opened(a, HomeActivity.class));
        // The file is the saved file name plus .apk under TMP_PATH_APK, here com.zgtv.app.apk.
        File apk = new File(CommonData.TMP_PATH_APK, "com.zgtv.app.apk");
        waitFor(() -> apk.length() > 0);
        // getNextStartedActivity consumes intents, so this loop discards the home intent and
        // others until an install intent with the package-archive type appears.
        waitFor(() -> {
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
    }

    @Test
    public void forcedUpdateCancelExitsAndUpdateWaits() throws Exception {
        // A forced update: declining it must finish the activity.
        restartWith(d -> d.getAsJsonObject("latest").addProperty("is_force_update", true));
        WelcomeActivity a = start();
        waitFor(() -> dialog() != null && dialog().isShowing());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        bindDownloadService();
        WelcomeActivity b = start();
        // Second run: accepting the update dialog must turn it into the progress dialog.
        waitFor(() -> dialog() != null && dialog().isShowing() && "更新".equals(shadowOf(dialog()).getTitle().toString()));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("正在更新", shadowOf(dialog()).getTitle().toString());
        // Five seconds of looper time give the flow a chance to move on before the started intents
        // are drained.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        for (Intent next; (next = shadowOf(b).getNextStartedActivity()) != null; ) {
            // No started activity may be HomeActivity. An intent without a component counts as not
            // home.
            assertTrue(!HomeActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }

    @Test
    public void threeFailedAttemptsShowNetworkError() throws Exception {
        // Stopping the server first makes every request fail, which leads to the error toast.
        server.stop();
        start();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // Restarts the server so the after-test stop has one to stop.
        startServer();
    }

    @Test
    public void offlineOffersNetworkSettingsRechecksOnReturnAndBackExits() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the activity offers network settings at once.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity a = c.get();
        assertEquals("网络设置提示", shadowOf(dialog()).getTitle().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Walking the lifecycle back to resumed imitates returning from settings. That triggers a
        // new check, which reaches the update dialog.
        c.pause().stop().restart().start().resume();
        waitFor(() -> "更新".equals(shadowOf(dialog()).getTitle().toString()));
        // Back on that dialog must finish the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
