/*
 * Shares to Weibo through the Weibo SDK. It first makes sure the SDK is initialised and the Weibo
 * app is installed, then prepares any image and turns ShareContent into SDK text, image and video
 * objects. These objects are bundled into an intent for WeiboSwanShareTransActivity. Control runs
 * continueShare, then preProcess, then doShare; for a remote image URL, doShare runs in the image
 * loader callback after the bitmap is stored on the image object. getTextObj builds the post text,
 * getImageObject decodes image bytes or a URL thumbnail, and getVideoObject fills in only VIDEO
 * shares.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.share.common.imgloader.ImageLoaderListener;
import com.baidu.share.common.imgloader.ImageManager;
import com.baidu.share.common.util.Utils;
import com.baidu.share.core.BdShareError;
import com.baidu.share.core.bean.BdImageObject;
import com.baidu.share.core.bean.BdTextObject;
import com.baidu.share.core.bean.BdUrlObject;
import com.baidu.share.core.bean.BdVideoObject;
import com.baidu.share.core.bean.ShareContent;
import com.baidu.share.core.bean.ShareType;
import com.baidu.share.core.handler.transactivity.WeiboSwanShareTransActivity;
import com.baidu.share.widget.ShareRuntime;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * 微博分享 默认分享到微博广场
 * 
 */
public class WeiboShareHandler extends BdShareBaseHandler {

    public WeiboShareHandler(Context context, String appId) {
        super(context, appId);
    }

