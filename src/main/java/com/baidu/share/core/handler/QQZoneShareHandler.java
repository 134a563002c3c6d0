/*
 * Shares a ShareContent to QQ Zone through the Tencent SDK by building a Bundle of request
 * parameters and handing it to a transparent activity. continueShare first checks that the
 * installed QQ can push to QZone. preProcess then turns any image into a local file, either by
 * downloading a web image or by writing raw bytes to disk, before doShare runs. doShare removes
 * the loading view, builds the Bundle in makeQQFriendParams, and starts the transparent activity.
 * Errors go through errorCallback and end the flow.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.baidu.share.core.handler.transactivity.QQShareTransActivity;
import com.baidu.share.core.handler.transactivity.QZoneShareTransActivity;
import com.baidu.share.widget.ShareRuntime;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

/**
 * QQ空间分享处理类<br>
 */
public class QQZoneShareHandler extends BdShareBaseHandler {

    public static String TAG = QQZoneShareHandler.class.getSimpleName();

    public QQZoneShareHandler(Context ctx, String clientId) {
        super(ctx, clientId);
        // This asks ImageManager to return a file path with each downloaded bitmap, because the
        // request Bundle carries images as paths.
        mNeedImgFilePath = true;
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.share.core.handler.BdShareBaseHandler#continueShare(com.baidu.share.core.bean.ShareContent)
     */
    @Override
    public void continueShare(ShareContent content) {

        // 判断手机QQ版本是否能支持分享到QQ空间	
        if (!Tencent.isSupportPushToQZone(mContext.getApplicationContext())) {
            // A QQ that cannot push to QZone, whether missing or unsupported, is reported as not
            // installed, and preProcess never runs.
            errorCallback(BdShareError.ERROR_QQ_NOT_INSTALLED);
            return;
        }

        preProcess(content);
    }

    @Override
    public boolean validate(ShareContent content) {
        // A failed base check returns false at once, before the video check.
        if (!validateContent(content)) {
            return false;
        }
        // 检测视频文件是否存在
        if (content.getMediaObject().type() == ShareType.VIDEO) {
            BdVideoObject videoObj = (BdVideoObject) content.getMediaObject();
            // Only the Uri's path part is checked as a file on disk. A missing file raises
            // ERROR_QZONE_INVALID_VIDEO_FILE and fails validation.
            String filePath = videoObj.getVideoUri().getPath();
            File f = new File(filePath);
            if (!f.exists()) {
                errorCallback(BdShareError.ERROR_QZONE_INVALID_VIDEO_FILE);
                return false;
            }
        }

        return true;
    }

    /**
     * 分享前置数据请求处理
     *
     * @param content {@link ShareContent}
     */
    private void preProcess(ShareContent content) {
        if (content.getMediaObject().type() == ShareType.IMAGE) {
            final BdImageObject imgObj = (BdImageObject) content.getMediaObject();
            final Uri imgUri = imgObj.getImageUri();
            if (imgUri != null) {
                // 网络图片
                if (Utils.isUrl(imgUri)) {
                    // A web image is loaded asynchronously, so doShare runs later in onComplete
                    // rather than on return from preProcess.
                    ImageManager.getInstance().setGetFilePath(mNeedImgFilePath);
                    ImageManager.getInstance().loadImage(mContext.getApplicationContext(), imgUri, new ImageLoaderListener() {
                        @Override
                        public void onComplete(Bitmap bitmap, String filePath) {
                            // A null or recycled bitmap cannot be saved, so it counts as a failed
                            // download.
                            if (bitmap == null || bitmap.isRecycled()) {
                                errorCallback(BdShareError.ERROR_DOWNLOAD_IMAGE);
                                return;
                            }
                            if (TextUtils.isEmpty(filePath)) {
                                // When the loader gives no path, the bitmap is written to disk
                                // under the image URL string.
                                filePath = ImageManager.getInstance().saveImage2Disk(bitmap, imgUri.toString());
                            }

                            // The file Uri replaces the web Uri so that makeQQFriendParams reads a
                            // local path through getPath.
                            imgObj.setImageUri(Uri.fromFile(new File(filePath)));
                            // 开始真正的分享
                            doShare(content);
                        }
                    });
                } else {
                    // A Uri that is not a URL is shared as given, and its path goes into imageUrl
                    // unchanged.
                    doShare(content);
                }

            } else {
                // With no Uri, the raw bytes are the fallback. Having neither gives
                // ERROR_INVALID_SHARE_CONTENT.
                byte[] imageData = imgObj.getImageData();
                if (imageData == null) {
                    errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
                    return;
                }
                // The bytes are written synchronously, so doShare runs on the calling thread.
                String diskPath = ImageManager.getInstance().saveImage2Disk(imageData);
                imgObj.setImageUri(Uri.fromFile(new File(diskPath)));
                // 开始真正的分享
                doShare(content);
            }
        } else {
            // Text, URL and video shares need no preparation; a URL share's thumbnail is passed on
            // as is.
            doShare(content);
        }
    }

    /**
     * 执行分享
     */
    final void doShare(ShareContent content) {
        // The loading view is removed before anything can fail, so it also disappears when
        // starting the activity fails.
        ShareRuntime.getShareBusinessIoc().removeLoadingView();
        Bundle param = makeQQFriendParams(content);
        if (param == null) {
            return;
        }
        // A QQFriendShareHandler instance opens QQShareTransActivity; every other instance opens
        // QZoneShareTransActivity.
        Intent intent = new Intent(mContext, this instanceof QQFriendShareHandler
                ? QQShareTransActivity.class : QZoneShareTransActivity.class);
        // mContext may not be an Activity, and starting an activity from such a context requires a
        // new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(param);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            if (ShareRuntime.isDebug()) {
                e.printStackTrace();
            }
            // A failed start, such as a missing activity, becomes ERROR_DEFAULT. The stack trace
            // is printed only in debug mode.
            errorCallback(BdShareError.ERROR_DEFAULT, "start QZoneShareTransActivity fail");
        }
    }

    /**
     * 生成QQ好友的{@link Bundle}参数
     */
    private Bundle makeQQFriendParams(ShareContent content) {
        Bundle params = new Bundle();
        // These three keys go into every request, whatever the media type.
        params.putString("client_id", mClientId);
        params.putString("callback_transaction", mTransaction);
        params.putString("source", content.getSource());

        String title = content.getTitle();
        String summary = content.getContent();
        // 实际接口参数为imageUrl，使用StringArrayList传递
        Uri qImgUri;
        ShareType type = content.getMediaObject().type();
        // req_type is 3 for text and image, 1 for URL, and 4 for video. Any other type gets only
        // the common keys.
        switch (type) {
            case TEXT:
                BdTextObject textObj = (BdTextObject) content.getMediaObject();
                params.putInt("req_type", 3);
                // The text object's text overrides the content body, and no title is sent.
                summary = textObj.text;
                params.putString("summary", summary);
                break;
            case IMAGE:
                BdImageObject imgObj = (BdImageObject) content.getMediaObject();
                String imgPath;
                params.putInt("req_type", 3);
                qImgUri = imgObj.getImageUri();
                imgPath = qImgUri.getPath();
                // An empty path leaves out imageUrl, so the request carries no image.
                if (!TextUtils.isEmpty(imgPath)) {
                    ArrayList<String> qIMGs = new ArrayList<String>();
                    qIMGs.add(imgPath);
                    params.putStringArrayList("imageUrl", qIMGs);
                }
                break;
            case URL:
                BdUrlObject urlObj = (BdUrlObject) content.getMediaObject();
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("summary", summary);
                params.putString("targetUrl", urlObj.getUrl());

                Uri thumbUri = content.getThumbUri();
                if (thumbUri != null) {
                    ArrayList<String> qIMGs = new ArrayList<String>();
                    qIMGs.add(Utils.isUrl(thumbUri) ? thumbUri.toString() : thumbUri.getPath());
                    params.putStringArrayList("imageUrl", qIMGs);
                }
                break;
            case VIDEO:
                BdVideoObject videoObj = (BdVideoObject) content.getMediaObject();
                params.putInt("req_type", 4);
                // This path is the one validate already checked on disk.
                params.putString("videoPath", videoObj.getVideoUri().getPath());
                break;
            default:
                break;
        }
        return params;
    }

}
