/*
 * Base class for platform share handlers. share() stores the caller's listener in a static map
 * under this handler's key, then checks the client id and the content, trims text to the
 * platform's length limits, and shrinks large image data. It then prepares a thumbnail and hands
 * the content to the subclass's continueShare. The thumbnail comes from the thumb URI (loaded
 * through the shared ImageManager, finished on a background executor, then returned to the UI
 * thread), from raw thumb bytes, or from a bundled default icon. Subclasses report the outcome
 * through the error, success and cancel callbacks, and each of these removes the listener from the
 * map, so it fires at most once.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;
import com.baidu.share.R;
import com.baidu.share.common.imgloader.ImageLoaderListener;
import com.baidu.share.common.imgloader.ImageManager;
import com.baidu.share.common.imgloader.ImageUtil;
import com.baidu.share.core.BdShareConstants;
import com.baidu.share.core.BdShareError;
import com.baidu.share.core.IBdShareListener;
import com.baidu.share.core.bean.BdImageObject;
import com.baidu.share.core.bean.MediaType;
import com.baidu.share.core.bean.ShareContent;
import com.baidu.share.core.bean.ShareType;
import com.baidu.share.widget.ShareRuntime;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class BdShareBaseHandler implements IShareHandler {
    public Context mContext;
    public String mClientId;
    /**
     * Key of this handler's listener in sListeners. It is set once in the constructor, so share
     * and every later callback look up the same entry.
     */
    public String mTransaction;

    /**
     * Pending listeners shared by all handler instances, keyed by transaction. An entry lives from
     * share until the first callback or clean.
     */
    public static Map<String, IBdShareListener> sListeners;

    /**
     * Used both as the file name for thumbnails saved from bytes and as the task name on the
     * elastic executor.
     */
    public static final String THUMB_NAME = "bdshare_thumb";

    /**
     * Set on each share call; only consulted to skip the thumbnail resize for Sina Weibo.
     */
    public MediaType mMediaType;
    /**
     * Used for both the width and the height of resized thumbnails.
     */
    public static final int THUMB_SIZE = 90; //像素
    //是否需要图片的文件地址
    public boolean mNeedImgFilePath = false;

    static {
        sListeners = new HashMap<String, IBdShareListener>();
    }

    public BdShareBaseHandler(Context context, String clientId) {
        mContext = context;
        mClientId = clientId;
        mTransaction = getTransaction();
    }

    @Override
    public void share(final ShareContent content, final IBdShareListener listener,
            MediaType mediaType) {
        // The listener is registered before any check, so the error callbacks below can find and
        // remove it.
        registerListener(mTransaction, listener);
        mMediaType = mediaType;

        // An empty client id is accepted only for content whose media type is OTHER.
        if (TextUtils.isEmpty(mClientId) && content.getMediaType() != MediaType.OTHER) {
            errorCallback(BdShareError.ERROR_INVALID_APP_KEY);
            return;
        }

        if (validate(content)) {
            preProcessShare(content);
        } else {
            errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
        }

    }

    /**
     * Every failure reports through errorCallback before returning false, which consumes the
     * listener. Callers only need to stop on false. A null media object is reported as invalid
     * content, and an invalid one with the code for its type.
     */
    public boolean validateContent(ShareContent content) {
        if (content != null && content.getMediaObject() != null) {
            if (!content.getMediaObject().valid()) {
                errorCallback(getErrorCodeByType(content.getMediaObject().type()));
                return false;
            } else {
                return true;
            }
        } else {
            errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
            return false;
        }
    }

    /**
     * validateContent for a platform that takes links and images only: TEXT and VIDEO content
     * report the given codes.
     */
    public boolean validateLinkOrImage(ShareContent content, int textErrorCode, int videoErrorCode) {
        // If validateContent already reported an error, the listener is gone, so returning here
        // avoids a second report.
        if (!validateContent(content)) {
            return false;
        }
        ShareType type = content.getMediaObject().type();
        if (type == ShareType.TEXT) {
            errorCallback(textErrorCode);
            return false;
        }

        if (type == ShareType.VIDEO) {
            errorCallback(videoErrorCode);
            return false;
        }

        return true;
    }

    /**
     * Types without a dedicated code, such as FILE, map to ERROR_UNSUPPORTED_TYPE.
     */
    private int getErrorCodeByType(ShareType type) {
        int ret = BdShareError.ERROR_UNSUPPORTED_TYPE;
        if (type == ShareType.IMAGE) {
            ret = BdShareError.ERROR_DATA_IMAGE;
        } else if (type == ShareType.TEXT) {
            ret = BdShareError.ERROR_DATA_TEXT;
        } else if (type == ShareType.URL) {
            ret = BdShareError.ERROR_DATA_URL;
        } else if (type == ShareType.VIDEO) {
            ret = BdShareError.ERROR_DATA_VIDEO;
        }
        return ret;
    }

    /**
     * Every branch below ends in exactly one continueShare call. The URI branch does this
     * asynchronously on the UI thread, while the others do it synchronously on the caller's
     * thread.
     */
    private void preProcessShare(final ShareContent content) {
        // Text trimming runs for every type, including FILE.
        preProcessPlatformLimit(content);

        // File shares need no thumbnail or image compression, so they go straight to the subclass.
        if (content.getMediaObject().type() == ShareType.FILE) {
            continueShare(content);
            return;
        }

        preProcessPlatformImgLimit(content);

        Uri uri = content.getThumbUri();

        if (uri != null) {
            // ImageManager is a singleton, so this size setting and the file-path flag below stay
            // in effect for later loads. Weibo loads use whatever size is currently set.
            if(mMediaType != MediaType.SINAWEIBO) {
                ImageManager.getInstance().setImageDestSize(THUMB_SIZE, THUMB_SIZE);
            }

            // Records a tracking event before the load; another is recorded when it completes.
            ShareRuntime.getShareBusinessIoc().addEvent("P3");
            ImageManager.getInstance().setGetFilePath(mNeedImgFilePath);
            ImageManager.getInstance().loadImage(mContext.getApplicationContext(), uri,
                    new ImageLoaderListener() {

                        @Override
                        public void onComplete(final Bitmap bitmap, final String imagePath) {
                            ShareRuntime.getShareBusinessIoc().addEvent("P4");
                            // Decoding the fallback and writing to disk are moved off the loader's
                            // callback onto the elastic executor.
                            ExecutorUtilsExt.postOnElastic(new Runnable() {

                                @Override
                                public void run() {
                                    Bitmap thumb = null;

                                    // A failed or recycled load falls back to the bundled default
                                    // icon, so continueShare always receives a thumbnail.
                                    if (bitmap == null || bitmap.isRecycled()) {
                                        thumb = BitmapFactory.decodeResource(mContext.getResources(),
                                                R.drawable.thumb_defualt_icon);
                                    } else {
                                        thumb = bitmap;
                                    }

                                    content.setThumbBitmap(thumb, false);

                                    if (mNeedImgFilePath) {
                                        String path = imagePath;

                                        // When the loader supplied no path, the bitmap is written
                                        // to disk, with the source URI string passed as the save
                                        // name.
                                        if (TextUtils.isEmpty(path)) {
                                            path = ImageManager.getInstance().saveImage2Disk(thumb,
                                                    uri.toString());
                                        }

                                        content.setThumbUri(Uri.fromFile(new File(path)));
                                    }

                                    // The subclass continues on the UI thread, whichever thread
                                    // the executor used.
                                    UiThreadUtil.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            continueShare(content);
                                        }
                                    });

                                }
                            }, THUMB_NAME, 1);
                        }
                    });
        } else {
            byte[] thumbData = content.getThumbData();

            if (thumbData != null) {
                // Raw thumb bytes are written to disk so that thumbUri also points at a file.
                String path = ImageManager.getInstance().saveImage2Disk(thumbData, THUMB_NAME);
                content.setThumbUri(Uri.fromFile(new File(path)));
                continueShare(content);
            } else {
                // With neither a URI nor bytes, the default icon at 90x90 is used, and it is
                // stored both as a file URI and as thumb data.
                byte[] innerThumbData = getInnerThumb();
                String path = ImageManager.getInstance().saveImage2Disk(innerThumbData, THUMB_NAME);
                content.setThumbUri(Uri.fromFile(new File(path)));
                content.setThumbData(innerThumbData);
                continueShare(content);
            }

        }
    }

    /**
     * Called once the content is validated, trimmed and given a thumbnail. The subclass must
     * finish with one of the callbacks.
     */
    protected abstract void continueShare(ShareContent content);

    /**
     * 图片数据过大时对图片内容进行压缩
     *
     * @param content
     */
    private void preProcessPlatformImgLimit(ShareContent content) {
        if (content == null)
            return;
        
        //IMAGE类型，图片内容的处理
        if(content.getMediaObject().type() == ShareType.IMAGE && content.getMediaObject() instanceof BdImageObject) {
        	BdImageObject imgObj = (BdImageObject) content.getMediaObject();
        	byte[] imgData = imgObj.getImageData();
        	
        	// Only IMAGE content whose data exceeds 512000 bytes is touched. For example, 800000
        	// bytes of data is passed to processImageData with a 512000 limit and replaced by the
        	// result, while 400000 bytes is left as is.
        	if(imgData != null && imgData.length > 512000) {
        		byte[] newData = ImageUtil.processImageData(imgData, 512000);
        		imgObj.setImageData(newData);
        		content.setMediaObject(imgObj);
        	}
        	
        }
    }

    /**
     * 依据平台限制对分享的内容进行截取
     *
     * @param content
     */
    private void preProcessPlatformLimit(ShareContent content) {
        if (content == null)
            return;

        // The limits follow the content's own media type, not mMediaType passed to share.
        MediaType mediaType = content.getMediaType();
        String title = content.getTitle();
        String subject = content.getContent();

        if (mediaType == null)
            return;

        // Null title and content are treated as empty for length checks. Setters are only called
        // when something is cut, so nulls stay null otherwise.
        if (title == null)
            title = "";

        if (subject == null)
            subject = "";

        switch (mediaType) {
            case SINAWEIBO: {
                String topic = "";

                if (content.getWeiboTopic() != null) {
                    topic = content.getWeiboTopic();
                }

                // Topic, title and content share one Weibo budget L, filled in that order. For
                // example, with L = 100, a 30-character topic and an 80-character title, 30 + 80 >
                // 100, so the title is cut to 70 characters and the content is cleared. A topic
                // longer than L alone is cut, and title and content are left untouched.
                if (topic.length() > BdShareConstants.WEIBO_SHARE_TEXT_MAX_LENGTH) {
                    content.setWeiboTopic(topic.substring(0, BdShareConstants.WEIBO_SHARE_TEXT_MAX_LENGTH));
                } else if (topic.length() + title.length() > BdShareConstants.WEIBO_SHARE_TEXT_MAX_LENGTH) {
                    title = title.substring(0, BdShareConstants.WEIBO_SHARE_TEXT_MAX_LENGTH - topic.length());
                    content.setTitle(title);
                    content.setContent("");
                } else if (topic.length() + title.length() + subject.length() > BdShareConstants.WEIBO_SHARE_TEXT_MAX_LENGTH) {
                    subject = subject.substring(0, BdShareConstants.WEIBO_SHARE_TEXT_MAX_LENGTH - topic.length() - title.length());
                    content.setContent(subject);
                }
            }
                break;
            case QQFRIEND:
            case QZONE:
                // QQ friend and Qzone limit title and content independently. Each is cut to its
                // own maximum.
                if (title.length() > BdShareConstants.QQ_SHARE_TITLE_MAX_LENGTH) {
                    title = title.substring(0, BdShareConstants.QQ_SHARE_TITLE_MAX_LENGTH);
                    content.setTitle(title);
                }

                if (subject.length() > BdShareConstants.QQ_SHARE_CONTENT_MAX_LENGTH) {
                    subject = subject.substring(0, BdShareConstants.QQ_SHARE_CONTENT_MAX_LENGTH);
                    content.setContent(subject);
                }
                break;
            case WEIXIN_TIMELINE:
            case WEIXIN_FRIEND:
                // WeChat limits title and content independently.
                if (title.length() > BdShareConstants.WEIXIN_SHARE_TITLE_MAX_LENGTH) {
                    title = title.substring(0, BdShareConstants.WEIXIN_SHARE_TITLE_MAX_LENGTH);
                    content.setTitle(title);
                }

                if (subject.length() > BdShareConstants.WEIXIN_SHARE_CONTENT_MAX_LENGTH) {
                    subject = subject.substring(0, BdShareConstants.WEIXIN_SHARE_CONTENT_MAX_LENGTH);
                    content.setContent(subject);
                }
                break;
            case BAIDUHI:
                // Baidu Hi limits title and content independently.
                if (title.length() > BdShareConstants.HI_SHARE_TITLE_MAX_LENGTH) {
                    title = title.substring(0, BdShareConstants.HI_SHARE_TITLE_MAX_LENGTH);
                    content.setTitle(title);
                }

                if (subject.length() > BdShareConstants.HI_SHARE_CONTENT_MAX_LENGTH) {
                    subject = subject.substring(0, BdShareConstants.HI_SHARE_CONTENT_MAX_LENGTH);
                    content.setContent(subject);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the bundled default icon, scales it to THUMB_SIZE square, and returns its encoded
     * bytes.
     */
    public byte[] getInnerThumb() {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.thumb_defualt_icon);
        bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        return ImageUtil.bmpToByteArray(bitmap, true);
    }

    private String getTransaction() {
        // The construction time in milliseconds serves as the transaction key.
        return String.valueOf(System.currentTimeMillis());
    }

    public void errorCallback(int errorCode) {
        // Removing the listener before notifying means later callbacks for this transaction do
        // nothing.
        IBdShareListener listener = unRegisterListener(mTransaction);

        if (listener != null) {
            listener.onError(new BdShareError(errorCode));
        }
    }

    /**
     * Same as the single-argument form, but it passes a message along with the code.
     */
    public void errorCallback(int errorCode, String errorMsg) {
        IBdShareListener listener = unRegisterListener(mTransaction);

        if (listener != null) {
            listener.onError(new BdShareError(errorCode, errorMsg));
        }
    }

    /**
     * Success notification. Like every callback here, it removes the listener before notifying it.
     */
    public void successCallback() {
        IBdShareListener listener = unRegisterListener(mTransaction);

        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Cancel notification. It also removes the listener, so a later callback for this transaction
     * reaches no one.
     */
    public void cancelCallback() {
        IBdShareListener listener = unRegisterListener(mTransaction);

        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * A second registration under the same key replaces the earlier listener, which then never
     * gets a callback.
     */
    public static void registerListener(String transaction, IBdShareListener listener) {
        sListeners.put(transaction, listener);
    }

    /**
     * Returns and removes the listener, or returns null if none is registered, such as after an
     * earlier callback or clean.
     */
    public static IBdShareListener unRegisterListener(String transaction) {
        IBdShareListener listener = sListeners.get(transaction);

        if (listener != null) {
            sListeners.remove(transaction);
            return listener;
        }

        return null;
    }

    /**
     * Drops every pending listener, so callbacks from handlers still running afterwards reach no
     * one. It also releases the image manager's state.
     */
    public static void clean() {
        sListeners.clear();
        ImageManager.clean();
    }

}
