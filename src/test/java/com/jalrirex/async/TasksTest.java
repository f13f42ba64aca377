/*
 * Runs the background tasks against the test server and checks their callbacks and caches.
 * AdImageTask returns its image list, or an error message once the ad entry is removed.
 * LocalTestTask copies the bundled config into the cached sys file. RequestDataTask parses and
 * caches replies, and reports an error when the server is down. HitsAddTask returns the running
 * count. Cb keeps the first argument of whichever callback fired, and await() polls until one has.
 */
package com.jalrirex.async;

import com.jalrirex.AppTestBase;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.AdImageStruct;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.sp.SpRefreshTimeUtil;
import com.ocean.net.NetCallBack;
import com.ocean.util.FileTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The background tasks: request, parse, cache, report. */
public class TasksTest extends AppTestBase {

    /**
     * Stores only o[0]; ok and err tell success from failure.
     */
    static class Cb implements NetCallBack {
        Object ok, err;
        boolean done;

        public void onSuccess(Object... o) {
            ok = o[0];
            done = true;
        }

        public void onError(Object... o) {
            err = o[0];
            done = true;
        }

        Cb await() throws Exception {
            waitFor(() -> done);
            return this;
        }
    }

    private static final String SYS = CommonData.COLUMN_PATH + "sys";

    @Test
    public void adImageSuccessAndErrorCode() throws Exception {
        Cb c = new Cb();
        new AdImageTask(c).execute();
        // The images come back in order, ad1 before ad0.
        assertEquals(Arrays.asList("http://static.example/img/ad1.jpg", "http://static.example/img/ad0.jpg"),
                ((AdImageStruct) c.await().ok).imgList);
        // Once ad entry "1" is removed from the served data, the task reports an error message
        // instead of a list.
        restartWith(d -> d.getAsJsonObject("ads").remove("1"));
        Cb e = new Cb();
        new AdImageTask(e).execute();
        assertEquals("广告位不存在", e.await().err);
    }

    @Test
    public void localTestReadsConfigAndWritesSys() throws Exception {
        // The cache is deleted first so the test proves the task writes it.
        new File(SYS).delete();
        Cb c = new Cb();
        new LocalTestTask(RuntimeEnvironment.getApplication(), c).execute();
        SystemInfo s = ((SingleResult<SystemInfo>) c.await().ok).getData();
        assertEquals("1", s.getBlocks().get(0).getBlock_id());
        // The cached file must match assets/config.json exactly as text.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/config.json")), "UTF-8"), FileTool.readFile(SYS));
    }

    @Test
    public void requestDataParsesAndCaches() throws Exception {
        new File(SYS).delete();
        Cb c = new Cb();
        new RequestDataTask(c).execute(ServerPath.GET_SERVER_TIME);
        assertTrue(((SingleResult<SystemInfo>) c.await().ok).getData().nowTime > 0);
        assertTrue(FileTool.readFile(SYS).contains("nowTime"));
        // The list cache for category 101 is cleared so the next request has to write it.
        new File(CommonData.LIST_CONTENT_PATH + "101").delete();
        new RequestDataTask(c = new Cb()).execute(ServerPath.HEAD_CONTS_LIST, new ConListReq("101", "s", 15, 1, "n", "id"));
        assertNull(c.await().err);
        assertTrue(FileTool.readFile(CommonData.LIST_CONTENT_PATH + "101").contains("\"lists\""));
        // A successful list request also records a refresh time for the category.
        assertNotEquals("", SpRefreshTimeUtil.get("101"));
        // Asking for local list data with an empty key yields a result whose data is null.
        assertNull(((SingleResult<?>) RequestDataTask.getLocalData(ServerPath.HEAD_CONTS_LIST, "")).getData());
    }

    @Test
    public void requestDataReportsServerError() throws Exception {
        // With the server stopped, the request reports "操作失败"; the server is restarted afterwards
        // for later tests.
        server.stop();
        Cb c = new Cb();
        new RequestDataTask(c).execute(ServerPath.GET_SERVER_TIME);
        assertEquals("操作失败", c.await().err);
        startServer();
    }

    @Test
    public void hitsAddReturnsNewCount() throws Exception {
        // Two hits on the same item leave the count at 2, and the second call returns it.
        new HitsAddTask(new Cb()).execute("2", "1001", "");
        Cb c = new Cb();
        new HitsAddTask(c).execute("2", "1001", "");
        assertEquals(2, c.await().ok);
    }
}
