/*
 * Buffers formatted log lines per logger and appends them to a file chosen by log name, process
 * name and local day. A full buffer is written on a single shared background thread; a synchronous
 * flush writes on the caller's thread. Every logger registers itself in a static list, so the
 * static queries can first push out each buffer. Then they walk base/log/process/day.log, skipping
 * the snapshot folder. Files are ordered by the day in their names and then trimmed to a quota or
 * copied into the snapshot folder.
 */
package com.baidu.yalog.impl.mmap;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.yalog.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A log written to files under the factory's base dir: one file per log name, process and day,
 * at {@code <base>/<logName>/<process>/<start of day in ms>.log}. Entries are buffered and written
 * when the buffer grows past BUFFER_SIZE or on flush.
 */
public class MmapLogger extends Logger {
    /** Buffered characters that make the buffer go to its file. */
    public static final int BUFFER_SIZE = 8 * 1024;
    /** Space the logs of all names may take before the oldest files are removed. */
    public static final long QUOTA = 20L * 1024 * 1024;
    /**
     * One day in milliseconds, used to decide whether a day file overlaps a queried range.
     */
    public static final long DAY_MS = 24L * 60 * 60 * 1000;
    public static final String SNAPSHOT_DIR = "snapshot";

    /**
     * A single thread runs the asynchronous writes one after another, in the order they were
     * submitted.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();
    /**
     * The list is copy-on-write, so queries can iterate it while new loggers are being
     * constructed.
     */
    private static final List<MmapLogger> LOGGERS = new CopyOnWriteArrayList<>();

    private final String mLogName;
    private final StringBuilder mBuffer = new StringBuilder();
    /**
     * SimpleDateFormat is not thread-safe, and here it is used only inside the buffer lock.
     */
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public MmapLogger(String logName) {
        mLogName = logName;
        LOGGERS.add(this);
    }

    @Override
    public void v(String logId, String tag, String msg) {
        append("V", logId, tag, msg);
    }

    @Override
    public void d(String logId, String tag, String msg) {
        append("D", logId, tag, msg);
    }

    @Override
    public void i(String logId, String tag, String msg) {
        append("I", logId, tag, msg);
    }

    @Override
    public void w(String logId, String tag, String msg) {
        append("W", logId, tag, msg);
    }

    @Override
    public void e(String logId, String tag, String msg) {
        append("E", logId, tag, msg);
    }

    @Override
    public void flush(boolean sync) {
        // A synchronous flush writes on the caller's thread; otherwise the write is queued on
        // WRITER.
        if (sync) {
            writeBuffer();
        } else {
            WRITER.execute(this::writeBuffer);
        }
    }

    private void append(String level, String logId, String tag, String msg) {
        boolean full;
        synchronized (mBuffer) {
            // Each entry becomes one line of the form time pid tid level logId tag: msg, ending in
            // a newline.
            mBuffer.append(mTimeFormat.format(new Date())).append(' ').append(Process.myPid()).append(' ')
                    .append(Process.myTid()).append(' ').append(level).append(' ').append(logId).append(' ')
                    .append(tag).append(": ").append(msg).append('\n');
            // The size check happens under the lock, but the flush is started outside it. The
            // writer then takes the lock itself to empty the buffer.
            full = mBuffer.length() >= BUFFER_SIZE;
        }
        if (full) {
            // For example, once the buffer reaches 8192 chars, it is queued for writing; further
            // appends keep filling it until the writer takes it.
            flush(false);
        }
    }

