/*
 * Stand-in for the cloud-control SDK's CloudControlManager: one exchange with the cloud-control server.
 * The app's ICloudControlRegister registers the processors; their post data go out as one JSON object
 * {"<service>": <post data>, ...}; the answer {"data": {"<service>": {"data": {...}, "option": {...}}}}
 * is handed to the processor of each service. Without a server set (CloudControlUrlConfig) nothing is
 * sent.
 */
package com.baidu.searchbox.cloudcontrol;

import android.util.Log;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.pyramid.runtime.service.ServiceReference;
import com.baidu.searchbox.cloudcontrol.data.CloudControlRequestInfo;
import com.baidu.searchbox.cloudcontrol.data.CloudControlResponseInfo;
import com.baidu.searchbox.cloudcontrol.processor.DataProcessors;
import com.baidu.searchbox.cloudcontrol.processor.ICloudControlProcessor;
import com.baidu.searchbox.cloudcontrol.runtime.ICloudControlRegister;
import com.baidu.searchbox.cloudcontrol.utils.CloudControlUrlConfig;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class CloudControlManager {
    private static final String TAG = "CloudControl";
    private static final ServiceReference<ICloudControlRegister> REGISTER =
            new ServiceReference<>("cloudcontrol", "register");
    private static final CloudControlManager INSTANCE = new CloudControlManager();

    private CloudControlManager() {
    }

    public static CloudControlManager getInstance() {
        return INSTANCE;
    }

    public void requestCloudControl(String oemTypeId) {
        String url = CloudControlUrlConfig.getUrl();
        ICloudControlRegister register = ServiceManager.getService(REGISTER);
        if (url == null || register == null) {
            return;
        }
        final DataProcessors processors = new DataProcessors();
        register.registerAllProcessors(processors);
        JSONObject post = new JSONObject();
        try {
            for (Map.Entry<String, ICloudControlProcessor> entry : processors.getProcessors().entrySet()) {
                CloudControlRequestInfo info = entry.getValue().getPostData(entry.getKey(), false, null);
                if (info != null && info.getPostData() != null) {
                    post.put(entry.getKey(), info.getPostData());
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "post data", e);
            return;
        }
        HttpManager.getDefault(AppRuntime.getAppContext()).postRequest()
                .url(url)
                .requestBody(RequestBody.create(post.toString(), MediaType.parse("application/json")))
                .build()
                .executeAsync(new ResponseCallback<JSONObject>() {
                    @Override
                    public JSONObject parseResponse(Response response, int statusCode) throws Exception {
                        return new JSONObject(response.body().string());
                    }

                    @Override
                    public void onSuccess(JSONObject response, int statusCode) {
                        dispatch(processors, response.optJSONObject("data"));
                    }

                    @Override
                    public void onFail(Exception exception) {
                        Log.w(TAG, "cloud control request failed", exception);
                    }
                });
    }

    static void dispatch(DataProcessors processors, JSONObject data) {
        if (data == null) {
            return;
        }
        ICloudControlUBCCallBack noStatistics = new ICloudControlUBCCallBack() {
            @Override
            public void setServiceInfo(JSONObject serviceInfo) {
            }
        };
        Iterator<String> services = data.keys();
        while (services.hasNext()) {
            String service = services.next();
            ICloudControlProcessor processor = processors.getProcessors().get(service);
            JSONObject part = data.optJSONObject(service);
            if (processor == null || part == null) {
                continue;
            }
            try {
                processor.processServiceData(new CloudControlResponseInfo(service, part.optJSONObject("data"),
                        part.optJSONObject("option")), noStatistics);
            } catch (JSONException e) {
                Log.w(TAG, "service " + service, e);
            }
        }
    }
}
