package com.quadalor.walletsdk.core;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.walletsdk.R;

/*
 * Nested resource-id holders for string, style and styleable resources,
 * with Titan hot-fix interception hooks in their initialisation code.
 */
public final class WalletResourceIds {
    /**
     * Interception slot for the outer class. Nothing in this file assigns it, and each nested
     * class keeps its own separate slot.
     */
    public static Interceptable $ic;

    /**
     * String resource ids re-exposed under their R.string names. Each field must name an existing
     * R.string entry, or this class fails to compile.
     */
    public static final class StringIds {
        public static Interceptable $ic;
        public static final int dxm_wallet_fp_phone_no_contact_permission_btn_ok = R.string.dxm_wallet_fp_phone_no_contact_permission_btn_ok;
        public static final int dxm_wallet_fp_phone_no_contact_permission_content = R.string.dxm_wallet_fp_phone_no_contact_permission_content;
        public static final int dxm_wallet_fp_phone_no_contact_permission_title = R.string.dxm_wallet_fp_phone_no_contact_permission_title;
        public static final int dxm_wallet_fp_phone_not_correct = R.string.dxm_wallet_fp_phone_not_correct;
        public static final int dxm_wallet_fp_select_wrong_number = R.string.dxm_wallet_fp_select_wrong_number;
        public static final int dxm_wallet_gathering_failed = R.string.dxm_wallet_gathering_failed;
        public static final int dxm_wallet_home_feedback = R.string.dxm_wallet_home_feedback;
        public static final int dxm_wallet_home_find_more = R.string.dxm_wallet_home_find_more;
        public static final int dxm_wallet_lightapp_close = R.string.dxm_wallet_lightapp_close;
        public static final int dxm_wallet_lightapp_contact_no_contact = R.string.dxm_wallet_lightapp_contact_no_contact;
        public static final int dxm_wallet_lightapp_contact_please_select_phone = R.string.dxm_wallet_lightapp_contact_please_select_phone;
        public static final int dxm_wallet_lightapp_contact_title = R.string.dxm_wallet_lightapp_contact_title;
        public static final int dxm_wallet_lightapp_no_title = R.string.dxm_wallet_lightapp_no_title;
        public static final int dxm_wallet_lightapp_refresh = R.string.dxm_wallet_lightapp_refresh;
        public static final int dxm_wallet_lightapp_return = R.string.dxm_wallet_lightapp_return;
        public static final int dxm_wallet_lightapp_share = R.string.dxm_wallet_lightapp_share;
        public static final int dxm_wallet_lightapp_url_outer = R.string.dxm_wallet_lightapp_url_outer;
        public static final int dxm_wallet_load_complete_tips = R.string.dxm_wallet_load_complete_tips;
        public static final int dxm_wallet_load_fail = R.string.dxm_wallet_load_fail;
        public static final int dxm_wallet_load_fail_tips = R.string.dxm_wallet_load_fail_tips;
        public static final int dxm_wallet_login_now = R.string.dxm_wallet_login_now;
        public static final int dxm_wallet_logo_text = R.string.dxm_wallet_logo_text;
        public static final int dxm_wallet_logout = R.string.dxm_wallet_logout;
        public static final int dxm_wallet_next_update_tips = R.string.dxm_wallet_next_update_tips;
        public static final int dxm_wallet_non_wifi_info = R.string.dxm_wallet_non_wifi_info;
        public static final int dxm_wallet_not_include_tips = R.string.dxm_wallet_not_include_tips;
        public static final int dxm_wallet_pay_pwd_free_pp = R.string.dxm_wallet_pay_pwd_free_pp;
        public static final int dxm_wallet_personal_bank_card_tip_info = R.string.dxm_wallet_personal_bank_card_tip_info;
        public static final int dxm_wallet_personal_coupon_detail_btn_txt = R.string.dxm_wallet_personal_coupon_detail_btn_txt;
        public static final int dxm_wallet_plugin_downloading = R.string.dxm_wallet_plugin_downloading;
        public static final int dxm_wallet_plugin_network_style_tips = R.string.dxm_wallet_plugin_network_style_tips;
        public static final int dxm_wallet_plugin_title = R.string.dxm_wallet_plugin_title;
        public static final int dxm_wallet_plugin_update_content_tips = R.string.dxm_wallet_plugin_update_content_tips;
        public static final int dxm_wallet_plugin_update_tips = R.string.dxm_wallet_plugin_update_tips;
        public static final int dxm_wallet_plugin_updateing_tips = R.string.dxm_wallet_plugin_updateing_tips;
        public static final int dxm_wallet_promote_limit = R.string.dxm_wallet_promote_limit;
        public static final int dxm_wallet_qrscancode_safe_tips = R.string.dxm_wallet_qrscancode_safe_tips;
        public static final int dxm_wallet_query_limit = R.string.dxm_wallet_query_limit;
        public static final int dxm_wallet_query_process = R.string.dxm_wallet_query_process;
        public static final int dxm_wallet_recommend_tag = R.string.dxm_wallet_recommend_tag;
        public static final int dxm_wallet_refresh_loading = R.string.dxm_wallet_refresh_loading;
        public static final int dxm_wallet_refresh_no_more = R.string.dxm_wallet_refresh_no_more;
        public static final int dxm_wallet_refresh_pull_down = R.string.dxm_wallet_refresh_pull_down;
        public static final int dxm_wallet_refresh_release = R.string.dxm_wallet_refresh_release;
        public static final int dxm_wallet_refresh_time = R.string.dxm_wallet_refresh_time;
        public static final int dxm_wallet_reload = R.string.dxm_wallet_reload;
        public static final int dxm_wallet_tab_home_finance_tab_nmae = R.string.dxm_wallet_tab_home_finance_tab_nmae;
        public static final int dxm_wallet_tab_home_lifeservice_tab_nmae = R.string.dxm_wallet_tab_home_lifeservice_tab_nmae;
        public static final int dxm_wallet_tab_home_umoney_tab_nmae = R.string.dxm_wallet_tab_home_umoney_tab_nmae;
        public static final int dxm_wallet_tab_pull_to_refresh_from_bottom_pull_label = R.string.dxm_wallet_tab_pull_to_refresh_from_bottom_pull_label;
        public static final int dxm_wallet_tab_pull_to_refresh_from_bottom_refreshing_label = R.string.dxm_wallet_tab_pull_to_refresh_from_bottom_refreshing_label;
        public static final int dxm_wallet_tab_pull_to_refresh_from_bottom_release_label = R.string.dxm_wallet_tab_pull_to_refresh_from_bottom_release_label;
        public static final int dxm_wallet_title_for_finance = R.string.dxm_wallet_title_for_finance;
        public static final int dxm_wallet_transfer_record = R.string.dxm_wallet_transfer_record;
        public static final int dxm_wallet_unbind_card_success = R.string.dxm_wallet_unbind_card_success;
        public static final int dxm_wallet_update_again_btn = R.string.dxm_wallet_update_again_btn;
        public static final int dxm_wallet_update_btn = R.string.dxm_wallet_update_btn;
        public static final int dxm_wallet_update_ret_home_index_btn = R.string.dxm_wallet_update_ret_home_index_btn;
        public static final int dxm_wallet_varify_quick = R.string.dxm_wallet_varify_quick;
        public static final int dxm_wallet_withhold_protocal_title = R.string.dxm_wallet_withhold_protocal_title;
        public static final int dxm_wallet_withhold_success = R.string.dxm_wallet_withhold_success;
        public static final int dxm_wallet_yuan = R.string.dxm_wallet_yuan;
        /**
         * Transient, so Java serialization skips it.
         */
        public transient FieldHolder $fh;

