/*
 * Routes log calls two ways: overloads without a logId write to Android Logcat only when DEBUG_ON
 * is set, and overloads with a logId hand off to DuLogger, using its default instance or one
 * chosen by space. Logcat tags are either APP_NAME plus a class name or tag, or come from getTag,
 * which reads the caller's stack frame.
 */
package com.baidu.voice.assistant.log

import android.text.TextUtils
import android.util.Log

object AppLogger {
    private const val APP_NAME = "DuXiaoXiao"
    private const val TAG_EXCEPTION = "exception"
    /**
     * Guards every Logcat write except the one in i(logId, tag, msg); while false, those overloads
     * return without logging.
     */
    private val DEBUG_ON = false
    /**
     * Stack-trace index that getTag treats as the caller's frame; adding another call layer
     * between the caller and getTag shifts it to the wrong frame.
     */
    private const val LEVEL = 4

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        if (DEBUG_ON) {
            // A null msg is logged as the text "null", since toString on a nullable receiver does
            // not throw.
            Log.v(getTag(LEVEL, tag), msg.toString())
        }
    }

    @JvmStatic
    fun v(c: Class<*>, msg: String?) {
        if (DEBUG_ON) {
            // No separator is added: a class named Player gives the tag "DuXiaoXiaoPlayer".
            Log.v(APP_NAME + c.simpleName, msg.toString())
        }
    }

    @JvmStatic
    fun v(msg: Any?) {
        if (DEBUG_ON) {
            Log.v(getTag(LEVEL, null), msg.toString())
        }
    }


    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (DEBUG_ON) {
            Log.d(getTag(LEVEL, tag), msg.toString())
        }
    }

    @JvmStatic
    fun d(c: Class<*>, msg: String?) {
        if (DEBUG_ON) {
            Log.d(APP_NAME + c.simpleName, msg.toString())
        }
    }

    @JvmStatic
    fun d(msg: Any?) {
        if (DEBUG_ON) {
            Log.d(getTag(LEVEL, null), msg.toString())
        }
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if (DEBUG_ON) {
            Log.i(getTag(LEVEL, tag), msg.toString())
        }
    }

    @JvmStatic
    fun i(c: Class<*>, msg: String?) {
        if (DEBUG_ON) {
            Log.i(APP_NAME + c.simpleName, msg.toString())
        }
    }

    @JvmStatic
    fun i(msg: Any?) {
        if (DEBUG_ON) {
            Log.i(getTag(LEVEL, null), msg.toString())
        }
    }


    @JvmStatic
    fun w(c: Class<*>, msg: String?) {
        if (DEBUG_ON) {
            Log.w(APP_NAME + c.simpleName, msg.toString())
        }
    }

    @JvmStatic
    fun w(msg: String?, tr: Throwable?) {
        if (DEBUG_ON) {
            Log.w(APP_NAME + TAG_EXCEPTION, msg.toString(), tr)
        }
    }


    @JvmStatic
    fun w(c: Class<*>, msg: String?, tr: Throwable?) {
        if (DEBUG_ON) {
            Log.w(APP_NAME + c.simpleName, msg.toString(), tr)
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        if (DEBUG_ON) {
            // Unlike the overload with a Throwable below, this tag goes through getTag and so also
            // carries the method name and line number.
            Log.w(getTag(LEVEL, tag), msg.toString())
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String?, tr: Throwable?) {
        if (DEBUG_ON) {
            // Here the tag is APP_NAME joined directly to tag, with no stack lookup.
            Log.w(APP_NAME + tag, msg.toString(), tr)
        }
    }

    @JvmStatic
    fun w(msg: Any?) {
        if (DEBUG_ON) {
            Log.w(getTag(LEVEL, null), msg.toString())
        }
    }


    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (DEBUG_ON) {
            Log.e(getTag(LEVEL, tag), msg.toString())
        }
    }

    @JvmStatic
    fun e(c: Class<*>, msg: String?) {
        if (DEBUG_ON) {
            Log.e(APP_NAME + c.simpleName, msg.toString())
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String?, tr: Throwable?) {
        if (DEBUG_ON) {
            Log.e(APP_NAME + tag, msg.toString(), tr)
        }
    }

    @JvmStatic
    fun e(c: Class<*>, msg: String?, tr: Throwable?) {
        if (DEBUG_ON) {
            Log.e(APP_NAME + c.simpleName, msg.toString(), tr)
        }
    }

    @JvmStatic
    fun e(msg: Any?) {
        if (DEBUG_ON) {
            Log.e(getTag(LEVEL, null), msg.toString())
        }
    }

    @JvmStatic
    fun e(msg: String?, tr: Throwable?) {
        if (DEBUG_ON) {
            Log.e(APP_NAME + TAG_EXCEPTION, msg.toString(), tr)
        }
    }

    /**
     * Builds a tag of the form "APP_NAME-[tag.method]-(line)" from the stack frame at [level];
     * falls back to the caller's simple class name when [tag] is empty.
     */
    @JvmStatic
    fun getTag(level: Int, tag: String?): String {
        val thread = Thread.currentThread()
        val st = thread.stackTrace[level]
        val tn = if (TextUtils.isEmpty(tag)) {
            AppLogger.getSimpleClassName(st.className)
        } else {
            tag
        }
        return "${AppLogger.APP_NAME}-[$tn.${st.methodName}]-(${st.lineNumber})"
    }

    @JvmStatic
    fun getSimpleClassName(path: String): String {
        val b = path.lastIndexOf('.')
        // Keeps the text after the last dot, so "com.a.Outer$Inner" becomes "Outer$Inner"; a name
        // with no dot is returned whole.
        return if (b >= 0) path.substring(b + 1) else path
    }

    /**
     * These DuLogger overloads are not gated by DEBUG_ON; the three-argument form uses the default
     * instance and the four-argument form the instance for space.
     */
    @JvmStatic
    fun v(logId: String, tag: String, msg: String) {
        DuLogger.getInstance().v(logId, tag, msg)
    }

    @JvmStatic
    fun v(space: String, logId: String, tag: String, msg: String) {
        DuLogger.getInstance(space).v(logId, tag, msg)
    }

    @JvmStatic
    fun d(logId: String, tag: String, msg: String) {
        DuLogger.getInstance().d(logId, tag, msg)
    }

    @JvmStatic
    fun d(space: String, logId: String, tag: String, msg: String) {
        DuLogger.getInstance(space).d(logId, tag, msg)
    }

    @JvmStatic
    fun i(logId: String, tag: String, msg: String) {
        DuLogger.getInstance().i(logId, tag, msg)
        // Also mirrors msg to Logcat at debug level under the bare app name, regardless of
        // DEBUG_ON.
        Log.d("DuXiaoXiao", msg)
    }

    @JvmStatic
    fun i(space: String, logId: String, tag: String, msg: String) {
        DuLogger.getInstance(space).i(logId, tag, msg)
    }

    @JvmStatic
    fun w(logId: String, tag: String, msg: String) {
        DuLogger.getInstance().w(logId, tag, msg)
    }

    @JvmStatic
    fun w(space: String, logId: String, tag: String, msg: String) {
        DuLogger.getInstance(space).w(logId, tag, msg)
    }

    @JvmStatic
    fun e(logId: String, tag: String, msg: String) {
        DuLogger.getInstance().e(logId, tag, msg)
    }

    @JvmStatic
    fun e(space: String, logId: String, tag: String, msg: String) {
        DuLogger.getInstance(space).e(logId, tag, msg)
    }

    @JvmStatic
    fun flush() {
        // Flushes through DuLogger's static method rather than an instance from getInstance.
        DuLogger.flush()
    }
}
