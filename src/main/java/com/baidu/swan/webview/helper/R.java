package com.baidu.swan.webview.helper;

/**
 * Webview helper R
 */
public final class R {
    private R() {
    }

    /**
     * color
     */
    public static final class color {
        
        public static final int core_permission_dialog_info_color = 2131100429;
        
        public static final int core_permission_go_setting_text_color = 2131100430;
        
        public static final int core_permission_guide_icon_text_color = 2131100431;
        
        public static final int core_permission_next_step_text_color = 2131100432;
        
        public static final int core_permission_next_step_top_divider_color = 2131100433;
        
        public static final int sailor_common_black = 2131101095;
        
        public static final int sailor_safe_bg = 2131101096;
        
        public static final int sailor_safe_bg_night = 2131101097;
        
        public static final int sailor_safe_btn_bordor_color = 2131101098;
        
        public static final int sailor_safe_btn_bordor_color_night = 2131101099;
        
        public static final int sailor_safe_download_btn_color = 2131101100;
        
        public static final int sailor_safe_download_btn_color_night = 2131101101;
        
        public static final int sailor_safe_download_btn_text_color = 2131101102;
        
        public static final int sailor_safe_download_btn_text_color_night = 2131101103;
        
        public static final int sailor_safe_line_color = 2131101104;
        
        public static final int sailor_safe_line_color_night = 2131101105;
        
        public static final int sailor_safe_text_color = 2131101106;
        
        public static final int sailor_safe_text_color_night = 2131101107;
        
        public static final int sailor_safe_url_color = 2131101108;
        
        public static final int sailor_safe_url_color_night = 2131101109;
        
        public static final int sailor_ssl_text_label = 2131101110;
        
        public static final int sailor_ssl_text_value = 2131101111;
        
        public static final int sailor_web_loading_point = 2131101112;
        
        public static final int sailor_web_loading_point_select = 2131101113;
        
        public static final int sailor_web_loading_point_select_night = 2131101114;
        
        public static final int sailor_webview_bg = 2131101115;
        
        public static final int sailor_webview_bg_night = 2131101116;
        
        public static final int sailor_white = 2131101117;
        
        private color() {
        }
    }

    /**
     * dimen
     */
    public static final class dimen {
        
        public static final int core_permission_dialog_width = 2131165724;
        
        public static final int core_permission_go_setting_button_margin_top = 2131165725;
        
        public static final int core_permission_go_setting_cancel_button_margin_bottom = 2131165726;
        
        public static final int core_permission_go_setting_cancel_button_margin_left = 2131165727;
        
        public static final int core_permission_go_setting_padding = 2131165728;
        
        public static final int core_permission_go_setting_text_size = 2131165729;
        
        public static final int core_permission_guide_dialog_button_height = 2131165730;
        
        public static final int core_permission_guide_dialog_button_width = 2131165731;
        
        public static final int core_permission_guide_dialog_divider_height = 2131165732;
        
        public static final int core_permission_guide_dialog_height = 2131165733;
        
        public static final int core_permission_guide_icon_margin = 2131165734;
        
        public static final int core_permission_guide_icon_margin_top = 2131165735;
        
        public static final int core_permission_guide_icon_size = 2131165736;
        
        public static final int core_permission_guide_icon_text_margin_top = 2131165737;
        
        public static final int core_permission_guide_icon_text_size = 2131165738;
        
        public static final int core_permission_guide_info_margin_top = 2131165739;
        
        public static final int core_permission_guide_info_size = 2131165740;
        
        public static final int core_permission_guide_title_size = 2131165741;
        
        private dimen() {
        }
    }

    /**
     * drawable
     */
    public static final class drawable {
        
        public static final int a = 2131230722;
        
        public static final int core_permission_guide_next_step_button_bg = 2131231519;
        
        public static final int core_permission_location_icon = 2131231520;
        
        public static final int core_permission_phone_icon = 2131231521;
        
        public static final int core_permission_storage_icon = 2131231522;
        
        public static final int permission_guide_dialog_bg = 2131232225;
        
        public static final int sailor_ssl_ic_dialog_browser_security_bad = 2131232257;
        
        private drawable() {
        }
    }

    /**
     * id
     */
    public static final class id {
        
        public static final int appIcon = 2131296504;
        
        public static final int core_permission_go_setting_button = 2131296971;
        
        public static final int core_permission_go_setting_cancel_button = 2131296972;
        
        public static final int core_permission_go_setting_message = 2131296973;
        
        public static final int progress_bar = 2131298478;
        
        public static final int progress_text = 2131298486;
        
        public static final int res_searchbox_background = 2131298626;
        
        public static final int sailor_address = 2131298745;
        
        public static final int sailor_address_header = 2131298746;
        
        public static final int sailor_by_common = 2131298747;
        
        public static final int sailor_by_common_header = 2131298748;
        
        public static final int sailor_by_org = 2131298749;
        
        public static final int sailor_by_org_header = 2131298750;
        
        public static final int sailor_by_org_unit = 2131298751;
        
        public static final int sailor_by_org_unit_header = 2131298752;
        
        public static final int sailor_error_page_tip = 2131298753;
        
        public static final int sailor_expires_on = 2131298754;
        
        public static final int sailor_expires_on_header = 2131298755;
        
        public static final int sailor_issued_by_header = 2131298756;
        
        public static final int sailor_issued_on = 2131298757;
        
        public static final int sailor_issued_on_header = 2131298758;
        
        public static final int sailor_issued_to_header = 2131298759;
        
        public static final int sailor_noapp_support_warnings_header = 2131298760;
        
