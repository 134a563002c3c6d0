/*
 * Sends any mix of text, image and video objects to Weibo through the Weibo SDK's WbShareHandler
 * and passes the outcome to the base class callbacks. onCreate reads the three parcelables from
 * mParams and rejects the share when all are null. It installs the SDK with an AuthInfo built from
 * mClientId only if checkInit throws, then registers the handler and sends one WeiboMultiMessage.
 * On return, onActivityResult feeds the result to doResultIntent, which calls onComplete, onCancel
 * or onError, mapped to the success, cancel and error callbacks, before the activity finishes.
 */
package com.baidu.share.core.handler.transactivity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.share.core.BdShareError;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * 微博中间Activity
 *
 */
public class WeiboShareTransActivity extends BdShareTransBaseActivity implements
        WbShareCallback {

    /**
     * Created in onCreate and used again in onActivityResult to decode the SDK's reply.
     */
    public WbShareHandler shareHandler;
    /**
     * Keys under which callers store the parcelable Weibo objects in mParams.
     */
    public static final String PARAM_SHARE_TEXT = "weibo_share_text_obj";
    public static final String PARAM_SHARE_IMAGE = "weibo_share_image_obj";
    public static final String PARAM_SHARE_VIDEO = "weibo_share_video_obj";

    /**
     * Each may be null on its own; at least one must be present for the share to go ahead.
     */
    public VideoSourceObject mVideoSourceObj;
    public TextObject mTextObj;
    public ImageObject mImgObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the base class has already reported the error and finished
        if (mParams == null) {
            return;
        }
        mTextObj = mParams.getParcelable(PARAM_SHARE_TEXT);
        mImgObj = mParams.getParcelable(PARAM_SHARE_IMAGE);
        mVideoSourceObj = mParams.getParcelable(PARAM_SHARE_VIDEO);
        if (mTextObj == null && mImgObj == null && mVideoSourceObj == null) {
            errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
            finish();
            return;
        }

        // 创建微博分享接口实例
        boolean sdkInited = true;
        try {
            // checkInit throwing a RuntimeException is used here as the test for an uninitialised
            // SDK.
            WbSdk.checkInit();
        } catch (RuntimeException e) {
            // 没有初始化
            sdkInited = false;
        }

        if (!sdkInited) {
            // Installs only when no earlier install exists, using mClientId with a fixed redirect
            // URL and scope list.
            WbSdk.install(
                    getApplicationContext(),
                    new AuthInfo(
                            getApplicationContext(),
                            mClientId,
                            "https://openapi.example/social/oauth/2.0/receiver",
                            "email,direct_messages_read,direct_messages_write,"
                                    + "friendships_groups_read,friendships_groups_write,statuses_"
                                    + "to_me_read,follow_app_official_microblog,invitation_write"));
        }
        shareHandler = new WbShareHandler(this);
        // registerApp runs before shareMessage on the same handler.
        shareHandler.registerApp();
        // The message carries whichever of the three objects were supplied; absent ones stay null.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = mTextObj;
        weiboMessage.imageObject = mImgObj;
        weiboMessage.videoSourceObject = mVideoSourceObj;
        shareHandler.shareMessage(weiboMessage, false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // doResultIntent routes the result to the WbShareCallback methods below, so it has to run
        // before finish.
        shareHandler.doResultIntent(data, this);
        // Closes the activity once the result has been delivered, whether it was success, cancel
        // or error.
        finish();
    }

    @Override
    public void onComplete() {
        successCallback();
    }

    @Override
    public void onCancel() {
        cancelCallback();
    }

    @Override
    public void onError(UiError error) {
        // Every Weibo failure is reported as -1.
        errorCallback(BdShareError.ERROR_DEFAULT);
    }
}