        /**
         * Private, so instances can only be created inside WalletResourceIds. With a non-null $ic,
         * invokeUnInit fills context.flag. If bit 0 is set, construction is handed to the
         * interceptor and the constructor returns at once.
         */
        private StringIds() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                // This call must come before flag is read, because it is what sets context.flag.
                // The same id is passed to invokeInitBody below.
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initMode = flag & 2;
                    // Set before invokeInitBody so the delegated body receives this instance.
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * Style resource ids re-exposed under their R.style names. Removing or renaming a style
     * resource requires the matching change here, or compilation fails.
     */
    public static final class StyleIds {
        public static Interceptable $ic;
        public static final int DxmCameraMist = R.style.DxmCameraMist;
        public static final int DxmCameraMistForSystem26 = R.style.DxmCameraMistForSystem26;
        public static final int DxmDialogWindowAnim = R.style.DxmDialogWindowAnim;
        public static final int DxmEbpayActivityAnim = R.style.DxmEbpayActivityAnim;
        public static final int DxmEbpayActivityAnim2 = R.style.DxmEbpayActivityAnim2;
        public static final int DxmEbpayPromptDialog = R.style.DxmEbpayPromptDialog;
        public static final int DxmEbpayThemeActivit = R.style.DxmEbpayThemeActivit;
        public static final int DxmEbpayThemeActivitTranslucent = R.style.DxmEbpayThemeActivitTranslucent;
        public static final int DxmEbpayThemeActivitTranslucentForSystem26 = R.style.DxmEbpayThemeActivitTranslucentForSystem26;
        public static final int DxmEbpayThemeActivityBase = R.style.DxmEbpayThemeActivityBase;
        public static final int DxmEbpayThemeActivityWelcome = R.style.DxmEbpayThemeActivityWelcome;
        public static final int DxmEbpayThemeActivityWelcomeDialogForSystem26 = R.style.DxmEbpayThemeActivityWelcomeDialogForSystem26;
        public static final int DxmEbpayThemeActivityWelcomeForSystem26 = R.style.DxmEbpayThemeActivityWelcomeForSystem26;
        public static final int DxmEbpayThemeActivityWelcome_CustomAnimation = R.style.DxmEbpayThemeActivityWelcome_CustomAnimation;
        public static final int DxmEbpayThemeActivityWelcome_Dialog = R.style.DxmEbpayThemeActivityWelcome_Dialog;
        public static final int DxmEbpayTranslucentActivityAnim = R.style.DxmEbpayTranslucentActivityAnim;
        public static final int DxmEditCommonStyle = R.style.DxmEditCommonStyle;
        public static final int DxmIdcardDetectStyle = R.style.DxmIdcardDetectStyle;
        public static final int DxmLoadingDialog = R.style.DxmLoadingDialog;
        public static final int DxmVoicePrint = R.style.DxmVoicePrint;
        public static final int DxmWalletTheme = R.style.DxmWalletTheme;
        public static final int DxmWalletTheme_Translucent = R.style.DxmWalletTheme_Translucent;
        public static final int DxmWalletTheme_TranslucentDialog = R.style.DxmWalletTheme_TranslucentDialog;
        public static final int dxmFreeAmount = R.style.dxmFreeAmount;
        public static final int dxmItemLineStyle = R.style.dxmItemLineStyle;
        public static final int dxm_title_center_safe_icon = R.style.dxm_title_center_safe_icon;
        public static final int dxm_wallet_base_borderButton_style = R.style.dxm_wallet_base_borderButton_style;
        public static final int dxm_wallet_base_bottom_dialog_anim = R.style.dxm_wallet_base_bottom_dialog_anim;
        public static final int dxm_wallet_base_commonButton_style = R.style.dxm_wallet_base_commonButton_style;
        public static final int dxm_wallet_base_text_222222_28px = R.style.dxm_wallet_base_text_222222_28px;
        public static final int dxm_wallet_base_text_222222_28px_singline = R.style.dxm_wallet_base_text_222222_28px_singline;
        public static final int dxm_wallet_base_text_222222_32px = R.style.dxm_wallet_base_text_222222_32px;
        public static final int dxm_wallet_base_text_222222_32px_singline = R.style.dxm_wallet_base_text_222222_32px_singline;
        public static final int dxm_wallet_base_text_222222_36px = R.style.dxm_wallet_base_text_222222_36px;
        public static final int dxm_wallet_base_text_222222_36px_singline = R.style.dxm_wallet_base_text_222222_36px_singline;
        public static final int dxm_wallet_base_text_666666_30px = R.style.dxm_wallet_base_text_666666_30px;
        public static final int dxm_wallet_base_text_666666_30px_singline = R.style.dxm_wallet_base_text_666666_30px_singline;
        public static final int dxm_wallet_base_text_666666_32px = R.style.dxm_wallet_base_text_666666_32px;
        public static final int dxm_wallet_base_text_666666_32px_singline = R.style.dxm_wallet_base_text_666666_32px_singline;
        public static final int dxm_wallet_base_text_666666_34px = R.style.dxm_wallet_base_text_666666_34px;
        public static final int dxm_wallet_base_text_666666_34px_singline = R.style.dxm_wallet_base_text_666666_34px_singline;
        public static final int dxm_wallet_base_text_999999_24px = R.style.dxm_wallet_base_text_999999_24px;
        public static final int dxm_wallet_base_text_999999_24px_singline = R.style.dxm_wallet_base_text_999999_24px_singline;
        public static final int dxm_wallet_base_text_999999_36px = R.style.dxm_wallet_base_text_999999_36px;
        public static final int dxm_wallet_base_text_999999_36px_singline = R.style.dxm_wallet_base_text_999999_36px_singline;
        public static final int dxm_wallet_base_text_adadad_28px = R.style.dxm_wallet_base_text_adadad_28px;
        public static final int dxm_wallet_base_text_adadad_28px_singline = R.style.dxm_wallet_base_text_adadad_28px_singline;
        public static final int dxm_wallet_base_text_cccccc_28px = R.style.dxm_wallet_base_text_cccccc_28px;
        public static final int dxm_wallet_base_text_cccccc_28px_singline = R.style.dxm_wallet_base_text_cccccc_28px_singline;
        public static final int dxm_wallet_bindcard_edittext_common_style = R.style.dxm_wallet_bindcard_edittext_common_style;
        public static final int dxm_wallet_bindcard_edittext_style = R.style.dxm_wallet_bindcard_edittext_style;
        public static final int dxm_wallet_bindcard_unable_edittext_style = R.style.dxm_wallet_bindcard_unable_edittext_style;
        public static final int dxm_wallet_custom_dialog_theme = R.style.dxm_wallet_custom_dialog_theme;
        public static final int dxm_wallet_divier_left_margin = R.style.dxm_wallet_divier_left_margin;
        public static final int dxm_wallet_divier_long = R.style.dxm_wallet_divier_long;
        public static final int dxm_wallet_divier_short = R.style.dxm_wallet_divier_short;
        public static final int dxm_wallet_next_btn = R.style.dxm_wallet_next_btn;
        public static final int dxm_wallet_plugin_update_progressbar = R.style.dxm_wallet_plugin_update_progressbar;
        public static final int dxm_wallet_safekeyboard_popwindown_anim = R.style.dxm_wallet_safekeyboard_popwindown_anim;
        public static final int dxm_wallet_style_base_dialog = R.style.dxm_wallet_style_base_dialog;
        public static final int dxm_wallet_style_dialog_content = R.style.dxm_wallet_style_dialog_content;
        public static final int dxm_wallet_style_dialog_no_title_content = R.style.dxm_wallet_style_dialog_no_title_content;
        public static final int dxm_wallet_style_dialog_title = R.style.dxm_wallet_style_dialog_title;
        public static final int dxm_wallet_title = R.style.dxm_wallet_title;
        public static final int dxm_wallet_title_bar_title = R.style.dxm_wallet_title_bar_title;
        public static final int dxm_wallet_titlebar_bottom_seperator = R.style.dxm_wallet_titlebar_bottom_seperator;
        public static final int dxm_wallet_titlebar_center_safe_tip = R.style.dxm_wallet_titlebar_center_safe_tip;
        public static final int dxm_wallet_titlebar_center_text = R.style.dxm_wallet_titlebar_center_text;
        public static final int dxm_wallet_titlebar_left_close_img = R.style.dxm_wallet_titlebar_left_close_img;
        public static final int dxm_wallet_titlebar_left_close_text = R.style.dxm_wallet_titlebar_left_close_text;
        public static final int dxm_wallet_titlebar_left_imgzone2 = R.style.dxm_wallet_titlebar_left_imgzone2;
        public static final int dxm_wallet_titlebar_left_imgzone2_img = R.style.dxm_wallet_titlebar_left_imgzone2_img;
        public static final int dxm_wallet_titlebar_left_imgzone2_notify = R.style.dxm_wallet_titlebar_left_imgzone2_notify;
        public static final int dxm_wallet_titlebar_right_imgzone2 = R.style.dxm_wallet_titlebar_right_imgzone2;
        public static final int dxm_wallet_titlebar_right_imgzone2_notify = R.style.dxm_wallet_titlebar_right_imgzone2_notify;
        /**
         * Transient, so Java serialization skips it.
         */
        public transient FieldHolder $fh;

