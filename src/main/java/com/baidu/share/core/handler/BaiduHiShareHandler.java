/*
 * Shares a link or an image to the app named by PACKAGE_NAME by handing a Bundle to
 * BaiduHiSwanTransActivity. The flow runs continueShare, then preProcess, then doShare, which
 * builds the Bundle with makeHiShareParams and starts the activity. preProcess first loads local
 * file or content image URIs into a bitmap asynchronously. Any failure is reported once through
 * errorCallback and ends the flow. Image shares also need an installed version that passes
 * isBaiduHiSupportImageShare.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.share.common.imgloader.ImageLoaderListener;
import com.baidu.share.common.imgloader.ImageManager;
import com.baidu.share.common.imgloader.ImageUtil;
import com.baidu.share.core.BdShareError;
import com.baidu.share.core.bean.BdImageObject;
import com.baidu.share.core.bean.BdUrlObject;
import com.baidu.share.core.bean.ShareContent;
import com.baidu.share.core.bean.ShareType;
import com.baidu.share.core.handler.transactivity.BaiduHiSwanTransActivity;
import com.baidu.share.widget.ShareRuntime;

/**
 * 百度hi 分享的处理类
 */

public class BaiduHiShareHandler extends BdShareBaseHandler {

    /**
     * 日志TAG
     */
    public static String TAG = BaiduHiShareHandler.class.getSimpleName();

    /**
     * 百度hi的包名
     */
    public static final String PACKAGE_NAME = "com.baidu.hi";

    /**
     * 百度hi支持图片分享的最低版本号 3.9
     */
    public static final int MAIN_VERSION = 3;
    /**
     * MAIN_VERSION and SUB_VERSION are used only when the installed versionCode is not positive:
     * "3.9" and "4.0" pass, while "3.8" fails.
     */
    public static final int SUB_VERSION = 9;

    /**
     * 支持图片分享的百度hi最低 versionCode
     */
    public static final int IMAGE_VERSION_CODE = 67;


    /**
     * 缩略图大小限制, 单位字节
     */
    public static final int HI_THUMB_SIZE_LIMIT = 32 * 1024;

    /**
     * These are the values of the "imageType" extra: IMAGE_TYPE_URL goes with an http or https
     * address in "linkUrl", and IMAGE_TYPE_BYTE goes with raw bytes in "contentData".
     */
    public static final int IMAGE_TYPE_URL = 1;
    public static final int IMAGE_TYPE_BYTE = 2;

    /**
     * 百度hi类型
     */
    public interface BaiduHiType {

        /**
         * 链接
         */
        int TYPE_URL = 1;
        /**
         * 图片
         */
        int TYPE_IMAGE = 2;
    }

    /**
     * 构造函数
     */
    public BaiduHiShareHandler(Context context, String clientId) {
        super(context, clientId);
    }

    /**
     * 检查百度hi是否安装后进行分享预处理
     *
     * @param shareContent 要分享的内容
     */
    @Override
    public void continueShare(final ShareContent shareContent) {
        // Checking installation first means no image is loaded and no Bundle is built for an app
        // that is absent.
        if (!isBaiduHiInstalled()) {
            errorCallback(BdShareError.ERROR_BAIDUHI_NOT_INSTALLED);
            return;
        }
        preProcess(shareContent);
    }

