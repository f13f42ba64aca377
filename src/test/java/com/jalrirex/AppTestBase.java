/*
 * Base for Robolectric tests that talk to a local HTTP server. A server starts before each test,
 * on the port named by the http.proxyPort system property, and stops after it. Tests can restart
 * it with edited data, wait for asynchronous app work while the main looper advances, and read
 * back the records it collected.
 */
package com.jalrirex;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server on the reserved proxy port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(Integer.getInteger("http.proxyPort"), "stubs/server/data.json");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Restarts the server with its data file changed by edit. */
    protected void restartWith(Consumer<JsonObject> edit) throws Exception {
        // Stops the old server first, so the port is free for the new one.
        server.stop();
        // Always reads the original data file, so edits from earlier calls do not pile up.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        File f = File.createTempFile("data", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(Integer.getInteger("http.proxyPort"), f.getPath());
    }

    /** Lets the main looper run (its clock moving on) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Fails once 15 s of real time pass. Each round sleeps at least 20 ms, so at most
            // about 750 rounds run, moving the looper clock up to about 37.5 s.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The analytics records the server received. */
    protected static String analytics() throws Exception {
        // Reads the whole response body as one string, which tests search for event names.
        return new OkHttpClient().newCall(new Request.Builder().url("http://log.example/ma/log").build()).execute().body().string();
    }
}