        /**
         * Same pattern as the StringIds constructor: the hook is consulted only when $ic is
         * non-null, and the same id goes to both calls.
         */
        private StyleIds() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                // This call sets context.flag and must precede the read on the next line.
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initMode = flag & 2;
                    // Assigned before invokeInitBody so the delegated body gets this instance.
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * Attribute arrays paired with index constants. An array and its indices must change together,
     * or lookups by index read the wrong attribute.
     */
    public static final class StyleableIds {
        /**
         * Indices into the arrays assigned in the static initializer. Each must equal the position
         * of the attribute with the same suffix in its array. Numbering restarts at 0 for every
         * array, so equal values across prefixes are expected.
         */
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
        public static final int CircleImageView_edge_color = 2;
        public static final int CircleImageView_edge_overlay = 3;
        public static final int CircleImageView_edge_width = 4;
        public static final int CircleImageView_fill_color = 5;
        public static final int DxmGridLayout_columnCount = 0;
        public static final int DxmGridLayout_horizontalSpacing = 1;
        public static final int DxmGridLayout_verticalSpacing = 2;
        public static final int DxmPullToRefresh_dxmPtrAdapterViewBackground = 0;
        public static final int DxmPullToRefresh_dxmPtrAnimationStyle = 1;
        public static final int DxmPullToRefresh_dxmPtrDrawable = 2;
        public static final int DxmPullToRefresh_dxmPtrDrawableBottom = 3;
        public static final int DxmPullToRefresh_dxmPtrDrawableEnd = 4;
        public static final int DxmPullToRefresh_dxmPtrDrawableStart = 5;
        public static final int DxmPullToRefresh_dxmPtrDrawableTop = 6;
        public static final int DxmPullToRefresh_dxmPtrHeaderBackground = 7;
        public static final int DxmPullToRefresh_dxmPtrHeaderSubTextColor = 8;
        public static final int DxmPullToRefresh_dxmPtrHeaderTextAppearance = 9;
        public static final int DxmPullToRefresh_dxmPtrHeaderTextColor = 10;
        public static final int DxmPullToRefresh_dxmPtrListViewExtrasEnabled = 11;
        public static final int DxmPullToRefresh_dxmPtrLoadingDimension = 12;
        public static final int DxmPullToRefresh_dxmPtrOverScroll = 13;
        public static final int DxmPullToRefresh_dxmPtrRefreshableViewBackground = 14;
        public static final int DxmPullToRefresh_dxmPtrRotateDrawableWhilePulling = 15;
        public static final int DxmPullToRefresh_dxmPtrScrollingWhileRefreshingEnabled = 16;
        public static final int DxmPullToRefresh_dxmPtrShowIndicator = 17;
        public static final int DxmPullToRefresh_dxmPtrSubHeaderTextAppearance = 18;
        /**
         * LaserScannerForScan holds a single attribute, so its only index is 0.
         */
        public static final int LaserScannerForScan_scan_bg = 0;
        /**
         * Two entries: camera_mode_scan at 0, camera_position at 1, in the order of
         * SurfaceViewForScan below.
         */
        public static final int SurfaceViewForScan_camera_mode_scan = 0;
        public static final int SurfaceViewForScan_camera_position = 1;
        // Not final: the static initializer may skip their assignment when Titan intercepts it.
        public static int[] CircleImageView;
        public static int[] DxmGridLayout;
        public static int[] DxmPullToRefresh;
        public static int[] LaserScannerForScan;
        public static int[] SurfaceViewForScan;
        /**
         * Within this class it is assigned only by the static initializer, and only when the
         * clinit hook returns an interceptor. While it is null, the constructor does nothing.
         */
        public static Interceptable $ic;
        /**
         * Transient, so Java serialization skips it.
         */
        public transient FieldHolder $fh;