    /**
     * 预处理, 本地图片先加载为位图
     */
    private void preProcess(final ShareContent shareContent) {
        if (shareContent == null) {
            errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
            return;
        }
        // Only image shares can need preprocessing, and this cast relies on type() matching the
        // object's class.
        if (shareContent.getMediaObject().type() == ShareType.IMAGE) {
            final BdImageObject mediaObject = (BdImageObject) shareContent.getMediaObject();
            Uri imageUri = mediaObject.getImageUri();
            // Only file and content schemes are loaded here; http, https or scheme-less URIs go
            // straight to doShare, which decides between link and byte sharing.
            if (imageUri != null && imageUri.getScheme() != null){
                if (imageUri.getScheme().equalsIgnoreCase("file")
                        || imageUri.getScheme().equalsIgnoreCase("content")) {
                    ImageManager.getInstance().loadImage(mContext, imageUri, new ImageLoaderListener() {
                        @Override
                        public void onComplete(Bitmap bitmap, String path) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                mediaObject.setImageBitmap(bitmap, false);
                                // The share continues from the loader callback, so doShare may run
                                // after continueShare has already returned.
                                doShare(shareContent);
                            } else {
                                errorCallback(BdShareError.ERROR_DATA_IMAGE);
                            }

                        }
                    });
                    // This return stops the synchronous doShare below from also running, which
                    // would start the share twice.
                    return;
                }
            }
        }
        doShare(shareContent);
    }

    @Override
    public boolean validate(ShareContent content) {
        // The base check accepts links and images, and rejects text and video with these
        // app-specific error codes.
        return validateLinkOrImage(content, BdShareError.ERROR_BAIDUHI_NOT_SUPPORT_TEXT, BdShareError.ERROR_BAIDUHI_NOT_SUPPORT_VIDEO);
    }

    /**
     * 启动百度hi中转页进行分享
     */
    final void doShare(ShareContent shareContent) {
        // The loading view is removed before the parameters are built, so it is cleared on error
        // paths as well.
        ShareRuntime.getShareBusinessIoc().removeLoadingView();
        Bundle bundle = makeHiShareParams(shareContent);
        // A null Bundle means makeHiShareParams has already reported the error, so no second
        // callback is made.
        if (bundle == null) {
            return;
        }
        Intent intent = new Intent(mContext, BaiduHiSwanTransActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            if(ShareRuntime.isDebug()){
                e.printStackTrace();
            }
            errorCallback(BdShareError.ERROR_DEFAULT,"hi start activity fail");
        }
    }

    /**
     * 生成分享参数
     *
     * @return 分享参数, 出错时返回 null
     */
    private Bundle makeHiShareParams(ShareContent shareContent) {
        Bundle bundle = new Bundle();
        bundle.putString("client_id", mClientId);
        bundle.putString("callback_transaction", mTransaction);
        bundle.putString("source", shareContent.getSource());
        bundle.putString("title", shareContent.getTitle());
        bundle.putString("desc", shareContent.getContent());

        // Thumbnails over 32768 bytes are shrunk by ImageUtil.processThumbData: 40000 bytes are
        // processed, while 20000 bytes are passed through as they are.
        if (shareContent.getThumbData().length > HI_THUMB_SIZE_LIMIT) {
            bundle.putByteArray("thumbData", ImageUtil.processThumbData(shareContent.getThumbData(), HI_THUMB_SIZE_LIMIT));
        } else {
            bundle.putByteArray("thumbData", shareContent.getThumbData());
        }

        switch (shareContent.getMediaObject().type()) {
            case URL:
                bundle.putInt("type", BaiduHiType.TYPE_URL);
                BdUrlObject urlObject = (BdUrlObject) shareContent.getMediaObject();
                bundle.putString("linkUrl", urlObject.getUrl());
                break;
            case IMAGE:
                bundle.putInt("type", BaiduHiType.TYPE_IMAGE);
                BdImageObject imageObject = (BdImageObject) shareContent.getMediaObject();
                Uri imageUri = imageObject.getImageUri();
                // IMAGE_VERSION_CODE is the constant 67, so the installed-version check always
                // runs for images.
                if (IMAGE_VERSION_CODE > 0 && !isBaiduHiSupportImageShare()) { // 当前版本不支持图片分享
                    errorCallback(BdShareError.ERROR_UNSUPPORTED_TYPE);
                    return null;
                }
                // Web images are sent by address, reusing the "linkUrl" key that link shares use.
                if (imageUri != null && imageUri.getScheme() != null
                        && (imageUri.getScheme().equalsIgnoreCase("http")
                        || imageUri.getScheme().equalsIgnoreCase("https"))) {  // 网络图片分享
                    bundle.putInt("imageType", IMAGE_TYPE_URL);
                    bundle.putString("linkUrl", imageUri.toString());
                } else { // 本地分享
                    // Local images must carry image bytes on the object; without them the share
                    // fails as invalid content.
                    if (imageObject.getImageData() != null) {
                        bundle.putInt("imageType", IMAGE_TYPE_BYTE);
                        bundle.putByteArray("contentData", imageObject.getImageData());
                    } else {
                        errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
                        return null;
                    }
                }
                break;
            // Only URL and IMAGE types produce a Bundle; every other media type is reported as
            // unsupported.
            default:
                errorCallback(BdShareError.ERROR_UNSUPPORTED_TYPE);
                return null;
        }
        return bundle;
    }

    /**
     * 判断当前百度hi的版本是否支持图片分享
     */
    private boolean isBaiduHiSupportImageShare() {
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(PACKAGE_NAME, 0);
            String versionName = info.versionName;
            // A positive versionCode takes precedence over the name: 67 passes and 66 fails.
            if (info.versionCode > 0) {
                return info.versionCode >= IMAGE_VERSION_CODE;
            }
            // The name is split on dots and compared numerically: "3.10" gives main 3 and sub 10,
            // which passes because 10 is at least 9.
            String[] split = versionName.split("\\.");
            int mainVersion = Integer.parseInt(split[0]);
            int subVersion = Integer.parseInt(split[1]);
            if (mainVersion > MAIN_VERSION) {
                return true;
            } else {
                return mainVersion == MAIN_VERSION && subVersion >= SUB_VERSION;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as lacking image support.
            return false;
        }

    }


    /**
     * 判断百度hi是否已经安装
     *
     * @return boolean
     */
    private boolean isBaiduHiInstalled() {
        PackageManager packageManager = mContext.getPackageManager();
        // Installation is judged only by whether getPackageInfo finds the package; the returned
        // info is not used.
        try {
            @SuppressWarnings("unused")
            PackageInfo info = packageManager.getPackageInfo(PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

}
