/*
 * Collects offline text-to-speech usage events and reports them through the StatService analytics
 * library. One lazily created instance configures the service once at construction. onEvent then
 * parses a JSON string on a cached thread pool, fills the single shared OfflineAttributes object
 * under its lock, logs it, and submits it as one event with count 1. sendLogData asks the service
 * to flush its queued logs on the same pool. The first getInstance call needs a non-null Context,
 * because the constructor dereferences it.
 */
package com.baidu.tts.emstatistics;

import android.content.Context;

import com.baidu.mobstat.fortts.StatService;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SynthesizerTool;
import com.baidu.tts.tools.Utility;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MtjStatHelper {

    public static final String KEY_APPID = "appid";

    public static final String KEY_PID = "pid";

    public static final String KEY_SYN_MODE = "syn_mode";

    public static final String KEY_SPEECHER = "speaker";

    public static final String KEY_ERROR_CODE = "error_code";

    public static final String EVENT_COUNT = "count";

    public static final String EVENT_OFFLINE_STAT = "tts_offline";

    public static final String KEY_ONLINE_ERROR_CODE = "online_error_code";

    public static final String KEY_ONLINE_ERROR_SN = "online_error_sn";

    /**
     * Mutable record reused for every event; all fields start as empty strings, so the map never
     * carries null values.
     */
    class OfflineAttributes {
        public String appid;

        public String pid;

        public String packageName;

        public String sdkVersion;

        public String engineVersion;

        public String speaker;

        public String ttsResult;

        public String online_error_code;

        public String online_error_sn;

        public String time;

        private OfflineAttributes() {
            appid = "";
            pid = "";
            packageName = "";
            sdkVersion = "";
            engineVersion = "";
            speaker = "";
            ttsResult = "";
            online_error_code = "";
            online_error_sn = "";
            time = "";
        }

        /**
         * Builds a new insertion-ordered map on each call, so the logged text and the reported
         * attributes share one key order, from appid first to online_error_sn last. Read it while
         * holding this object's lock to get a consistent snapshot.
         */
        public Map<String, String> getOfflineAttributes() {
            Map<String, String> result = new LinkedHashMap<String, String>();
            result.put(KEY_APPID, appid);
            result.put(KEY_PID, pid);
            result.put("packageName", packageName);
            result.put("sdk_version", sdkVersion);
            result.put("so_version", engineVersion);
            result.put(KEY_SPEECHER, speaker);
            result.put("ttsResult", ttsResult);
            result.put("time", time);
            result.put(KEY_ONLINE_ERROR_CODE, online_error_code);
            result.put(KEY_ONLINE_ERROR_SN, online_error_sn);
            return result;
        }

    }

    public static volatile MtjStatHelper instance = null;

    public static final String TAG = "MtjStatHelper";

    public OfflineAttributes offlineAttributes;

    public ExecutorService cachedThreadPool;
    public Context context;

    /**
     * Every call takes the class lock, so concurrent first calls still create exactly one
     * instance; the Context passed on later calls is ignored.
     */
    public static MtjStatHelper getInstance(Context context) {
        synchronized (MtjStatHelper.class) {
            if (instance == null) {
                instance = new MtjStatHelper(context);
            }
            return instance;
        }
    }

    private MtjStatHelper(Context context) {
        cachedThreadPool = Executors.newCachedThreadPool();
        offlineAttributes = new OfflineAttributes();
        // Keeps only the application context for later tasks, while statStart below still receives
        // the caller's context.
        this.context = context.getApplicationContext();
        statStart(context);
    }

    private void statStart(Context context) {
        StatService.setAppKey("YOUR_MTJ_APP_KEY");
        StatService.setAppChannel(context, "TTS", true);
        StatService.setLogSenderDelayed(1);
        StatService.setSessionTimeOut(30);
        StatService.setDebugOn(true); // 开启调试模式
        StatService.setAppVersionName(context, Utility.getSdkVersion());

        StatService.start(context);
    }

    /**
     * 统计TTS离线接口调用次数。<br>
     * 
     * @param key 事件名
     * @param value JSON格式的统计参数
     */
    public void onEvent(String key, final String value) {
        // The work runs off the caller's thread, and the pool may run tasks concurrently, so
        // reporting order is not guaranteed.
        cachedThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Concurrent tasks share the one offlineAttributes object; without this lock,
                    // one event could report fields written by another.
                    synchronized (offlineAttributes) {
                    JSONObject json = new JSONObject(value);

                    // Missing keys default to empty strings; for example, {"appid":"1"} yields
                    // appid "1" and pid "".
                    offlineAttributes.appid = json.optString(KEY_APPID, "");
                    offlineAttributes.pid = json.optString(KEY_PID, "");
                    offlineAttributes.speaker = json.optString(KEY_SPEECHER, "");
                    // The JSON error_code value is reported under the ttsResult attribute.
                    offlineAttributes.ttsResult = json.optString(KEY_ERROR_CODE, "");
                    offlineAttributes.packageName = Utility.getPackageName(context);
                    offlineAttributes.sdkVersion = Utility.getSdkVersion();
                    offlineAttributes.engineVersion = "" + SynthesizerTool.getEngineVersion();
                    offlineAttributes.time = getNowTime();
                    offlineAttributes.online_error_code = json.optString(KEY_ONLINE_ERROR_CODE, "");
                    offlineAttributes.online_error_sn = json.optString(KEY_ONLINE_ERROR_SN, "");

                    String stat_info = "stat_info: " + offlineAttributes.getOfflineAttributes().toString();
                    LoggerProxy.d(TAG, stat_info);

                    // The map is rebuilt inside the lock, so the reported values match the logged
                    // ones.
                    StatService.onEvent(context, EVENT_OFFLINE_STAT, EVENT_OFFLINE_STAT, 1,
                            offlineAttributes.getOfflineAttributes());
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void sendLogData() {
        cachedThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // The check avoids a call with a null context; errors are swallowed the same
                    // way as in onEvent.
                    if (context != null) {
                        StatService.onSendLogData(context);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A new formatter is created on each call because SimpleDateFormat is not thread-safe and pool
     * threads call this concurrently. The result is local time with milliseconds, always 23
     * characters long.
     */
    final String getNowTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        final String time1 = df.format(new Date());
        return time1;
    }


}
