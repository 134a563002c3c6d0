/*
 * Represents a share failure as a public integer code plus an optional message, and turns a code
 * into display text through string resources. The codes come in groups: 4097 to 4106 for general
 * and data errors, 4353 to 4355 for WEIXIN, 4609 to 4611 for QQ, 4867 for QZONE, 5121 for WEIBO,
 * 5377 to 5379 for BAIDUHI and 5633 to 5636 for system share. getErrorMessage resolves its text
 * through the application context held by BdShareContext, so that context has to be set before it
 * is called.
 */
package com.baidu.share.core;

import android.text.TextUtils;

import com.baidu.share.BdShareContext;
import com.baidu.share.R;

/**
 * 分享错误
 */
public final class BdShareError {

    /**
     * 默认错误码（基础错误）
     */
    public static final int ERROR_DEFAULT = -1;
    /**
     * 非法的分享内容
     */
    public static final int ERROR_INVALID_SHARE_CONTENT = 4097;
    /**
     * 图片下载失败
     */
    public static final int ERROR_DOWNLOAD_IMAGE = 4098;
    /**
     * 缩略图下载失败
     */
    public static final int ERROR_DOWNLOAD_THUMB = 4099;
    /**
     * 类型不支持
     */
    public static final int ERROR_UNSUPPORTED_TYPE = 4100;
    /**
     * 缺少 WRITE_EXTERNAL_STORAGE 权限
     */
    public static final int ERROR_WRITE_STORAGE_PERMISSION = 4101;

    // 数据错误
    /**
     * 数据错误-图片(data error)
     */
    public static final int ERROR_DATA_IMAGE = 4102;
    /**
     * 数据错误-文本(data error)
     */
    public static final int ERROR_DATA_TEXT = 4103;
    /**
     * 数据错误-连接(data error)
     */
    public static final int ERROR_DATA_URL = 4104;
    /**
     * 数据错误-视频(data error)
     */
    public static final int ERROR_DATA_VIDEO = 4105;

    /**
     * app key error
     */
    public static final int ERROR_INVALID_APP_KEY = 4106;
    // 微信错误
    /**
     * 未安装微信
     */
    public static final int ERROR_WX_NOT_INSTALLED = 4353;
    /**
     * 微信消息发送失败
     */
    public static final int ERROR_WX_SEND_MESSAGE = 4354;
    /**
     * 微信版本低不支持朋友圈
     */
    public static final int ERROR_WX_TIMELINE_NOT_SUPPORT = 4355;

    // QQ空间
    /**
     * 视频文件不正确
     */
    public static final int ERROR_QZONE_INVALID_VIDEO_FILE = 4867;
    // QQ错误
    /**
     * 未安装QQ
     */
    public static final int ERROR_QQ_NOT_INSTALLED = 4609;
    /**
     * QQ版本低不支持视频分享
     */
    public static final int ERROR_QQ_NOT_SUPPORT_VIDEO = 4610;
    /**
     * QQ版本低不支持文本分享
     */
    public static final int ERROR_QQ_NOT_SUPPORT_TEXT = 4611;

    // 微博错误
    /**
     * 未安装微博客户端
     */
    public static final int ERROR_WEIBO_NOT_INSTALLED = 5121;

    // BaiduHi错误
    /**
     * 未安装百度HI
     */
    public static final int ERROR_BAIDUHI_NOT_INSTALLED = 5377;
    /**
     * 百度HI版本低不支持视频分享
     */
    public static final int ERROR_BAIDUHI_NOT_SUPPORT_VIDEO = 5378;
    /**
     * 百度HI版本低不支持文本分享
     */
    public static final int ERROR_BAIDUHI_NOT_SUPPORT_TEXT = 5379;

    // 系统分享
    /**
     * 系统分享已删除或不存在
     */
    public static final int ERROR_SYSTEM_APP_NO_EXIST = 5635;

    /**
     * 获取图片 Uri 失败
     */
    public static final int ERROR_SYSTEM_GET_IMAGE_URI = 5633;

    /**
     * 获取视频 Uri 失败
     */
    public static final int ERROR_SYSTEM_GET_VIDEO_URI = 5634;

    /**
     * 获取文件 Uri 失败
     */
    public static final int ERROR_SYSTEM_GET_FILE_URI = 5636;

    // 错误码
    public int mErrCode;
    // 错误信息
    public String mErrMsg;

    /**
     * Leaves mErrMsg null, so an unmapped code passed to getErrorMessage falls back to the
     * error_default text.
     */
    public BdShareError(int errorCode) {
        mErrCode = errorCode;
    }

    /**
     * The message is read only when getErrorMessage is given a code with no case of its own; for a
     * mapped code it is ignored.
     */
    public BdShareError(int errorCode, String errorMsg) {
        mErrCode = errorCode;
        mErrMsg = errorMsg;
    }

