/*
 * Feeds WeChat SDK responses straight into WeixinShareRespHandler.handleWXShareResp and checks
 * which listener, registered through BdShareBaseHandler.registerListener under a transaction id,
 * hears what. A successful response reaches its listener once, as a completion whose result names
 * weixin_friend as the media type; a user cancel is heard as "cancel" and a send failure as an
 * error carrying WeChat's code. A login response, a repeated response and a null response produce
 * no event.
 */
package com.baidu.share.core.handler;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baidu.share.core.BdShareError;
import com.baidu.share.core.BdShareListenerAdapter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeixinShareRespHandlerTest {
    private final List<String> events = new ArrayList<>();

    private void waitFor(String transaction) {
        // The listener is keyed by the transaction id, which must match the response's transaction
        // for it to be told anything.
        BdShareBaseHandler.registerListener(transaction, new BdShareListenerAdapter() {
            @Override
            public void onComplete(JSONObject result) {
                events.add("complete " + result.optString("mediatype"));
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onError(BdShareError error) {
                events.add("error " + error.getErrorCode());
            }
        });
    }

    private static BaseResp resp(String transaction, int errCode) {
        // A share response built with only the transaction and error code set.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = transaction;
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void answerOfWeChatReachesTheWaitingListenerOnce() {
        waitFor("t1");
        WeixinShareRespHandler.handleWXShareResp(resp("t1", BaseResp.ErrCode.ERR_OK));
        // The same transaction answered twice produces one completion, so the listener is used
        // once.
        WeixinShareRespHandler.handleWXShareResp(resp("t1", BaseResp.ErrCode.ERR_OK));
        assertEquals("[complete weixin_friend]", events.toString());
    }

    @Test
    public void cancelErrorAndOtherAnswersAreTold() {
        waitFor("t2");
        waitFor("t3");
        waitFor("t4");
        WeixinShareRespHandler.handleWXShareResp(resp("t2", BaseResp.ErrCode.ERR_USER_CANCEL));
        WeixinShareRespHandler.handleWXShareResp(resp("t3", BaseResp.ErrCode.ERR_SENT_FAILED));
        SendAuth.Resp login = new SendAuth.Resp();
        login.transaction = "t4";
        // A login response with a waiting transaction id reaches no listener, and a null response
        // is taken without throwing.
        WeixinShareRespHandler.handleWXShareResp(login);
        WeixinShareRespHandler.handleWXShareResp(null);
        assertEquals("[cancel, error " + BaseResp.ErrCode.ERR_SENT_FAILED + "]", events.toString());
    }
}