        public static final int sailor_noapp_support_warnings_text = 2131298761;
        
        public static final int sailor_placeholder = 2131298762;
        
        public static final int sailor_title = 2131298763;
        
        public static final int sailor_title_separator = 2131298764;
        
        public static final int sailor_to_common = 2131298765;
        
        public static final int sailor_to_common_header = 2131298766;
        
        public static final int sailor_to_org = 2131298767;
        
        public static final int sailor_to_org_header = 2131298768;
        
        public static final int sailor_to_org_unit = 2131298769;
        
        public static final int sailor_to_org_unit_header = 2131298770;
        
        public static final int sailor_validity_header = 2131298771;
        
        public static final int sailor_warning = 2131298772;
        
        public static final int sailor_warnings_header = 2131298773;
        
        public static final int title = 2131299389;
        
        private id() {
        }
    }

    /**
     * layout
     */
    public static final class layout {
        
        public static final int core_permission_go_setting = 2131493060;
        
        public static final int sailor_noapp_support_warnings = 2131493496;
        
        public static final int sailor_ssl_certificate = 2131493497;
        
        public static final int sailor_ssl_page_info = 2131493498;
        
        public static final int sailor_ssl_warning = 2131493499;
        
        public static final int sailor_ssl_warnings = 2131493500;
        
        private layout() {
        }
    }

    /**
     * string
     */
    public static final class string {
        
        public static final int app_name = 2131689876;
        
        public static final int core_permission_go_setting = 2131690105;
        
        public static final int core_permission_go_setting_cancel = 2131690106;
        
        public static final int core_permission_go_setting_message = 2131690107;
        
        public static final int core_permission_go_setting_title = 2131690108;
        
        public static final int core_permission_guide_info = 2131690109;
        
        public static final int core_permission_guide_next_step = 2131690110;
        
        public static final int core_permission_guide_title = 2131690111;
        
        public static final int core_permission_location_text = 2131690112;
        
        public static final int core_permission_phone_text = 2131690113;
        
        public static final int core_permission_show_permission_cycle = 2131690114;
        
        public static final int core_permission_storage_text = 2131690115;
        
        public static final int sailor_choose_upload = 2131691015;
        
        public static final int sailor_common_cancel = 2131691016;
        
        public static final int sailor_common_name = 2131691017;
        
        public static final int sailor_common_ok = 2131691018;
        
        public static final int sailor_error_page_maybe = 2131691019;
        
        public static final int sailor_error_page_network = 2131691020;
        
        public static final int sailor_error_page_reason1 = 2131691021;
        
        public static final int sailor_error_page_reason2 = 2131691022;
        
        public static final int sailor_error_page_reason3 = 2131691023;
        
        public static final int sailor_error_page_tip = 2131691024;
        
        public static final int sailor_errorpage_search_outsea_text = 2131691025;
        
        public static final int sailor_expires_on = 2131691026;
        
        public static final int sailor_issued_by = 2131691027;
        
        public static final int sailor_issued_on = 2131691028;
        
        public static final int sailor_issued_to = 2131691029;
        
        public static final int sailor_msg_activity_not_found = 2131691030;
        
        public static final int sailor_noapp_support_warning = 2131691031;
        
        public static final int sailor_noapp_support_warnings_header = 2131691032;
        
        public static final int sailor_org_name = 2131691033;
        
        public static final int sailor_org_unit = 2131691034;
        
        public static final int sailor_page_info = 2131691035;
        
        public static final int sailor_page_info_address = 2131691036;
        
        public static final int sailor_page_info_view = 2131691037;
        
        public static final int sailor_popup_copy_link = 2131691038;
        
        public static final int sailor_popup_open = 2131691039;
        
        public static final int sailor_popup_open_bg = 2131691040;
        
        public static final int sailor_popup_open_new = 2131691041;
        
        public static final int sailor_popup_select_text = 2131691042;
        
        public static final int sailor_popup_share = 2131691043;
        
        public static final int sailor_security_warning = 2131691044;
        
        public static final int sailor_ssl_certificate = 2131691045;
        
        public static final int sailor_ssl_certificate_is_valid = 2131691046;
        
        public static final int sailor_ssl_common_name = 2131691047;
        
        public static final int sailor_ssl_continue = 2131691048;
        
        public static final int sailor_ssl_expired = 2131691049;
        
        public static final int sailor_ssl_mismatch = 2131691050;
        
        public static final int sailor_ssl_not_yet_valid = 2131691051;
        
        public static final int sailor_ssl_untrusted = 2131691052;
        
        public static final int sailor_ssl_warnings_header = 2131691053;
        
        public static final int sailor_validity_period = 2131691054;
        
        public static final int sailor_view_certificate = 2131691055;
        
        public static final int share_popup_toast = 2131691174;
        
        public static final int swan_launch_failed_default_dialog_msg = 2131691253;
        
        public static final int swan_launch_failed_default_toast_msg = 2131691254;
        
        public static final int zeus_popup_not_support_protocol_end = 2131691869;
        
        public static final int zeus_popup_not_support_protocol_start = 2131691870;
        
        private string() {
        }
    }

    /**
     * style
     */
    public static final class style {
        
        public static final int AppBaseTheme = 2131755014;
        
        public static final int AppTheme = 2131755015;
        
        public static final int BdPermissionGotoSettingDialog = 2131755173;
        
        public static final int BdPermissionGotoSettingTitle = 2131755174;
        
        public static final int BdPermissionGuideDialog = 2131755175;
        
        public static final int BdPermissionGuideTitle = 2131755176;
        
        public static final int BdWaitingDialog = 2131755177;
        
        private style() {
        }
    }

}
