/*
 * Gathers shared string keys, event and source tags, fixed HTTPS addresses, a scope list and
 * per-target length limits as compile-time constants in one place. The class is final and its only
 * constructor is private, so it can be neither instantiated nor extended, and every member is read
 * statically.
 */
package com.baidu.share.core;

public final class BdShareConstants {

    /**
     * Private so no instance can ever be created; every member below is a static constant.
     */
    private BdShareConstants() {
    }

    /**
     * The UBC_EXENT_ names are used as they stand; their values are event type strings meant to
     * sit under the UBC_EVENT_TYPE key.
     */
    public static final String UBC_EXENT_TYPE_SHOW = "show";
    public static final String UBC_EXENT_TYPE_CLICK = "click";
    public static final String UBC_EVENT_TYPE = "type";

    public static final String PARAM_CLIENT_ID = "client_id";
    /**
     * Each KEY_ value is a string key for one share parameter; the trailing notes give the
     * expected value type where one is stated.
     */
    public static final String KEY_TYPE = "share_type"; // ShareType
    public static final String KEY_URL = "share_url"; // String，分享的连接
    public static final String KEY_TITLE = "share_title"; // String，分享的标题
    public static final String KEY_SUMMARY = "share_summary"; // String，分享文本
    public static final String KEY_TEXT = "share_text";
    public static final String KEY_IMAGE_URI = "share_image_uri"; // String，分享的图片uri
    public static final String KEY_VIDEO_URI = "share_video_uri";// String，分享的视频uri
    public static final String KEY_FILE_URI = "share_file_uri";
    public static final String CALLBACK_TRANSACTION = "callback_transaction";

    public static final String KEY_SOURCE = "source";
    public static final String SWAN_SOURCE = "swan";
    public static final String SWAN_GAME_SOURCE = "swan-game";
    public static final String SYSTEM_SHARE = "系统分享";

    public static final String DEFAULT_ICON_URL = "https://b.bdstatic.com/searchbox/image/cmsuploader/20161214/1481696369354077.png";
    public static final String SAVE_PATH = "/bdshare/";

    /**
     * Short codes P0 to P5; by their names, P1/P2 and P3/P4 form start and end pairs for short
     * links and images.
     */
    public static final String SHARE_START_SHORTLINK = "P1";
    public static final String SHARE_END_SHORTLINK = "P2";
    public static final String SHARE_START_IMG = "P3";
    public static final String SHARE_END_IMG = "P4";
    public static final String SHARE_THIRD_APP = "P5";
    public static final String SHARE_CLICK_CHANNEL = "P0";
    /**
     * The comma-separated scope list is joined from literals at compile time; the last entry has
     * no trailing comma, so the string neither starts nor ends with a separator.
     */
    public static final String SINA_SCOPE_CONTENT = "email,"
            + "direct_messages_read," + "direct_messages_write,"
            + "friendships_groups_read," + "friendships_groups_write,"
            + "statuses_to_me_read," + "follow_app_official_microblog,"
            + "invitation_write";
    /**
     * HTTPS_URL_PREFIX is a leading part of RECEIVER_URL, which is that prefix plus its own path.
     */
    public static final String HTTPS_URL_PREFIX = "https://openapi.baidu.com/social";

    public static final String RECEIVER_URL = "https://openapi.baidu.com/social/oauth/2.0/receiver";

    /**
     * Length limits per target, with units not stated here; for WEIXIN and HI the title limit is
     * half the content limit (512 of 1024), and for QQ a quarter (128 of 512).
     */
    public static final int WEIXIN_SHARE_CONTENT_MAX_LENGTH = 1024;
    public static final int WEIXIN_SHARE_TITLE_MAX_LENGTH = 512;

    public static final int QQ_SHARE_CONTENT_MAX_LENGTH = 512;
    public static final int QQ_SHARE_TITLE_MAX_LENGTH = 128;

    public static final int WEIBO_SHARE_TEXT_MAX_LENGTH = 136;

    public static final int HI_SHARE_CONTENT_MAX_LENGTH = 1024;
    public static final int HI_SHARE_TITLE_MAX_LENGTH = 512;


}
