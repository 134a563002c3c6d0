/*
 * A transparent base activity that carries one share request from its launch extras to a
 * third-party SDK. It also reports the result to the listener stored in
 * BdShareBaseHandler.sListeners under the request's transaction key. onCreate reads the payload
 * and the transaction, client and source strings, then ends the statistics flow that matches the
 * concrete subclass. Subclasses call errorCallback, successCallback or cancelCallback and then
 * finish. The first callback removes the listener, so any later callback does nothing, and
 * onDestroy removes it again in case no result ever arrived.
 */
package com.baidu.share.core.handler.transactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.share.R;
import com.baidu.share.common.util.APIUtils;
import com.baidu.share.core.BdShareError;
import com.baidu.share.core.IBdShareListener;
import com.baidu.share.core.bean.MediaType;
import com.baidu.share.core.handler.BdShareBaseHandler;
import com.baidu.share.widget.ShareRuntime;

public class BdShareTransBaseActivity extends Activity {
    public Bundle mParams;
    public String mTransaction;
    public String mClientId;
    public String mSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the translucent bar flags are cleared so the window draws its own bar
        // backgrounds, and a status bar colour of 0 makes the bar fully transparent over the
        // activity.
        if (APIUtils.hasLollipop()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
        // Intent extras win over saved state. A recreated activity gets its intent back with the
        // whole share payload; the saved state holds only the three strings onSaveInstanceState
        // stored.
        mParams = getIntent().getExtras();
        if (mParams == null) {
            mParams = savedInstanceState;
        }

        // With no payload, the request is failed and the activity finishes; subclasses must check
        // mParams after super.onCreate and return early, because onCreate has no other way to tell
        // them.
        if (mParams == null) {
            errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
            finish();
            return;
        }
        mTransaction = mParams.getString("callback_transaction");
        mClientId = mParams.getString("client_id");
        mSource = mParams.getString("source");
        // This runs after the three fields are set because the flow is ended with mSource.
        doUBCFlow();
    }

    /**
     * The media type comes from the runtime subclass, and the first matching branch wins. Any
     * other subclass leaves type empty, so an open flow is reset rather than ended with a click
     * event.
     */
    private void doUBCFlow() {
        String type = "";
        if (this instanceof BaiduHiTransActivity) {
            type = MediaType.BAIDUHI.toString();
        } else if (this instanceof QQShareTransActivity) {
            type = MediaType.QQFRIEND.toString();
        } else if (this instanceof QZoneShareTransActivity) {
            type = MediaType.QZONE.toString();
        } else if (this instanceof WeiboShareTransActivity) {
            type = MediaType.SINAWEIBO.toString();
        } else if (this instanceof SystemShareTransActivity) {
            type = MediaType.OTHER.toString();
        }

        if (!TextUtils.isEmpty(type)) {
            ShareRuntime.getShareBusinessIoc().addEvent("P5");
            ShareRuntime.getShareBusinessIoc().endFlow(type, "click", mSource);
        } else {
            if (ShareRuntime.getShareBusinessIoc().hasFlow()) {
                ShareRuntime.getShareBusinessIoc().resetFlow();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("callback_transaction", mTransaction);
        outState.putString("client_id", mClientId);
        outState.putString("source", mSource);
    }

    /**
     * Returns the listener and removes it in one step, so each transaction is answered at most
     * once; a second call with the same key returns null.
     */
    public IBdShareListener unRegisterListener(String transation) {
        IBdShareListener listener = BdShareBaseHandler.sListeners.get(transation);
        if (listener != null) {
            BdShareBaseHandler.sListeners.remove(transation);
        }
        return listener;
    }

    /**
     * Like successCallback and cancelCallback, this does nothing if the listener was already taken
     * by an earlier callback.
     */
    public void errorCallback(int code) {
        IBdShareListener listener = unRegisterListener(mTransaction);
        if (listener != null) {
            listener.onError(new BdShareError(code));
        }
    }

    public void successCallback() {
        IBdShareListener listener = unRegisterListener(mTransaction);
        if (listener != null) {
            listener.onComplete();
        }
    }

    public void cancelCallback() {
        IBdShareListener listener = unRegisterListener(mTransaction);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade animation is applied on every finish, including the early finishes in onCreate.
        overridePendingTransition(R.anim.activity_alpha_enter, R.anim.activity_alpha_exit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //为防止没有回调，在此处做一次处理，从Map里清除
        unRegisterListener(mTransaction);
    }
}
