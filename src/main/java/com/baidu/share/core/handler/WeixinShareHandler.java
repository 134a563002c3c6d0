/*
 * Sends share content to WeChat through its open SDK, to a chat or to Moments depending on the
 * flag given at construction. continueShare checks the SDK client, the installed app and, for
 * Moments, the supported API level, then maps the content's share type to a WeChat media type kept
 * in mShareType. preProcess loads a remote image first when needed and only then calls doShare, so
 * mShareType must be set before doShare runs. doShare trims title, description and thumbnail to
 * WeChat's limits, builds the matching message and sends it with the base handler's transaction id
 * so the response can be matched later.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.share.ShareBuildConfig;
import com.baidu.share.common.imgloader.ImageLoaderListener;
import com.baidu.share.common.imgloader.ImageManager;
import com.baidu.share.common.imgloader.ImageUtil;
import com.baidu.share.common.util.Utils;
import com.baidu.share.core.BdShareError;
import com.baidu.share.core.bean.BdImageObject;
import com.baidu.share.core.bean.BdTextObject;
import com.baidu.share.core.bean.BdUrlObject;
import com.baidu.share.core.bean.BdVideoObject;
import com.baidu.share.core.bean.MediaType;
import com.baidu.share.core.bean.ShareContent;
import com.baidu.share.core.bean.ShareType;
import com.baidu.share.widget.ShareRuntime;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享处理类
 */
public class WeixinShareHandler extends BdShareBaseHandler {

    public static String TAG = WeixinShareHandler.class.getSimpleName();

    /**
     * 朋友圈分享标志，这块是特定
     */
    public boolean isTimeLine = false;

    /**
     * 分享数据类型
     */
    public int mShareType = 0;

    /**
     * WeChat API client created and registered in the constructor; continueShare and doShare
     * report an error instead of sending when it is null.
     */
    public IWXAPI mWxApi;

    /**
     * Thumbnail limit in bytes, 64 * 1024 = 65536; larger thumbnails are recompressed in
     * preProcessData.
     */
    public static final int WEIXIN_THUMB_SIZE_LIMIT = 64 * 1024;

    /**
     * Title limit counted in Java chars, not bytes.
     */
    public static final int WEIXIN_TITLE_SIZE_LIMIT = 512;

    /**
     * Description limit counted in Java chars, not bytes.
     */
    public static final int WEIXIN_CONTENT_SIZE_LIMIT = 1024;

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param scope        微信AppID，同时传给父类
     * @param isTimeLine true为朋友圈，false为好友
     */
    public WeixinShareHandler(Context context, String scope, boolean isTimeLine) {
        super(context, scope);
        this.isTimeLine = isTimeLine;
        // The same scope string serves as the WeChat app id both for creating the client and for
        // registering it.
        mWxApi = WXAPIFactory.createWXAPI(context, scope, true);
        mWxApi.registerApp(scope);
    }

    /**
     * 初步校验数据
     *
     * @param content 分享内容对象
     * @return 校验结果
     */
    @Override
    public boolean validate(ShareContent content) {
        return validateContent(content);
    }

    /**
     * Runs the checks in order and stops at the first failure with a single error callback: client
     * missing, WeChat not installed, Moments not supported, unknown type. Only when all pass does
     * it go on to preProcess, which may finish asynchronously.
     */
    @Override
    public void continueShare(ShareContent content) {
        if (mWxApi == null) {
            errorCallback(BdShareError.ERROR_DEFAULT, "continueShare:WxApi is null");
            return;
        }

        // 判断微信是否安装
        if (!mWxApi.isWXAppInstalled()) {
            errorCallback(BdShareError.ERROR_WX_NOT_INSTALLED);
            return;
        }
        //判断是否支持微信朋友圈分享的API
        if (isTimeLine && mWxApi.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            errorCallback(BdShareError.ERROR_WX_TIMELINE_NOT_SUPPORT);
            return;
        }

        //保存shareType
        mShareType = convertShareType(content.getMediaObject().type());
        // Any share type other than the four mapped in convertShareType ends here as unsupported.
        if (mShareType == WXMediaMessage.IMediaObject.TYPE_UNKNOWN) {
            errorCallback(BdShareError.ERROR_UNSUPPORTED_TYPE);
            return;
        }
        // 预处理，必要时先下载图片
        preProcess(content);
    }

    /**
     * Types with no case keep TYPE_UNKNOWN, so anything besides TEXT, IMAGE, URL or VIDEO is
     * rejected by the caller.
     */
    private int convertShareType(ShareType shareType) {
        int type = WXMediaMessage.IMediaObject.TYPE_UNKNOWN;
        switch (shareType) {
            case TEXT:
                type = WXMediaMessage.IMediaObject.TYPE_TEXT;
                break;
            case IMAGE:
                type = WXMediaMessage.IMediaObject.TYPE_IMAGE;
                break;
            case URL:
                type = WXMediaMessage.IMediaObject.TYPE_URL;
                break;
            case VIDEO:
                type = WXMediaMessage.IMediaObject.TYPE_VIDEO;
                break;
        }

        return type;
    }