        static {
            // A null storage hook means the arrays are always built by the normal path below.
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            init: {
                if (interceptable != null) {
                    // The clinit hook is consulted before any array is built, keyed by this
                    // numeric id and type descriptor. The same pair is passed to invokePostClinit
                    // below, so the two calls must be changed together.
                    InterceptResult result = interceptable.invokeClinit(1120439342, "Lcom/quadalor/walletsdk/core/a$l;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            // A returned interceptor is stored even when normal initialisation
                            // goes on, so the private constructor below sees it.
                            $ic = interceptor;
                        }
                        // When bit 0 of flags is set, the post-clinit hook runs and the labelled
                        // block is left. None of the five arrays is then assigned here, and each
                        // keeps its default of null. When the bit is clear, or there is no hook or
                        // no result, the arrays are built as usual.
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(1120439342, "Lcom/quadalor/walletsdk/core/a$l;");
                            break init;
                        }
                    }
                }
                // Entry order is what the CircleImageView_* indices rely on. For example,
                // CircleImageView_edge_color = 2 is the third entry, edge_color. The entries come
                // from several R classes, so only position, not source package, ties an index to
                // its attribute.
                CircleImageView = new int[]{com.baidu.share.R.attr.border_color, com.baidu.share.R.attr.border_width, com.baidu.voice.assistant.R.attr.edge_color, com.baidu.voice.assistant.R.attr.edge_overlay, com.baidu.voice.assistant.R.attr.edge_width, com.baidu.voice.assistant.R.attr.fill_color};
                // Three entries, matching DxmGridLayout_columnCount = 0 through
                // DxmGridLayout_verticalSpacing = 2. The first comes from the gridlayout library's
                // R class, the other two from the wallet SDK's.
                DxmGridLayout = new int[]{androidx.gridlayout.R.attr.columnCount, com.baidu.walletsdk.R.attr.horizontalSpacing, com.baidu.walletsdk.R.attr.verticalSpacing};
                // Nineteen entries, in the same order as DxmPullToRefresh_* indices 0 to 18.
                // Inserting or removing one shifts every later index;
                // dxmPtrSubHeaderTextAppearance must stay last, at 18.
                DxmPullToRefresh = new int[]{com.baidu.walletsdk.R.attr.dxmPtrAdapterViewBackground, com.baidu.walletsdk.R.attr.dxmPtrAnimationStyle, com.baidu.walletsdk.R.attr.dxmPtrDrawable, com.baidu.walletsdk.R.attr.dxmPtrDrawableBottom, com.baidu.walletsdk.R.attr.dxmPtrDrawableEnd, com.baidu.walletsdk.R.attr.dxmPtrDrawableStart, com.baidu.walletsdk.R.attr.dxmPtrDrawableTop, com.baidu.walletsdk.R.attr.dxmPtrHeaderBackground, com.baidu.walletsdk.R.attr.dxmPtrHeaderSubTextColor, com.baidu.walletsdk.R.attr.dxmPtrHeaderTextAppearance, com.baidu.walletsdk.R.attr.dxmPtrHeaderTextColor, com.baidu.walletsdk.R.attr.dxmPtrListViewExtrasEnabled, com.baidu.walletsdk.R.attr.dxmPtrLoadingDimension, com.baidu.walletsdk.R.attr.dxmPtrOverScroll, com.baidu.walletsdk.R.attr.dxmPtrRefreshableViewBackground, com.baidu.walletsdk.R.attr.dxmPtrRotateDrawableWhilePulling, com.baidu.walletsdk.R.attr.dxmPtrScrollingWhileRefreshingEnabled, com.baidu.walletsdk.R.attr.dxmPtrShowIndicator, com.baidu.walletsdk.R.attr.dxmPtrSubHeaderTextAppearance};
                LaserScannerForScan = new int[]{com.baidu.walletsdk.R.attr.scan_bg};
                SurfaceViewForScan = new int[]{com.baidu.walletsdk.R.attr.camera_mode_scan, com.baidu.walletsdk.R.attr.camera_position};
            }
        }

        /**
         * Same pattern as the other constructors, with its own id passed to both invokeUnInit and
         * invokeInitBody.
         */
        private StyleableIds() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                // Fills context.flag; the bit test that follows depends on it.
                interceptable.invokeUnInit(65537, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initMode = flag & 2;
                    // The delegated body receives this instance through thisArg, so the assignment
                    // must stay before invokeInitBody.
                    context.thisArg = this;
                    interceptable.invokeInitBody(65537, context);
                    return;
                }
            }
        }
    }
}
