/*
 * Hands a share request to an external app and reports the outcome back through the base class
 * callbacks. onCreate passes the inherited mParams to shareToBaiduHi, which copies them and
 * mClientId into an explicit intent and launches it for a result. onActivityResult then turns the
 * returned result code into a success, cancel or error callback, and finishes the activity
 * afterwards.
 */
package com.baidu.share.core.handler.transactivity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.share.core.BdShareError;
import com.baidu.share.core.bean.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduHiTransActivity extends BdShareTransBaseActivity {

    public static final String TAG = "BaiduHiTransActivity";

    public static final String PACKAGE_NAME = "com.baidu.hi";
    public static final String CLS = "com.baidu.hi.activities.Share";
    public static final String ACTION_NAME = "com.baidu.hi.action.share";

    /**
     * Tags the launched request so onActivityResult can recognise the reply; results with any
     * other request code trigger no callback.
     */
    public static final int BAIDU_HI_REQ_CODE = 0x1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the base class has already reported the error and finished
        if (mParams == null) {
            return;
        }

        shareToBaiduHi(mParams);
    }

    private void shareToBaiduHi(Bundle params) {
        Intent intent = new Intent();
        ComponentName cmpnt = new ComponentName(PACKAGE_NAME, CLS);
        intent.setComponent(cmpnt);
        // Component, package and action are all set, so the intent targets exactly one class.
        intent.setPackage(PACKAGE_NAME);
        intent.setAction(ACTION_NAME);

        intent.putExtra("apiKey", mClientId);
        String title = params.getString("title");
        String desc = params.getString("desc");
        byte[] thumbData = params.getByteArray("thumbData");
        // Bundle.getInt returns 0 when "type" is absent, so neither branch below runs and only the
        // common extras are sent.
        int type = params.getInt("type");
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("thumbData", thumbData);
        if (type == 1) {
            // url 分享必选的参数
            intent.putExtra("linkUrl", params.getString("linkUrl"));
        } else if (type == 2) {
            // 图片必选字段
            int imageType = params.getInt("imageType");
            // imageType 1 sends a link and 2 sends raw bytes; any other value adds neither extra.
            if (imageType == 1) {
                intent.putExtra("linkUrl", params.getString("linkUrl"));
            }

            if (imageType == 2) {
                intent.putExtra("contentData", params.getByteArray("contentData"));
            }
        }

        startActivityForResult(intent, BAIDU_HI_REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == BAIDU_HI_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                JSONObject result = new JSONObject();
                try {
                    result.put("mediatype", MediaType.BAIDUHI.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                successCallback();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                cancelCallback();
            } else if (resultCode == 1) {
                if (data != null) {
                    String errorMsg = data.getStringExtra("errorMsg");
                    int errorCode = data.getIntExtra("errorCode", -1);
                    Log.e(TAG, "errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                }
                errorCallback(BdShareError.ERROR_DEFAULT);
            }
        }

        // Runs for every request and result code, so this activity ends after one share attempt.
        finish();
    }

}
