/*
 * Shares content through the Android system share flow by packing it into a Bundle and starting
 * SystemShareTransActivity. continueShare hands off to preProcess, which for IMAGE content makes
 * sure the image is a local file URI before calling doShare. It downloads remote URLs or writes
 * byte arrays to disk, while other types go straight to doShare. makeSystemShareParams maps the
 * share type to one payload key, and failures go to errorCallback with a BdShareError code.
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
import com.baidu.share.core.bean.BdFileObject;
import com.baidu.share.core.bean.BdImageObject;
import com.baidu.share.core.bean.BdTextObject;
import com.baidu.share.core.bean.BdUrlObject;
import com.baidu.share.core.bean.BdVideoObject;
import com.baidu.share.core.bean.ShareContent;
import com.baidu.share.core.bean.ShareType;
import com.baidu.share.core.handler.transactivity.SystemShareTransActivity;
import com.baidu.share.widget.ShareRuntime;

import java.io.File;

/**
 * 系统分享
 * 
 */
public class SystemShareHandler extends BdShareBaseHandler {

    public SystemShareHandler(Context context, String appId) {
        super(context, appId);
        // Passed to ImageManager.setGetFilePath before a URL load, so the loader may return a file
        // path along with the bitmap.
        mNeedImgFilePath = true;
    }

    @Override
    protected void continueShare(ShareContent content) {
        preProcess(content);
    }

    private void preProcess(final ShareContent content) {
        // 针对图片预处理，图片必须先写入本地
        if (content.getMediaObject().type() == ShareType.IMAGE) {
            final BdImageObject imageObject = (BdImageObject) content.getMediaObject();
            final Uri imageUri = imageObject.getImageUri();
            if (imageUri != null) { // 图片 Uri 地址
                // Remote images load asynchronously and doShare runs inside the callback, so the
                // share starts only after the download; a non-URL URI is shared unchanged.
                if (Utils.isUrl(imageUri)) { // 图片 Url 地址，先保存到本地
                    ImageManager.getInstance().setGetFilePath(mNeedImgFilePath);
                    ImageManager.getInstance().loadImage(mContext.getApplicationContext(), imageUri,
                            new ImageLoaderListener() {
                                @Override
                                public void onComplete(Bitmap bitmap, String imagePath) {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        // When the loader returns no path, the bitmap is saved to
                                        // disk under the URL string. The caller's image object is
                                        // then rewritten to point at that local file.
                                        if (TextUtils.isEmpty(imagePath)) {
                                            imagePath = ImageManager.getInstance().saveImage2Disk(bitmap,
                                                    imageUri.toString());
                                        }
                                        imageObject.setImageUri(Uri.fromFile(new File(imagePath)));
                                        doShare(content);
                                    } else {
                                        // A null or recycled bitmap ends the share with
                                        // ERROR_DOWNLOAD_IMAGE, and doShare is never reached.
                                        errorCallback(BdShareError.ERROR_DOWNLOAD_IMAGE);
                                    }
                                }
                            });
                } else {
                    doShare(content);
                }
            } else { // 图片 字节数组
                byte[] data = imageObject.getImageData();
                // Neither a URI nor byte data is present, so the content has nothing to share.
                if (data == null) {
                    errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
                } else { // 先写入本地再分享
                    // Written to disk on the calling thread. The URI must be set before doShare,
                    // because makeSystemShareParams calls getImageUri().toString().
                    String imagePath = ImageManager.getInstance().saveImage2Disk(data);
                    imageObject.setImageUri(Uri.fromFile(new File(imagePath)));
                    doShare(content);
                }
            }
        } else {
            doShare(content);
        }
    }

    private void doShare(final ShareContent content) {
        Bundle params = makeSystemShareParams(content);
        // A null Bundle means the share type has no mapping; the method returns without calling
        // errorCallback.
        if (params == null) {
            return;
        }
        Intent intent = new Intent(mContext, SystemShareTransActivity.class);
        // Needed because mContext may be an application context rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(params);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            if (ShareRuntime.isDebug()) {
                e.printStackTrace();
            }
            errorCallback(BdShareError.ERROR_DEFAULT, "start SystemShareTransActivity fail");
        }
    }

    /**
     * 构造参数
     * 
     * @param content
     * @return
     */
    private Bundle makeSystemShareParams(ShareContent content) {
        final ShareType type = content.getMediaObject().type();
        Bundle params = new Bundle();
        params.putString("callback_transaction", mTransaction);
        params.putString("source", content.getSource());
        params.putString("share_title", content.getTitle());
        params.putString("share_summary", content.getContent());
        // The enum name is sent as text, for example "IMAGE" for ShareType.IMAGE.
        params.putString("share_type", content.getMediaObject().type().name());
        // Exactly one payload key is added per supported type; for example, FILE puts the file
        // list under share_file_uri.
        if (type == ShareType.URL) {
            params.putString("share_url", ((BdUrlObject) content.getMediaObject()).getUrl());
        } else if (type == ShareType.TEXT) {
            params.putString("share_text", ((BdTextObject) content.getMediaObject()).text);
        } else if (type == ShareType.IMAGE) {
            params.putString("share_image_uri", ((BdImageObject) content.getMediaObject()).getImageUri().toString());
        } else if (type == ShareType.VIDEO) {
            params.putString("share_video_uri", ((BdVideoObject) content.getMediaObject()).getVideoUri().toString());
        } else if (type == ShareType.FILE) {
            params.putParcelableArrayList("share_file_uri", ((BdFileObject) content.getMediaObject()).getFilesList());
        } else {
            return null;
        }

        return params;
    }

    @Override
    public boolean validate(ShareContent shareContent) {
        // Validation is left entirely to the base class's validateContent.
        return validateContent(shareContent);
    }

}
