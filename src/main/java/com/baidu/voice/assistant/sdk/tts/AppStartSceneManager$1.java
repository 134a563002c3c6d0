package com.baidu.voice.assistant.sdk.tts;

import android.os.Looper;

import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.request.CommandPrase;
import com.baidu.voice.assistant.utils.NetWorkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback for the realtime greeting request. On every path it calls onRealtimeTtsOver exactly
 * once, after any local fallback. The answer arrives on the network thread and is handled on the UI
 * thread, as the app's other server answers are: Home readies itself (resumes) right after asking.
 */
public class AppStartSceneManager$1 implements NetWorkUtils.HttpRequestCallBack {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AppStartSceneManager this$0;

    public AppStartSceneManager$1(AppStartSceneManager manager) {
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

        this.this$0 = manager;
    }

    public void onFail(Exception e) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UiThreadUtil.getMainHandler().post(() -> onFail(e));
            return;
        }
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, (Object)this, (Object)e) == null) {
            // On a network failure, the local greeting plays before completion is signalled.
            this.this$0.speakLocalTTS();
            this.this$0.mCallback.onRealtimeTtsOver();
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
                // A non-zero status skips both the command parsing and the local fallback.
                if (responseObject.getInt("status") == 0) {
                    JSONObject data = responseObject.getJSONObject("data");
                    JSONArray actions = data.getJSONArray("actions");
                    // parseCommand always runs here. The actions array is checked only when
                    // parsing succeeded, and the local greeting plays if either check fails.
                    if (!CommandPrase.INSTANCE.parseCommand(null, data, null) || actions.length() <= 0) {
                        this.this$0.speakLocalTTS();
                    }
                }
            } catch (Exception e) {
                AppLogger.e("exception: ", e);
                this.this$0.speakLocalTTS();
            }

            // Reached after success, after a non-zero status and after an exception alike.
            this.this$0.mCallback.onRealtimeTtsOver();
        }

    }
}
