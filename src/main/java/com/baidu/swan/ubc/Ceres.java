/*
 * Static entry point for recording statistics. Event calls are forwarded to OpenStatManager only
 * when OpenStatUtils reports open statistics enabled. Flow calls go to OpenStatManager
 * unconditionally and return its Flow. In the server process, events with id 606 or 671 first get
 * a rising "counter" field written into their content. That count is cached per id in sCounterMap
 * and persisted through UbcSpUtil, so it continues across process restarts. Both counter paths
 * lock on Ceres.class, the same monitor getProxy uses to create the cross-process service proxy
 * once.
 */
package com.baidu.swan.ubc;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.pyramid.runtime.multiprocess.AppProcessManager;
import com.baidu.pyramid.runtime.multiprocess.IPCServiceManager;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.openstatistic.OpenUbcContextImpl_Factory;
import com.baidu.swan.ubctool.OpenStatUtils;
import com.baidu.swan.ubctool.UbcUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Ceres {
    /**
     * 埋点flag，设置后该条埋点不使用缓存
     */
    public static final int FLAG_DO_NOT_USE_CACHE = 1;

    /**
     * 埋点flag，设置后该条埋点不累加时长字段
     */
    public static final int FLAG_DO_NOT_ADD_TIME = 2;

    /**
     * 埋点flag，设置后该条埋点不等待结束直接上传
     */
    public static final int FLAG_UPLOAD_WITHOUT_END = 4;

    /**
     * 埋点flag，设置后该条埋点作为事件型
     */
    public static final int FLAG_EVENT_FILE = 8;

    /**
     * 采样flag
     */
    public static final int FLAG_SAMPLE = 16;

    /**
     * 默认关闭flag
     */
    public static final int FLAG_DEFAULT_CLOSE = 32;

    /**
     * disable realtime upload
     */
    public static final int FLAG_DISABLE_REALTIME_UPLOAD = 64;

    /**
     * 内容字段：page
     */
    public static final String CONTENT_KEY_PAGE = "page";

    /**
     * 内容字段：value
     */
    public static final String CONTENT_KEY_VALUE = "value";

    /**
     * 内容字段：type
     */
    public static final String CONTENT_KEY_TYPE = "type";

    /**
     * 内容字段：from
     */
    public static final String CONTENT_KEY_FROM = "from";

    /**
     * 内容字段：source
     */
    public static final String CONTENT_KEY_SOURCE = "source";

    /**
     * 内容字段：duration
     */
    public static final String CONTENT_KEY_DURATION = "duration";

    /**
     * 内容字段：ext
     */
    public static final String CONTENT_KEY_EXT = "ext";

    /**
     * counter
     */
    public static final String KEY_COUNTER = "counter";

    /** 带计数的事件606 */
    public static final String KEY_606 = "606";
    /** 带计数的事件671 */
    public static final String KEY_671 = "671";

    /**
     * Prefix of the preference key holding each id's last counter, for example "ubc_counter606"
     * for id 606.
     */
    public static final String COUNTER_PREF_KEY_PREFIX = "ubc_counter";
    /**
     * Wrap limit: a counter whose next value would reach this becomes 0 instead, so stored
     * counters run from 1 up to COUNTER_MAX - 1 and then restart at 0.
     */
    public static final int COUNTER_MAX = Integer.MAX_VALUE;
    /**
     * Sentinel in sCounterMap meaning the id's counter has not yet been read from preferences in
     * this process.
     */
    public static final int INVALID_COUNTER = -1;
    /**
     * Per-process cache of the last counter given to each id; addCounter reads and writes it only
     * inside synchronized (Ceres.class).
     */
    public static Map<String, Integer> sCounterMap;
    /**
     * Only events whose id is in this set get a counter; addCounter returns content for any other
     * id untouched.
     */
    public static Set<String> sCounterIds;
    public static final String TAG = "SwanCeres";
    public static final boolean DEBUG = false;

    public static final int NOVALUE_FOR_KEY_VALUE = -1;

    public static final String UBC_REMOTE_SERVICE_NAME = "open_log";

    /**
     * Lazily created by getProxy; volatile so the unlocked null check in getProxy sees a fully
     * published proxy.
     */
    public static volatile IRemoteUBCService sProxy;

    static {
        // Seeds both counted ids with INVALID_COUNTER so that the first addCounter call for each
        // loads its persisted value.
        sCounterMap = new HashMap<String, Integer>();
        sCounterIds = new HashSet<String>();
        sCounterIds.add(KEY_606);
        sCounterIds.add(KEY_671);
        sCounterMap.put(KEY_606, INVALID_COUNTER);
        sCounterMap.put(KEY_671, INVALID_COUNTER);
    }

    /**
     * addCounter treats a null context from the factory as counters switched off.
     */
    public static final IUBCContext getUBCContext() {
        return OpenUbcContextImpl_Factory.get();
    }

    /**
     * 事件发生统计
     *
     * @param id 事件ID
     */
    public static final void onEvent(String id) {
        // An empty string is not valid JSON, so for a counted id addCounter returns it unchanged
        // and does not advance the counter.
        onEvent(id, "", 0);
    }

    /**
     * 事件发生统计
     *
     * @param id 事件ID
     * @param flag flag
     */
    public static final void onEvent(String id, int flag) {
        onEvent(id, "", flag);
    }

    /**
     * 事件发生统计
     *
     * @param id 事件ID
     * @param content 内容
     */
    public static final void onEvent(String id, String content) {
        onEvent(id, content, 0);
    }

    /**
     * 事件发生统计
     *
     * @param id 事件ID
     * @param content 内容
     * @param flag flag
     */
    public static void onEvent(String id, String content, int flag) {
        // Counters are added only in the server process, and the counter is advanced and persisted
        // even when open statistics turn out to be disabled on the next check.
        if (AppProcessManager.isServerProcess()) {
            content = addCounter(id, content);
        }
        if (OpenStatUtils.isOpenStatEnabled()) {
            OpenStatManager.getInstance().onEvent(id, content, flag);
        }
    }

    /**
     * 事件发生统计
     *
     * @param id 事件ID
     * @param content 内容
     */
    public static final void onEvent(String id, JSONObject content) {
        onEvent(id, content, 0);
    }

    /**
     * 事件发生统计
     *
     * @param id 事件ID
     * @param content 内容
     * @param flag flag
     */
    public static void onEvent(String id, JSONObject content, int flag) {
        // The JSONObject is modified in place, so the caller's object gains the counter field.
        if (AppProcessManager.isServerProcess()) {
            addCounter(id, content);
        }
        if (OpenStatUtils.isOpenStatEnabled()) {
            OpenStatManager.getInstance().onEvent(id, content, flag);
        }
    }

    /**
     * 事件发生统计
     *
     * @param id 事件ID
     * @param content 内容
     */
    public static final void onEvent(String id, Map<String, String> content) {
        onEvent(id, content, 0);
    }

    /**
     * 事件发生统计
     *
     * @param id 事件ID
     * @param content 内容
     * @param flag flag
     */
    public static final void onEvent(String id, Map<String, String> content, int flag) {
        // Map content never gets a counter, unlike the String and JSONObject overloads.
        if (OpenStatUtils.isOpenStatEnabled()) {
            OpenStatManager.getInstance().onEvent(id, content, flag);
        }
    }

    /**
     * ubcservice 存在在其他进程，通过该接口上报
     *
     * @param id 事件ID
     * @param content 内容
     * @param extJson 用于得到进程文件名
     */
    public static void onMutilProcessEvent(String id, String content, String extJson) {
        // Bypasses both the counter and the open-statistics check; the event is handed on with
        // FLAG_EVENT_FILE regardless of any caller flag.
        String processName = UbcUtils.processFileName(extJson);
        OpenStatBehaviorProcessor.getInstance().mutilProcessEvent(id, content, processName, FLAG_EVENT_FILE);
    }

    /**
     * 开始流程事件统计功能
     *
     * @param id 事件ID
     */
    public static final Flow beginFlow(String id) {
        return beginFlow(id, "", 0);
    }

    /**
     * 开始流程事件统计功能
     *
     * @param id 事件ID
     * @param flag flag
     */
    public static final Flow beginFlow(String id, int flag) {
        return beginFlow(id, "", flag);
    }

    /**
     * 开始流程事件统计功能
     *
     * @param id 事件ID
     * @param content 内容
     */
    public static final Flow beginFlow(String id, String content) {
        return beginFlow(id, content, 0);
    }

    /**
     * 开始流程事件统计功能
     *
     * @param id 事件ID
     * @param content 内容
     * @param flag flag
     */
    public static Flow beginFlow(String id, String content, int flag) {
        // Flows are started without the open-statistics check that onEvent applies, and they never
        // get a counter.
        return OpenStatManager.getInstance().beginFlow(id, content, flag);
    }

    /**
     * 开始流程事件统计功能
     *
     * @param id 事件ID
     * @param content 内容
     */
    public static final Flow beginFlow(String id, JSONObject content) {
        return beginFlow(id, content, 0);
    }

    /**
     * 开始流程事件统计功能
     *
     * @param id 事件ID
     * @param content 内容
     * @param flag flag
     */
    public static Flow beginFlow(String id, JSONObject content, int flag) {
        return OpenStatManager.getInstance().beginFlow(id, content, flag);
    }

    /**
     * 开始流程事件统计功能
     *
     * @param id 事件ID
     * @param content 内容
     */
    public static final Flow beginFlow(String id, Map<String, String> content) {
        return beginFlow(id, content, 0);
    }

    /**
     * 开始流程事件统计功能
     *
     * @param id 事件ID
     * @param content 内容
     * @param flag flag
     */
    public static final Flow beginFlow(String id, Map<String, String> content, int flag) {
        return OpenStatManager.getInstance().beginFlow(id, content, flag);
    }

    public static Context getContext() {
        return AppRuntime.getAppContext();
    }

    /**
     * Uses double-checked locking: the first caller looks up the "open_log" service and wraps its
     * binder. A null binder throws RemoteException and leaves sProxy null, so a later call retries
     * the lookup.
     */
    public static IRemoteUBCService getProxy() throws RemoteException {
        if (sProxy == null) {
            synchronized (Ceres.class) {
                if (sProxy == null) {
                    IBinder binder = IPCServiceManager.getService(UBC_REMOTE_SERVICE_NAME, true);
                    if (binder == null) {
                        throw new RemoteException("Ceres get remote service empty !");
                    }

                    if (binder != null) {
                        sProxy = IRemoteUBCService.Stub.asInterface(binder);
                    }
                }
            }
        }
        return sProxy;
    }

    /**
     * Returns data with the counter added as JSON text when the id is counted, the context allows
     * counters, and data parses as a JSON object; otherwise data comes back as given. Example: on
     * a fresh install the cache holds -1 and preferences give 0, so the content gets counter 1,
     * and 1 is stored in both places.
     */
    public static String addCounter(String id, String data) {
        if (!sCounterIds.contains(id)) {
            return data;
        }

        IUBCContext context = getUBCContext();
        if (context == null || !context.isAddCounter()) {
            return data;
        }

        // The read, increment and both writes run under one lock, so concurrent events on the same
        // id cannot receive the same value.
        synchronized (Ceres.class) {
            Integer counter = sCounterMap.get(id);
            if (counter == null) {
                counter = INVALID_COUNTER;
            }
            String counterKey = COUNTER_PREF_KEY_PREFIX + id;

            // 进程退出后，就要从sp中获取，保证能够接着之前的值继续增长
            if (counter == INVALID_COUNTER) {
                counter = UbcSpUtil.getInstance().getInt(counterKey, 0);
            }

            try {
                // Example: a stored value of COUNTER_MAX - 1 gives counter + 1 equal to
                // COUNTER_MAX, which wraps the new value to 0.
                int newCounter = (counter + 1) >= COUNTER_MAX ? 0 : (counter + 1);

                // Parsing comes before any write, so content that is not a JSON object leaves both
                // the cache and the preferences unchanged.
                JSONObject json = new JSONObject(data);
                json.put(KEY_COUNTER, newCounter);
                data = json.toString();

                // Persisting each new value lets a restarted process, whose cache is back at
                // INVALID_COUNTER, continue from it.
                UbcSpUtil.getInstance().putInt(counterKey, newCounter);
                sCounterMap.put(id, newCounter);

            } catch (JSONException e) {
                // 内容不是JSON时原样返回
            }
            return data;
        }
    }

    /**
     * Uses the same counting as the String overload, but puts the field directly into the passed
     * object, which is also the return value.
     */
    public static JSONObject addCounter(String id, JSONObject json) {
        if (!sCounterIds.contains(id)) {
            return json;
        }
        IUBCContext context = getUBCContext();
        if (context == null || !context.isAddCounter()) {
            return json;
        }

        synchronized (Ceres.class) {
            Integer counter = sCounterMap.get(id);
            if (counter == null) {
                counter = INVALID_COUNTER;
            }
            String counterKey = COUNTER_PREF_KEY_PREFIX + id;

            // 进程退出后，就要从sp中获取，保证能够接着之前的值继续增长
            if (counter == INVALID_COUNTER) {
                counter = UbcSpUtil.getInstance().getInt(counterKey, 0);
            }

            try {
                // Same wrap rule as the String overload: the value after COUNTER_MAX - 1 is 0.
                int newCounter = (counter + 1) >= COUNTER_MAX ? 0 : (counter + 1);
                json.put(KEY_COUNTER, newCounter);
                UbcSpUtil.getInstance().putInt(counterKey, newCounter);
                sCounterMap.put(id, newCounter);

            } catch (JSONException e) {
                //受检查异常，可以忽略
            }
            return json;
        }
    }
}