    /**
     * 获取错误码
     */
    public int getErrorCode() {
        // Returns the stored code; getErrorMessage does not read this field and takes its code as
        // an argument instead.
        return mErrCode;
    }

    /**
     * 获取错误信息
     */
    public String getErrorMessage(int errorCode) {
        // The code to translate is the argument, not mErrCode, so a caller who wants this error's
        // own text must pass getErrorCode(); passing another code can yield another error's text
        // or, for unmapped codes, this object's mErrMsg.
        String errorMsg;

        switch (errorCode) {
        case ERROR_INVALID_SHARE_CONTENT:
            errorMsg = getString(R.string.error_invalid_share_content);
            break;
        case ERROR_DOWNLOAD_IMAGE:
            errorMsg = getString(R.string.error_download_image);
            break;
        case ERROR_DOWNLOAD_THUMB:
            errorMsg = getString(R.string.error_download_thumb);
            break;
        case ERROR_UNSUPPORTED_TYPE:
            errorMsg = getString(R.string.error_unsupported_type);
            break;
        case ERROR_WRITE_STORAGE_PERMISSION:
            errorMsg = getString(R.string.error_write_storage_permission);
            break;
        case ERROR_DATA_IMAGE:
            errorMsg = getString(R.string.error_data_image);
            break;
        case ERROR_DATA_TEXT:
            errorMsg = getString(R.string.error_data_text);
            break;
        case ERROR_DATA_URL:
            errorMsg = getString(R.string.error_data_url);
            break;
        case ERROR_DATA_VIDEO:
            errorMsg = getString(R.string.error_data_video);
            break;
        case ERROR_INVALID_APP_KEY:
            errorMsg = getString(R.string.error_invalid_app_key);
            break;
        case ERROR_WX_NOT_INSTALLED:
            errorMsg = getString(R.string.error_wx_not_installed);
            break;
        // ERROR_WX_SEND_MESSAGE has no dedicated string and shows the same generic text as the
        // default fallback.
        case ERROR_WX_SEND_MESSAGE:
            errorMsg = getString(R.string.error_default);
            break;
        case ERROR_WEIBO_NOT_INSTALLED:
            errorMsg = getString(R.string.error_weibo_not_installed);
            break;
        case ERROR_QQ_NOT_INSTALLED:
            errorMsg = getString(R.string.error_qq_not_installed);
            break;
        case ERROR_QQ_NOT_SUPPORT_VIDEO:
            errorMsg = getString(R.string.error_qq_not_support_video);
            break;
        case ERROR_QQ_NOT_SUPPORT_TEXT:
            errorMsg = getString(R.string.error_qq_not_support_text);
            break;
        case ERROR_BAIDUHI_NOT_INSTALLED:
            errorMsg = getString(R.string.error_baiduhi_not_installed);
            break;
        case ERROR_BAIDUHI_NOT_SUPPORT_VIDEO:
            errorMsg = getString(R.string.error_baiduhi_not_support_video);
            break;
        case ERROR_BAIDUHI_NOT_SUPPORT_TEXT:
            errorMsg = getString(R.string.error_baiduhi_not_support_text);
            break;
        case ERROR_SYSTEM_APP_NO_EXIST:
            errorMsg = getString(R.string.error_system_app_no_exist);
            break;
        case ERROR_SYSTEM_GET_IMAGE_URI:
            errorMsg = getString(R.string.error_system_get_image_uri);
            break;
        case ERROR_SYSTEM_GET_VIDEO_URI:
            errorMsg = getString(R.string.error_system_get_video_uri);
            break;
        // Case order does not matter here; QZONE and the file-URI code are placed late, but each
        // value is distinct, so the switch matches exactly one case.
        case ERROR_QZONE_INVALID_VIDEO_FILE:
            errorMsg = getString(R.string.error_qzone_invalid_video_file);
            break;
        case ERROR_SYSTEM_GET_FILE_URI:
            errorMsg = getString(R.string.error_system_get_file_uri);
            break;
        // Reached for ERROR_DEFAULT, ERROR_WX_TIMELINE_NOT_SUPPORT and any unknown code; for
        // example new BdShareError(4355, "x").getErrorMessage(4355) returns "x", while with a null
        // or empty message it returns the error_default text.
        default:
            // TextUtils.isEmpty treats both null and "" as empty, so an empty custom message also
            // falls back to error_default.
            if (!TextUtils.isEmpty(mErrMsg)) {
                errorMsg = mErrMsg;
            } else {
                errorMsg = getString(R.string.error_default);
            }
            break;
        }

        return errorMsg;
    }

    /**
     * Resolves the id against the application context's resources on every call, with no caching;
     * Resources.getString throws Resources.NotFoundException if the id does not exist.
     */
    private String getString(int stringId) {
        return BdShareContext.getAppContext().getResources().getString(stringId);

    }
}