    /**
     * Writes the buffer's contents to today's file and empties the buffer.
     */
    private void writeBuffer() {
        String text;
        synchronized (mBuffer) {
            if (mBuffer.length() == 0) {
                return;
            }
            // The text is taken and the buffer cleared in one locked step, so no line is written
            // twice or lost between them. The slow disk write then runs without blocking appends.
            text = mBuffer.toString();
            mBuffer.setLength(0);
        }
        // The day is decided at write time, so lines buffered just before midnight go into the
        // next day's file.
        File file = new File(baseDir(), mLogName + File.separator + processName() + File.separator
                + startOfDay(System.currentTimeMillis()) + ".log");
        // The class-wide lock orders file writes across all loggers, including synchronous flushes
        // made from other threads.
        synchronized (MmapLogger.class) {
            file.getParentFile().mkdirs();
            // Opening with append true adds to the day's file instead of replacing it.
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // The entries are lost; logging has nowhere else to report this.
            }
        }
    }

    /**
     * Files of the given log and process (null: all) whose day overlaps startTime..endTime, oldest
     * first. Buffered entries are written first.
     */
    public static List<String> queryLogFiles(long startTime, long endTime, String processName, String logName) {
        // Each logger's buffer is written first, so the listing includes lines that were still in
        // memory.
        for (MmapLogger logger : LOGGERS) {
            logger.writeBuffer();
        }
        List<File> files = new ArrayList<>();
        for (File logDir : children(new File(baseDir()))) {
            // The snapshot folder sits beside the log folders and would otherwise be listed as a
            // log named snapshot.
            if (logDir.getName().equals(SNAPSHOT_DIR) || (logName != null && !logName.equals(logDir.getName()))) {
                continue;
            }
            for (File processDir : children(logDir)) {
                if (processName != null && !processName.equals(processDir.getName())) {
                    continue;
                }
                for (File file : children(processDir)) {
                    long day = dayOf(file);
                    // A file whose name is not a number gets day -1 and is skipped. Otherwise the
                    // file's day, from midnight to midnight, must overlap the range. A range from
                    // 10:00 on day D to 09:00 on D+1 includes both D's file and D+1's file.
                    if (day >= 0 && day <= endTime && day + DAY_MS > startTime) {
                        files.add(file);
                    }
                }
            }
        }
        // Collections.sort is stable, so files of the same day keep the order in which the
        // directories were listed.
        Collections.sort(files, Comparator.comparingLong(MmapLogger::dayOf));
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** Removes the oldest day files until all logs fit in QUOTA. */
    public static void requestCleanOverQuotaLog() {
        // Querying the whole range also writes all buffers, so current sizes are counted.
        List<String> paths = queryLogFiles(0, Long.MAX_VALUE, null, null);
        long total = 0;
        for (String path : paths) {
            total += new File(path).length();
        }
        // Files are deleted oldest first until the total fits. With 23 MiB and oldest files of 2
        // MiB and 1.5 MiB, two deletions leave 19.5 MiB, which is below the 20 MiB quota.
        for (int i = 0; i < paths.size() && total > QUOTA; i++) {
            File file = new File(paths.get(i));
            long length = file.length();
            // A file that can't be deleted is not subtracted, and the loop moves on to the
            // next-oldest file.
            if (file.delete()) {
                total -= length;
            }
        }
    }

    /**
     * Copies the files that queryLogFiles names into the snapshot folder, so they can be uploaded
     * while logging goes on, and gives the copies' paths.
     */
    public static List<String> createLogSnapShot(long startTime, long endTime, String processName,
            String logName, boolean pluck, boolean unpluck, String bduss) {
        File snapshotDir = new File(baseDir(), SNAPSHOT_DIR);
        snapshotDir.mkdirs();
        List<String> copies = new ArrayList<>();
        for (String path : queryLogFiles(startTime, endTime, processName, logName)) {
            File source = new File(path);
            File process = source.getParentFile();
            // The copy is named log_process_day.log in one flat folder, so a later snapshot of the
            // same file overwrites this copy.
            File copy = new File(snapshotDir, process.getParentFile().getName() + "_" + process.getName() + "_"
                    + source.getName());
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                copies.add(copy.getAbsolutePath());
            } catch (IOException e) {
                // A partly written copy is deleted and left out of the returned paths.
                copy.delete();
            }
        }
        return copies;
    }

    private static String baseDir() {
        // A new factory is created on every call to obtain the base directory.
        return new MmapLogFactory().getBaseDir();
    }

    /**
     * Finds this process's name by matching its pid among running processes. It falls back to the
     * application's process name, then to the package name. Colons become underscores, so a
     * process named app:push gets the folder app_push.
     */
    private static String processName() {
        String name = null;
        ActivityManager manager = (ActivityManager) AppRuntime.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = manager == null ? null : manager.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == Process.myPid()) {
                    name = info.processName;
                    break;
                }
            }
        }
        if (name == null) {
            name = AppRuntime.getAppContext().getApplicationInfo().processName;
        }
        return name == null ? AppRuntime.getAppContext().getPackageName() : name.replace(':', '_');
    }

    /**
     * Midnight in the device's default time zone, so day file names depend on the zone in effect
     * when a line is written.
     */
    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static long dayOf(File file) {
        try {
            // For example, 1700000000000.log parses to its number; any other name gives -1.
            return Long.parseLong(file.getName().replace(".log", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static List<File> children(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing directory or a plain file; here that becomes an
        // empty list.
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }
}