    /**
     * Only IMAGE content gets special handling: a URI that Utils.isUrl accepts is loaded through
     * ImageManager and the share resumes in the callback, while a null URI requires existing image
     * data or the share fails. A URI that is not a URL, and every other type, goes straight to
     * doShare.
     */
    private void preProcess(final ShareContent content) {
        // 首先判断缩略信息，不同类型进行不同处理
        if (content.getMediaObject().type() == ShareType.IMAGE) {
            final BdImageObject imageObject = (BdImageObject) content.getMediaObject();
            Uri imageUri = imageObject.getImageUri();

            if (imageUri != null) {
                if (Utils.isUrl(imageUri)) {
                    ImageManager.getInstance().loadImage(mContext.getApplicationContext(), imageUri,
                            new ImageLoaderListener() {
                                @Override
                                public void onComplete(Bitmap bitmap, String imagePath) {
                                    // A null or recycled bitmap cannot be used, so the share ends
                                    // with a download error and doShare is not reached.
                                    if (bitmap == null || bitmap.isRecycled()) {
                                        errorCallback(BdShareError.ERROR_DOWNLOAD_IMAGE);
                                        return;
                                    }
                                    // 将下载好的图片设置给分享对象后再分享
                                    imageObject.setImageBitmap(bitmap, true);
                                    doShare(content);
                                }
                            }
                    );
                    // Returns so doShare is not called here as well; the share continues from
                    // onComplete once the image is loaded.
                    return;
                }
            } else if (imageObject.getImageData() == null) {
                errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
                return;
            }
        }

        doShare(content);
    }

    /**
     * The loading view is removed and the statistics calls run before any data check, so they
     * happen even when the image data check below fails.
     */
    final void doShare(ShareContent content) {
        // 隐藏加载视图
        ShareRuntime.getShareBusinessIoc().removeLoadingView();

        // 统计添加
        ShareRuntime.getShareBusinessIoc().addEvent("P5");
        ShareRuntime.getShareBusinessIoc().endFlow(MediaType.WEIXIN.toString(), "click", content.getSource());

        // Trimming must happen before the message is built, because the URL and video cases read
        // title, content and thumbnail back from content.
        preProcessData(content);

        WXMediaMessage wxMsg = null;
        switch (mShareType) {
            // Text shares carry the same text both as the media object and as the description.
            case WXMediaMessage.IMediaObject.TYPE_TEXT:
                BdTextObject text = (BdTextObject) content.getMediaObject();
                WXTextObject wxTxt = new WXTextObject();
                wxTxt.text = text.text;
                wxMsg = new WXMediaMessage();
                wxMsg.mediaObject = wxTxt;
                wxMsg.description = text.text;
                break;
            case WXMediaMessage.IMediaObject.TYPE_IMAGE:
                BdImageObject image = (BdImageObject) content.getMediaObject();
                // Checked again here because preProcess does not require image data when the image
                // URI is set but is not a URL.
                if (image.getImageData() == null) {
                    errorCallback(BdShareError.ERROR_DATA_IMAGE);
                    return;
                }
                WXImageObject wxImg = new WXImageObject(image.getImageData());
                wxMsg = new WXMediaMessage();
                wxMsg.mediaObject = wxImg;
                break;
            case WXMediaMessage.IMediaObject.TYPE_URL:
                BdUrlObject url = (BdUrlObject) content.getMediaObject();
                WXWebpageObject wxUrl = new WXWebpageObject();
                wxUrl.webpageUrl = url.getUrl();
                wxMsg = new WXMediaMessage(wxUrl);
                wxMsg.title = content.getTitle();
                wxMsg.description = content.getContent();
                wxMsg.thumbData = content.getThumbData();
                break;
            case WXMediaMessage.IMediaObject.TYPE_VIDEO:
                BdVideoObject video = (BdVideoObject) content.getMediaObject();
                String videoUrl = video.getVideoUri().toString();
                WXVideoObject wxVideo = new WXVideoObject();
                wxVideo.videoUrl = videoUrl;
                wxMsg = new WXMediaMessage(wxVideo);
                wxMsg.title = content.getTitle();
                wxMsg.description = content.getContent();
                wxMsg.thumbData = content.getThumbData();

                break;
        }

        // wxMsg stays null only if mShareType matches none of the cases above.
        if (wxMsg == null || mWxApi == null) {
            if (ShareBuildConfig.DEBUG) {
                Log.e(TAG, "can't new WXMessage");
            }

            errorCallback(BdShareError.ERROR_DEFAULT, "WXMessage or WxApi is null");
            return;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMsg;
        // The transaction id is what WeixinShareRespHandler later uses to find the listener for
        // this share.
        req.transaction = mTransaction;
        if (isTimeLine) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        mWxApi.sendReq(req);
    }

    /**
     * 微信预处理分享内容，将title、desc、thumb的大小限制在限定范围之内
     *
     * @param content 分享内容对象
     */
    private void preProcessData(ShareContent content) {
        if (content == null) {
            return;
        }
        String title = content.getTitle();
        String desc = content.getContent();
        byte[] thumb = content.getThumbData();
        // Example: a 600-char title becomes its first 512 chars and is written back to content;
        // null, empty or shorter values are left unchanged.
        if (!TextUtils.isEmpty(title) && title.length() > WEIXIN_TITLE_SIZE_LIMIT) {
            title = title.substring(0, WEIXIN_TITLE_SIZE_LIMIT);
            content.setTitle(title);
        }

        if (!TextUtils.isEmpty(desc) && desc.length() > WEIXIN_CONTENT_SIZE_LIMIT) {
            desc = desc.substring(0, WEIXIN_CONTENT_SIZE_LIMIT);
            content.setContent(desc);
        }

        // Only thumbnails over 65536 bytes are passed to ImageUtil.processThumbData with that
        // limit, and its result replaces the original in content.
        if (thumb != null && thumb.length > WEIXIN_THUMB_SIZE_LIMIT) {
            thumb = ImageUtil.processThumbData(thumb, WEIXIN_THUMB_SIZE_LIMIT);
            content.setThumbData(thumb);
        }
    }
}
