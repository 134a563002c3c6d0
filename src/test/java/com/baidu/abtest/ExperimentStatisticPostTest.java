/*
 * Points the experiment statistics URL at an in-process HTTP server and dispatches events. It
 * checks the gzip record that is posted, the retries on a failed response and no retry on 404. It
 * also checks whether the queued upload file is deleted afterwards. Singletons are reset before
 * each test so that every test builds its manager with the URL in force.
 */
package com.baidu.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.abtest.common.CommUtils;
import com.baidu.abtest.statistic.event.Event;
import com.baidu.abtest.transmite.ServerUrl;
import com.baidu.abtest.transmite.manager.BatteryStatusManager;
import com.baidu.abtest.transmite.manager.ConnectManager;
import com.baidu.voice.assistant.network.ServerSetting;
import com.baidu.voice.assistant.testing.App;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/** Experiment statistics go from an event to the statistic server as a gzip record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExperimentStatisticPostTest {
    private HttpServer server;
    /**
     * The server thread adds request bodies while the test thread reads them, so the list must be
     * thread-safe.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    /**
     * Counts how many of the next requests are answered with failureCode.
     */
    private final AtomicInteger failuresLeft = new AtomicInteger();
    /**
     * The field is volatile because the server thread reads a value that the test thread sets.
     */
    private volatile int failureCode = 500;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // These singleton fields are cleared before getInstance runs again, so no manager from an
        // earlier test, with its old settings, is reused.
        ExperimentManager.mInstance = null;
        ConnectManager.mInstance = null;
        BatteryStatusManager.mInstance = null;
        context = ApplicationProvider.getApplicationContext();
        // Port 0 lets the system pick a free port, which the URL below then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ablog", exchange -> {
            bodies.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            // With failuresLeft at 1, the first request sees 1 and fails, and the second sees 0
            // and succeeds.
            boolean fail = failuresLeft.getAndDecrement() > 0;
            // The body is the same on failure, so only the status code tells the client whether
            // the post worked.
            byte[] answer = "{\"err_no\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? failureCode : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        ServerUrl.setStatisticUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ablog");
    }

    @After
    public void tearDown() {
        // The URL is reset and the server stopped at once, so the next test starts from a clean
        // state.
        ServerUrl.setStatisticUrl(null);
        server.stop(0);
    }

    @Test
    public void eventIsPostedAsGzipRecordAndFileRemoved() throws Exception {
        ExperimentManager manager = ExperimentManager.getInstance(context);
        // Dispatches an event for experiment 12, value 3, named click; the assertions below look
        // for these values in the record.
        manager.getStatisticProcessor().mEventStatisticDispatcher.dispatchEvent(12, 3, new Event("click", 1), true);

        awaitBodies(1);
        JSONObject record = decode(bodies.get(0));
        // The record carries v = 1 and a logs array. The first log holds the experiment id at
        // index 0, the 3 at index 1 and the event name at index 3.
        assertEquals(1, record.getInt("v"));
        JSONArray log = record.getJSONArray("logs").getJSONArray(0);
        assertEquals(12, log.getInt(0));
        assertEquals(3, log.getInt(1));
        assertEquals("click", log.getString(3));
        // After a successful post, the queued upload file must disappear and the last upload time
        // must be set.
        awaitNoUploadFile();
        assertTrue(manager.getExpConfigSaver().getLastUploadTime() > 0);
    }

    @Test
    public void failedPostIsRetriedUntilServerAccepts() throws Exception {
        failuresLeft.set(1);
        ExperimentManager.getInstance(context).getStatisticProcessor().mEventStatisticDispatcher
                .dispatchEvent(7, 1, new Event("show", 2), true);

        // One forced failure should lead to exactly one retry, so two posts are awaited.
        awaitBodies(2);
        // The retry must resend the identical payload.
        assertEquals(bodies.get(0), bodies.get(1));
        awaitNoUploadFile();
    }

    @Test
    public void notFoundStopsWithoutRetryAndKeepsFile() throws Exception {
        // Every post would get 404. Only one post is expected, and the file stays for later.
        failureCode = 404;
        failuresLeft.set(10);
        ExperimentManager.getInstance(context).getStatisticProcessor().mEventStatisticDispatcher
                .dispatchEvent(7, 1, new Event("show", 2), true);

        awaitBodies(1);
        // The pause gives any retry time to arrive before the count is checked.
        Thread.sleep(500);
        assertEquals(1, bodies.size());
        assertEquals(1, uploadFiles().length);
    }

    /** With the run's server switch on, the app points the statistics at the local server (as AssistantApplication does), which takes them. */
    @Test
    public void eventReachesTheRunsServer() throws Exception {
        App.server();
        // The statistics go to the run's server, not to the local HttpServer, so bodies stays
        // empty here.
        ServerUrl.setStatisticUrl(ServerSetting.rewrite(ServerUrl.HTTPS_URL));
        ExperimentManager manager = ExperimentManager.getInstance(context);
        manager.getStatisticProcessor().mEventStatisticDispatcher.dispatchEvent(7, 1, new Event("show", 2), true);

        long deadline = System.currentTimeMillis() + 20_000;
        // Success is judged by the last upload time, and the main looper is idled so that work
        // posted there can run.
        while (manager.getExpConfigSaver().getLastUploadTime() <= 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(manager.getExpConfigSaver().getLastUploadTime() > 0);
        awaitNoUploadFile();
    }

    /**
     * Polls for up to 20 s, idling the main looper between checks, then asserts that at least
     * count posts arrived.
     */
    private void awaitBodies(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (bodies.size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("posts received: " + bodies.size(), bodies.size() >= count);
    }

    private void awaitNoUploadFile() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5_000;
        // Waits up to 5 s for the upload files to be removed, without idling the main looper.
        while (uploadFiles().length > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(0, uploadFiles().length);
    }

    private File[] uploadFiles() {
        // Upload files are recognized as cache files whose names contain '_' after the first
        // character.
        File[] files = CommUtils.getFileCacheDir(context).listFiles((dir, name) -> name.indexOf('_') > 0);
        return files == null ? new File[0] : files;
    }

    /** records=<Base64 of gzip whose first two bytes read "u{"> holding the JSON record. */
    private static JSONObject decode(String body) throws Exception {
        // The body is records= followed by URL-encoded Base64, so the prefix is cut off before
        // decoding.
        String records = URLDecoder.decode(body.substring("records=".length()), "UTF-8");
        byte[] gzip = Base64.decode(records, Base64.DEFAULT);
        assertEquals('u', gzip[0]);
        assertEquals('{', gzip[1]);
        // Restores the two standard gzip header bytes in place of the custom ones, since
        // GZIPInputStream requires that header.
        gzip[0] = (byte) 0x1f;
        gzip[1] = (byte) 0x8b;
        byte[] json = readAll(new GZIPInputStream(new ByteArrayInputStream(gzip)));
        return new JSONObject(new String(json, StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Reads until the stream reports no more data, collecting every chunk into one byte array.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
