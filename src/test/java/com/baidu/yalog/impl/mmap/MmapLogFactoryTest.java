/*
 * Loggers taken from LoggerManager or from a new MmapLogFactory write entries to files under the
 * factory's base dir. queryLogFiles finds those files again by time window, process name and
 * logger name. Each test flushes before it queries, so the entries are on disk. The second-process
 * test changes the process list the ActivityManager reports, so the logger takes the push
 * process's name.
 */
package com.baidu.yalog.impl.mmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.searchbox.common.runtime.AppRuntimeInit;
import com.baidu.yalog.Logger;
import com.baidu.yalog.LoggerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** The log factory serves loggers whose entries land in its base dir, found again by time and name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MmapLogFactoryTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a new factory.
     */
    private final MmapLogFactory factory = new MmapLogFactory();

    @Before
    public void setUp() {
        // The runtime gets the application context before any logger is created.
        AppRuntimeInit.onApplicationattachBaseContext(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void loggerWritesEntriesThatQueryFinds() throws Exception {
        // A logger from LoggerManager writes under the same base dir that this new factory
        // queries.
        Logger logger = LoggerManager.getLogger("voice");
        logger.i("1001", "Home", "assistant opened");
        logger.e("1002", "Home", "no network");
        // flush(true) pushes the entries to the file before it is read.
        logger.flush(true);

        long now = System.currentTimeMillis();
        // The window is the last minute. A null process name finds the current process's files, as
        // the tests with explicit names show.
        List<String> files = factory.queryLogFiles(now - 60_000, now, null, "voice");
        assertEquals(1, files.size());
        assertTrue(files.get(0).startsWith(factory.getBaseDir()));
        String text = new String(Files.readAllBytes(new File(files.get(0)).toPath()), StandardCharsets.UTF_8);
        // Each line holds the level letter, the id, and the tag followed by ':' and the message.
        assertTrue(text, text.contains("I 1001 Home: assistant opened") && text.contains("E 1002 Home: no network"));

        // The snapshot is a copy at another path with the same contents.
        List<String> copies = factory.createLogSnapShot(now - 60_000, now, null, "voice", false, false, "");
        assertEquals(1, copies.size());
        assertNotEquals(files.get(0), copies.get(0));
        assertEquals(text, new String(Files.readAllBytes(new File(copies.get(0)).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void queryLeavesOutOtherNamesProcessesAndDays() {
        Logger logger = factory.newLogger("travel");
        logger.d("2001", "Trip", "started");
        logger.flush(true);

        long now = System.currentTimeMillis();
        assertEquals(1, factory.queryLogFiles(now - 60_000, now, null, "travel").size());
        assertTrue(factory.queryLogFiles(now - 60_000, now, null, "missing").isEmpty());
        assertTrue(factory.queryLogFiles(now - 60_000, now, "other:process", "travel").isEmpty());
        // A window from three to two days ago misses the file written today.
        assertTrue(factory.queryLogFiles(now - 3 * MmapLogger.DAY_MS, now - 2 * MmapLogger.DAY_MS, null, "travel").isEmpty());
    }

    @Test
    public void entriesOfASecondProcessGoUnderItsOwnName() {
        Context context = ApplicationProvider.getApplicationContext();
        // The current pid is reported as running under "<package>:push", so the logger belongs to
        // a second process.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName() + ":push", Process.myPid(), null);
        Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        Logger logger = factory.newLogger("push");
        logger.i("3001", "Push", "message received");
        logger.flush(true);

        long now = System.currentTimeMillis();
        // The query names that process with '_' where the process name has ':', and the bare
        // package name finds none of its files.
        assertEquals(1, factory.queryLogFiles(now - 60_000, now, context.getPackageName() + "_push", "push").size());
        assertTrue(factory.queryLogFiles(now - 60_000, now, context.getPackageName(), "push").isEmpty());
    }
}
