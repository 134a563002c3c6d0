/*
 * Stand-in for the log library's manager: hands out one Logger per log name, made by the factory
 * the library ships (com.baidu.yalog.impl.mmap.MmapLogFactory).
 */
package com.baidu.yalog;

import com.baidu.yalog.impl.mmap.MmapLogFactory;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class LoggerManager {
    private static final ConcurrentHashMap<String, Logger> LOGGERS = new ConcurrentHashMap<>();
    private static volatile LoggerFactory sFactory = new MmapLogFactory();

    private LoggerManager() {
    }

    public static Logger getLogger(String logName) {
        Logger logger = LOGGERS.get(logName);
        if (logger == null) {
            Logger created = sFactory.newLogger(logName);
            logger = LOGGERS.putIfAbsent(logName, created);
            if (logger == null) {
                logger = created;
            }
        }
        return logger;
    }

    public static LoggerFactory getFactory() {
        return sFactory;
    }

    /** Makes the loggers and answers queries about their files. */
    public abstract static class LoggerFactory {
        public abstract Logger newLogger(String logName);

        public abstract String getBaseDir();

        public abstract List<String> queryLogFiles(long startTime, long endTime, String processName, String logName);

        public abstract void requestCleanOverQuotaLog();

        public abstract List<String> createLogSnapShot(long startTime, long endTime, String processName,
                String logName, boolean pluck, boolean unpluck, String bduss);
    }
}
