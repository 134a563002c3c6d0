/*
 * Routes a WeChat SDK response back to the share listener that started it. Only send-message
 * responses with a non-empty transaction id are handled; the listener is fetched from
 * BdShareBaseHandler by that id, and the error code then picks completion, cancel or error.
 */
package com.baidu.share.core.handler;

import android.text.TextUtils;

import com.baidu.share.core.BdShareError;
import com.baidu.share.core.IBdShareListener;
import com.baidu.share.widget.MenuItem;
import com.baidu.share.widget.ShareRuntime;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信响应Handler类
 */
public class WeixinShareRespHandler {

    public static final String TAG = "WeixinShareRespHandler";

    public static boolean DEBUG = ShareRuntime.isDebug();

    /**
     * 处理微信消息结果
     *
     * @param resp 微信返回的响应
     */
    public static void handleWXShareResp(BaseResp resp) {
        if (resp == null) {
            return;
        }

        // 返回结果
        int errCode = resp.errCode;
        String transId = resp.transaction;
        String errMsg = resp.errStr;
        int type = resp.getType();

        // 只处理微信分享结果
        if (!TextUtils.isEmpty(transId) && type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            IBdShareListener listener = BdShareBaseHandler.unRegisterListener(transId);
            // Nothing is reported when no listener is found for this transaction id.
            if (listener == null) {
                return;
            }

            // On success the listener gets a JSON object with the media type name and a toast flag
            // of "1"; every code other than OK or user cancel is wrapped in a BdShareError.
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("mediatype", MenuItem.WXFRIEND.getName());
                    obj.put("toast", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onComplete(obj);
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onCancel();
            } else {
                listener.onError(new BdShareError(errCode));
            }
        }
    }
}
