package com.baidu.yalog.impl.mmap;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.yalog.Logger;
import com.baidu.yalog.LoggerManager;

import java.io.File;
import java.util.List;

/**
 * factory to create {@link com.baidu.yalog.Logger}
 */

public class MmapLogFactory extends LoggerManager.LoggerFactory {

    /**
     * Directory name under the app data dir; changing it changes where getBaseDir points.
     */
    public static final String LOG_FILE_PATH = ".yalog";

    /**
     * create a {@link com.baidu.yalog.Logger} instance
     *
     * @param logName unique name for the log file
     * @return {@link com.baidu.yalog.Logger}
     */
    @Override
    public Logger newLogger(String logName) {
        // Each call builds a fresh MmapLogger; this factory keeps no cache of loggers.
        return new MmapLogger(logName);
    }

    /**
     * base directory for the log file
     *
     * @return base directory
     */
    @Override
    public String getBaseDir() {
        // Resolves to <dataDir>/.yalog inside the app's private data directory. Needs the
        // AppRuntime context to be set before this is called.
        return AppRuntime.getAppContext().getApplicationInfo().dataDir + File.separator + LOG_FILE_PATH;
    }

    /**
     * query log files which covers the time interval and given process and log type
     *
     * @param startTime   given time
     * @param endTime     end time for the interval
     * @param processName process name
     * @param logName     logName
     * @return list of the log files
     */
    @Override
    public List<String> queryLogFiles(long startTime, long endTime, String processName, String logName) {
        // Static call, so the result does not depend on this factory instance.
        return MmapLogger.queryLogFiles(startTime, endTime, processName, logName);
    }

    /**
     * request cleaning of logs over quota
     */
    @Override
    public void requestCleanOverQuotaLog() {
        MmapLogger.requestCleanOverQuotaLog();
    }

    /**
     * request the implementation to create a snapshot
     *
     * @param startTime start from given time
     * @param endTime end to given time
     * @param processName get logs from process
     * @param logName get logs by log name
     * @return list of the snapshot log files
     */
    @Override
    public List<String> createLogSnapShot(long startTime, long endTime,
        String processName, String logName, boolean pluck, boolean unpluck,
        String bduss) {
        // The pluck, unpluck and bduss values are passed on to MmapLogger unchanged.
        return MmapLogger.createLogSnapShot(startTime, endTime, processName, logName,
                pluck, unpluck, bduss);
    }


}