    @Override
    protected void continueShare(final ShareContent content) {
        // A RuntimeException from checkInit is taken to mean the SDK is not set up. The SDK is
        // then installed with the application context, mClientId as app key, a redirect URL and a
        // scope list, so the first share sets it up lazily.
        try {
            WbSdk.checkInit();
        } catch (RuntimeException e) {
            WbSdk.install(mContext.getApplicationContext(), new AuthInfo(mContext.getApplicationContext(), mClientId,
                    "https://openapi.share.example/social/oauth/2.0/receiver",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        }
        // The install check runs before any image loading, so a missing Weibo app never triggers a
        // download.
        if (!WbSdk.isWbInstall(mContext)) {
            errorCallback(BdShareError.ERROR_WEIBO_NOT_INSTALLED);
            return;
        }
        preProcess(content);
    }

    @Override
    public boolean validate(ShareContent shareContent) {
        return validateContent(shareContent);
    }

    private void preProcess(final ShareContent content) {
        if (content.getMediaObject().type() == ShareType.IMAGE) {
            final BdImageObject imageObject = (BdImageObject) content.getMediaObject();
            final Uri imageUri = imageObject.getImageUri();
            if (imageUri != null) { // 图片 Uri 地址
                // A remote image is loaded asynchronously and stored as a bitmap before doShare
                // runs. A non-URL URI goes straight to doShare, where only getImageData feeds the
                // Weibo image object.
                if (Utils.isUrl(imageUri)) { // 图片 Url 地址，先加载图片
                    ImageManager.getInstance().loadImage(mContext.getApplicationContext(), imageUri,
                            new ImageLoaderListener() {
                                @Override
                                public void onComplete(Bitmap bitmap, String imagePath) {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        imageObject.setImageBitmap(bitmap, true);
                                        doShare(content);
                                    } else {
                                        errorCallback(BdShareError.ERROR_DOWNLOAD_IMAGE);
                                    }
                                }
                            });
                } else {
                    doShare(content);
                }
            } else { // 图片 字节数组
                byte[] data = imageObject.getImageData();
                // With no URI and no bytes there is no image to share, so the share ends with
                // ERROR_INVALID_SHARE_CONTENT.
                if (data == null) {
                    errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
                } else {
                    doShare(content);
                }
            }
        } else {
            doShare(content);
        }
    }

    private void doShare(final ShareContent content) {
        // The loading view is removed before the image check below, so it is already gone even
        // when ERROR_DATA_IMAGE is reported.
        ShareRuntime.getShareBusinessIoc().removeLoadingView();
        TextObject textObject = getTextObj(content);
        ImageObject imageObject = getImageObject(content);
        // Image data that cannot be decoded reports 4102 instead of sharing the text alone.
        if (imageObject == null && content.getMediaObject().type() == ShareType.IMAGE
                && ((BdImageObject) content.getMediaObject()).getImageData() != null) {
            errorCallback(BdShareError.ERROR_DATA_IMAGE);
            return;
        }
        VideoSourceObject videoObject = getVideoObject(content);
        // The image and video objects may be null; putParcelable stores the null, so the receiving
        // activity finds no image or video under those keys.
        Bundle bundle = new Bundle();
        bundle.putString("client_id", mClientId);
        bundle.putString("callback_transaction", mTransaction);
        bundle.putParcelable("weibo_share_text_obj", textObject);
        bundle.putParcelable("weibo_share_image_obj", imageObject);
        bundle.putParcelable("weibo_share_video_obj", videoObject);
        bundle.putString("source", content.getSource());
        Intent intent = new Intent(mContext, WeiboSwanShareTransActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            if (ShareRuntime.isDebug()) {
                e.printStackTrace();
            }
            // A failed startActivity becomes ERROR_DEFAULT; the stack trace is printed only in
            // debug builds.
            errorCallback(BdShareError.ERROR_DEFAULT, "start WeiboShareTransActivity fail");
        }
    }

    /**
     * 即便不填标题和描述但必须设置分享文字
     * 
     * @param content 分享内容
     * @return 文字对象
     */
    private TextObject getTextObj(ShareContent content) {
        // Parts are joined with no separators in this order: topic, title, body, then URL. For
        // example, topic A, title B and content C give "#A#《B》C". For a URL share, the URL is
        // appended directly after the body.
        TextObject textObject = new TextObject();
        // When title, content and topic are all empty, the text is empty, except for a TEXT share,
        // whose own text is used.
        if (TextUtils.isEmpty(content.getTitle()) && TextUtils.isEmpty(content.getContent())
                && TextUtils.isEmpty(content.getWeiboTopic())
                && content.getMediaObject().type() != ShareType.TEXT) {
            textObject.text = "";
        } else {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(content.getWeiboTopic())) {
                sb.append(String.format("#%s#", content.getWeiboTopic()));
            }
            if (!TextUtils.isEmpty(content.getTitle())) {
                sb.append(String.format("《%s》", content.getTitle()));
            }
            if (content.getMediaObject().type() == ShareType.TEXT) {
                // For TEXT shares, the text object's own text replaces getContent(), and it is
                // appended even when getContent() is empty.
                sb.append(String.format("%s", ((BdTextObject) content.getMediaObject()).text));
            } else {
                if (!TextUtils.isEmpty(content.getContent())) {
                    sb.append(String.format("%s", content.getContent()));
                }
            }
            if (content.getMediaObject().type() == ShareType.URL) {
                String url = ((BdUrlObject) content.getMediaObject()).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    sb.append(String.format("%s", url));
                }
            }
            textObject.text = sb.toString();
        }
        return textObject;
    }

    /**
     * 对象可以为空
     * 
     * @param content 分享内容
     * @return 图片对象
     */
    private ImageObject getImageObject(ShareContent content) {
        // Bytes come from the image data for IMAGE and from the thumbnail for URL; every other
        // type gets no image object. A decode failure returns null. doShare turns that into
        // ERROR_DATA_IMAGE only for IMAGE, so a URL share with an undecodable thumbnail goes ahead
        // without an image.
        ShareType type = content.getMediaObject().type();
        ImageObject imageObject = new ImageObject();
        byte[] bytes = null;
        if (type == ShareType.IMAGE) {
            bytes = ((BdImageObject) content.getMediaObject()).getImageData();
        } else if (type == ShareType.URL) {
            bytes = content.getThumbData();
        }
        if (bytes != null) {
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bmp == null) {
                return null;
            }
            imageObject.setImageData(bmp);
            // The decoded bitmap is recycled right after setImageData; nothing in this class uses
            // it again.
            bmp.recycle();
            return imageObject;
        }
        return null;
    }

    /**
     * 对象可以为空
     * 
     * @param content 分享内容
     * @return 视频对象
     */
    private VideoSourceObject getVideoObject(ShareContent content) {
        // Only VIDEO shares get a video object, and its videoPath is the BdVideoObject's URI
        // unchanged.
        if (content.getMediaObject().type() == ShareType.VIDEO) {
            VideoSourceObject videoObject = new VideoSourceObject();
            videoObject.videoPath = ((BdVideoObject) content.getMediaObject()).getVideoUri();
            return videoObject;
        }
        return null;
    }

}
