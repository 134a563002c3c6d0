/*
 * Stand-in for the log library's Logger: writes entries of one log (space) at five levels.
 */
package com.baidu.yalog;

public abstract class Logger {
    public abstract void v(String logId, String tag, String msg);

    public abstract void d(String logId, String tag, String msg);

    public abstract void i(String logId, String tag, String msg);

    public abstract void w(String logId, String tag, String msg);

    public abstract void e(String logId, String tag, String msg);

    /** Writes out what is buffered; with sync, before returning. */
    public abstract void flush(boolean sync);
}
