/*
 * Chooses and plays the app-start greeting. speakAppGreeting fires once per instance, and only
 * after the model load reports finished, by requesting a realtime greeting from the server.
 * RealtimeTtsCallback moves the answer onto the main thread and, when the server gives no usable
 * command, falls back to speakLocalTTS, which picks a scene tag from the time since the last start
 * and the hour of day and hands that scene's model data to TtsManager. Without an interceptor,
 * each outcome then tells the owner's Callback that the greeting step is over.
 */
package com.baidu.voice.assistant.sdk.tts;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.request.CommandPrase;
import com.baidu.voice.assistant.utils.NetWorkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppStartSceneManager {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Current launch time in epoch milliseconds, as passed to Date; it sets the hour used for the
     * time-of-day tag.
     */
    public long curAppStartTime;
    /**
     * Previous launch time; 0 means none was recorded, and speakLocalTTS then copies the current
     * time in so the gap counts as zero hours.
     */
    public long lastAppStartTime;

    public AppStartSceneManager(Context context, long curAppStartTime, long lastAppStartTime, Callback callback) {
        // Titan hot-patch hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context, curAppStartTime, lastAppStartTime, callback};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int unused = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }

        this.curAppStartTime = 0L;
        this.lastAppStartTime = 0L;
        // Arms the one-shot greeting that speakAppGreeting consumes.
        this.isFirst = true;
        this.curAppStartTime = curAppStartTime;
        this.lastAppStartTime = lastAppStartTime;
        this.mCallback = callback;
    }

    /**
     * Buckets the hour of curAppStartTime in SimpleDateFormat's default time zone: 6–10 morning,
     * 11–13 noon, 14–17 afternoon, 18–21 evening, and 22–5 dawn. A start at 13:59 formats as "13"
     * and yields app_start_noon.
     */
    private String getDiffTimePeriodsTag() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65539, (Object)this);
            if (result != null) {
                return (String)result.objValue;
            }
        }

        SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
        int hour = Integer.parseInt(hourFormat.format(new Date(this.curAppStartTime)));
        String tag;
        if (hour >= 6 && hour < 11) {
            tag = "app_start_morning";
        } else if (hour >= 11 && hour < 14) {
            tag = "app_start_noon";
        } else if (hour >= 14 && hour < 18) {
            tag = "app_start_afternoon";
        } else if (hour >= 18 && hour < 22) {
            tag = "app_start_evening";
        } else {
            tag = "app_start_dawn";
        }

        return tag;
    }

    /**
     * The response is handled by RealtimeTtsCallback, which always ends by calling
     * mCallback.onRealtimeTtsOver().
     */
    private void getRealTimeTts() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, (Object)this) == null) {
            NetWorkUtils.INSTANCE.getRequest("https://tts-service.example/api/realtimetts", null, new RealtimeTtsCallback(this));
        }
    }

    /**
     * Told when the greeting step ends; RealtimeTtsCallback calls it without a null check, so it
     * must be set before the request answers.
     */
    public Callback mCallback;

    public boolean isFirst;

    /**
     * If the model is not yet loaded, nothing happens and isFirst stays true, so a later call can
     * still send the single request; once it is sent, further calls do nothing.
     */
    public void speakAppGreeting() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, (Object)this) == null) {
            if (this.isFirst && UnityLoadProgressManager.INSTANCE.checkInitModelFinish()) {
                this.isFirst = false;
                this.getRealTimeTts();
            }

        }
    }

    final void speakLocalTTS() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, (Object)this) == null) {
            if (this.lastAppStartTime == 0L) {
                this.lastAppStartTime = this.curAppStartTime;
            }

            // hours since the previous app start pick the greeting scene
            int hoursSinceLastStart = (int)((this.curAppStartTime - this.lastAppStartTime) / 3600000L);
            String sceneTag;
            // Integer division truncates: a gap of 50.5 hours (181,800,000 ms) gives 50 and
            // app_start_72, while 47.9 hours gives 47 and the time-of-day tag. A negative gap,
            // with the previous start after the current one, also lands here.
            if (hoursSinceLastStart < 48) {
                sceneTag = this.getDiffTimePeriodsTag();
            } else if (hoursSinceLastStart >= 48 && hoursSinceLastStart < 72) {
                sceneTag = "app_start_72";
            } else if (hoursSinceLastStart >= 72 && hoursSinceLastStart < 120) {
                sceneTag = "app_start_120";
            } else if (hoursSinceLastStart >= 120 && hoursSinceLastStart < 360) {
                sceneTag = "app_start_360";
            } else if (hoursSinceLastStart >= 360 && hoursSinceLastStart < 720) {
                sceneTag = "app_start_720";
            } else if (hoursSinceLastStart >= 720 && hoursSinceLastStart < 2160) {
                sceneTag = "app_start_2160";
            } else {
                sceneTag = "app_start_other";
            }

            // A scene without model data falls back to the app_start_12 data, but TtsManager still
            // receives the original scene tag.
            String modelData = ModelSceneManager.INSTANCE.getModelData(sceneTag);
            String data = modelData;
            if (TextUtils.isEmpty(modelData)) {
                data = ModelSceneManager.INSTANCE.getModelData("app_start_12");
            }

            TtsManager.getInstance().setModelDataByData(data, sceneTag);
        }
    }

    /**
     * Implemented by the owner to learn when the greeting attempt, realtime or local, has
     * finished.
     */
    public interface Callback {
        void onRealtimeTtsOver();
    }

    /**
     * Callback for the realtime greeting request. On every path it calls onRealtimeTtsOver exactly
     * once, after any local fallback. The answer arrives on the network thread and is handled on the UI
     * thread, as the app's other server answers are: Home readies itself (resumes) right after asking.
     */
    public static class RealtimeTtsCallback implements NetWorkUtils.HttpRequestCallBack {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public AppStartSceneManager manager;

        public RealtimeTtsCallback(AppStartSceneManager manager) {
            // Titan hot-patch hook: a patch may take over construction
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                context.initArgs = new Object[]{manager};
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int unused = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }

            this.manager = manager;
        }

        public void onFail(Exception e) {
            // Off the main thread the call reposts itself to the main handler and returns, so the
            // interceptor check and the manager's state are reached only on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                UiThreadUtil.getMainHandler().post(() -> onFail(e));
                return;
            }
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, (Object)this, (Object)e) == null) {
                this.manager.speakLocalTTS();
                this.manager.mCallback.onRealtimeTtsOver();
            }
        }

        public void onSuccess(String response, int code) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                UiThreadUtil.getMainHandler().post(() -> onSuccess(response, code));
                return;
            }
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeLI(1048577, (Object)this, (Object)response, code) == null) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // Only status 0 is examined further; any other status skips the local fallback
                    // and goes straight to onRealtimeTtsOver.
                    if (responseObject.getInt("status") == 0) {
                        JSONObject data = responseObject.getJSONObject("data");
                        JSONArray actions = data.getJSONArray("actions");
                        // parseCommand runs first and handles the data; the local greeting plays
                        // when it reports false, or when it reports true but actions is empty.
                        if (!CommandPrase.INSTANCE.parseCommand(null, data, null) || actions.length() <= 0) {
                            this.manager.speakLocalTTS();
                        }
                    }
                } catch (Exception e) {
                    // A non-JSON body or a missing status, data or actions field throws into this
                    // catch and so falls back to the local greeting.
                    AppLogger.e("exception: ", e);
                    this.manager.speakLocalTTS();
                }

                // Reached after every parse outcome, including the fallback, so the owner hears
                // once per answer.
                this.manager.mCallback.onRealtimeTtsOver();
            }

        }
    }
}
